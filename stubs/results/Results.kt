// Stands in for SDK result listeners: a bundle result and an activity result.
package results

import android.os.Bundle

class ResultDispatcher {
    interface Listener {
        fun onBundleResult(bundle: Bundle)
    }
}

interface TaskListener {
    fun onActivityResult(result: Any)
}
