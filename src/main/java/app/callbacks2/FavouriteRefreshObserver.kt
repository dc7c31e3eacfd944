/*
 * Mirrors each observed Boolean onto the FavouriteList's refresh indicator, showing it for true
 * and hiding it for false.
 */
package app.callbacks2

import androidx.lifecycle.Observer

import miband8.watch.faces.views.FavouriteList

class FavouriteRefreshObserver(val owner: FavouriteList) : Observer<Boolean> {
    override fun onChanged(isRefreshing: Boolean) {
        val binding = owner.binding
        binding.refreshLayout.setRefreshing(isRefreshing)
    }
}
