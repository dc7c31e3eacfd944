package app.callbacks2

import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import miband8.watch.faces.views.SearchList

/**
 * True means the list is empty. The swipe-refresh container and the empty layout are always set to
 * opposite visibilities, so exactly one of them shows.
 */
class SearchListVisibilityObserver(private val searchList: SearchList) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (value) {
            (searchList.binding.swipeRefresh as SwipeRefreshLayout).visibility = View.GONE
            (searchList.binding.emptyLayout as LinearLayout).visibility = View.VISIBLE
        } else {
            (searchList.binding.swipeRefresh as SwipeRefreshLayout).visibility = View.VISIBLE
            (searchList.binding.emptyLayout as LinearLayout).visibility = View.GONE
        }
    }
}
