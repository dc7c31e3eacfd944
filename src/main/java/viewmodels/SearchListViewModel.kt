/*
 * Holds the author-search screen state: the API that SearchFacesLoader reads and the loading and
 * empty flags it sets.
 */
package viewmodels

import adapters.FavouriteAdapter
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

import miband8.watch.faces.api.WatchFaceApi

class SearchListViewModel(val watchFaceApi: WatchFaceApi) : ViewModel() {

    val loading = MutableLiveData<Boolean>()

    val empty = MutableLiveData<Boolean>()

    /**
     * Each call launches a separate load in viewModelScope. If two searches overlap, the one that
     * finishes last fills the adapter.
     */
    fun searchFaces(author: String, adapter: FavouriteAdapter) {
        viewModelScope.launch { SearchFacesLoader(this@SearchListViewModel, author, adapter).load() }
    }
}
