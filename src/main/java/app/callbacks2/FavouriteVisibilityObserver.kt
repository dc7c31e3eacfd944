/*
 * Switches a FavouriteList between its list and its empty-state view whenever the observed
 * emptiness flag changes.
 */
package app.callbacks2

import android.view.View

import androidx.lifecycle.Observer

import miband8.watch.faces.views.FavouriteList

class FavouriteVisibilityObserver(val owner: FavouriteList) : Observer<Boolean> {
    override fun onChanged(isEmpty: Boolean) {
        // The two layouts are always set opposite each other: true hides refreshLayout and shows
        // emptyLayout, false does the reverse, so only one of them is shown.
        if (isEmpty) {
            val listBinding = owner.binding
            listBinding.refreshLayout.setVisibility(View.GONE)
            val emptyBinding = owner.binding
            emptyBinding.emptyLayout.setVisibility(View.VISIBLE)
        } else {
            val listBinding = owner.binding
            listBinding.refreshLayout.setVisibility(View.VISIBLE)
            val emptyBinding = owner.binding
            emptyBinding.emptyLayout.setVisibility(View.GONE)
        }
    }
}
