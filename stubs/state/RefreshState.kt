// Stands in for an SDK refresh state and its event stream.
package state

import androidx.lifecycle.MutableLiveData

class RefreshState {
    val events = Events()

    class Events : MutableLiveData<Unit>() {
        fun post(event: Unit) = postValue(event)
    }
}
