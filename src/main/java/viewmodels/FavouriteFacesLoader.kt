/*
 * Loads the full face list from the server, keeps only the faces whose objectId is saved under
 * favList, and puts them in the adapter. The fetch and the filtering run in the caller's
 * coroutine. FavouriteFacesUpdate then applies the list, the empty flag and the loading flag
 * together on the main thread.
 */
package viewmodels

import adapters.WatchFaceAdapter

import config.getBaseUrl

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import miband8.watch.faces.models.WatchFaceItem

import java.util.ArrayList

class FavouriteFacesLoader(
    private val viewModel: FavouriteListViewModel,
    private val adapter: WatchFaceAdapter
) {

    // Fetches all faces and keeps only those whose ids are stored as favourites
    suspend fun load() {
        // postValue is used because this may run off the main thread. The matching false is set
        // inside the main-thread update, after the adapter holds the new list.
        viewModel.loading.postValue(true)

        val favouriteIds = viewModel.preferences.getList("favList")

        val url = getBaseUrl() + "/api/data.json"

        val faces = viewModel.watchFaceApi.getWatchFaces(url).results

        val list = ArrayList<WatchFaceItem>()
        faces.forEach {
            // Faces keep the server's order. An empty saved list gives an empty result.
            if (favouriteIds.contains(it.objectId)) {
                list.add(it)
            }
        }

        // Adapter changes and LiveData setValue calls must happen on the main thread, so the
        // switch comes before the update.
        withContext(Dispatchers.Main) {
            FavouriteFacesUpdate(adapter, list, viewModel).run()
        }
    }

    private class FavouriteFacesUpdate(
        private val adapter: WatchFaceAdapter,
        private val list: ArrayList<WatchFaceItem>,
        private val viewModel: FavouriteListViewModel
    ) {

        fun run() {
            adapter.items.clear()
            adapter.items.addAll(list)
            adapter.notifyDataSetChanged()

            // This is true when no face matched, including when nothing is saved.
            viewModel.empty.value = list.isEmpty()

            viewModel.loading.value = false
        }
    }
}
