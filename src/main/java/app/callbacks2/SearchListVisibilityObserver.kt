/*
 * Switches the search list between its results and its empty state. True hides the refresh
 * container and shows the empty layout, and false does the reverse, so only one of the two is
 * visible at a time.
 */
package app.callbacks2

import android.view.View
import androidx.lifecycle.Observer
import miband8.watch.faces.views.SearchList

class SearchListVisibilityObserver(private val searchList: SearchList) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (value) {
            searchList.binding.swipeRefresh.visibility = View.GONE
            searchList.binding.emptyLayout.visibility = View.VISIBLE
        } else {
            searchList.binding.swipeRefresh.visibility = View.VISIBLE
            searchList.binding.emptyLayout.visibility = View.GONE
        }
    }
}
