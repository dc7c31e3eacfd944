/*
 * Holds the favourites screen state: the API and preferences that FavouriteFacesLoader reads, and
 * the loading and empty flags it sets.
 */
package viewmodels

import adapters.FavouriteAdapter
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

import miband8.watch.faces.api.WatchFaceApi

import utils.Preferences

class FavouriteListViewModel(
    val watchFaceApi: WatchFaceApi,
    val preferences: Preferences
) : ViewModel() {

    val loading = MutableLiveData<Boolean>()

    val empty = MutableLiveData<Boolean>()

    /**
     * Each call launches a separate loader in viewModelScope, so clearing the ViewModel cancels
     * it. Repeated calls are not merged.
     */
    fun loadFaces(adapter: FavouriteAdapter) {
        viewModelScope.launch { FavouriteFacesLoader(this@FavouriteListViewModel, adapter).load() }
    }
}
