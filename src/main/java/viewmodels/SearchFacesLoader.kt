/*
 * Loads the full face list, keeps the faces whose author equals the given name, and shows them in
 * the adapter. The fetch and the filtering run in the caller's coroutine. SearchFacesUpdate then
 * applies the list and both flags on the main thread.
 */
package viewmodels

import adapters.WatchFaceAdapter

import config.getBaseUrl

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import miband8.watch.faces.models.WatchFaceItem

import java.util.ArrayList

class SearchFacesLoader(
    private val viewModel: SearchListViewModel,
    private val author: String,
    private val adapter: WatchFaceAdapter
) {

    // Fetches all faces and keeps only those of the given author
    suspend fun load() {
        viewModel.loading.postValue(true)

        val url = getBaseUrl() + "/api/data.json"

        val faces = viewModel.watchFaceApi.getWatchFaces(url).results

        val list = ArrayList<WatchFaceItem>()
        faces.forEach {
            // The comparison is exact and case-sensitive, so a name that differs only in case
            // matches nothing and leaves the list empty.
            if (it.author == author) {
                list.add(it)
            }
        }

        // The adapter and setValue calls below need the main thread.
        withContext(Dispatchers.Main) {
            SearchFacesUpdate(viewModel, list, adapter).run()
        }
    }

    private class SearchFacesUpdate(
        private val viewModel: SearchListViewModel,
        private val list: ArrayList<WatchFaceItem>,
        private val adapter: WatchFaceAdapter
    ) {

        fun run() {
            viewModel.empty.value = list.isEmpty()

            adapter.items.clear()
            adapter.items.addAll(list)
            adapter.notifyDataSetChanged()

            viewModel.loading.value = false
        }
    }
}
