/*
 * Shows or hides the search list's pull-to-refresh spinner to match each observed value.
 */
package app.callbacks2

import androidx.lifecycle.Observer
import miband8.watch.faces.views.SearchList

class SearchListRefreshObserver(private val searchList: SearchList) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        searchList.binding.swipeRefresh.isRefreshing = value
    }
}
