/*
 * Serves the catalogue to Paging: every page load downloads the whole face list, passes it through
 * the repository and cuts one page out of it by index.
 */
package adapters

import androidx.paging.PagingSource
import androidx.paging.PagingState
import config.getBaseUrl
import data.FaceRepository
import miband8.watch.faces.api.WatchFaceApi
import miband8.watch.faces.models.WatchFaceItem
import viewmodels.Constants

/**
 * Pages of Constants.ITEMS_ON_PAGE faces, keyed by page number, from the filtered and sorted
 * catalogue.
 */
class WatchFacePagingSource(
    private val api: WatchFaceApi,
    private val repository: FaceRepository
) : PagingSource<Int, WatchFaceItem>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, WatchFaceItem> {
        // A null key means page 0, both on the first load and on every refresh, since
        // getRefreshKey gives null.
        val page = params.key ?: 0
        return try {
            val faces = repository.select(api.getWatchFaces(getBaseUrl() + "/api/data.json").results)
            val from = page * Constants.ITEMS_ON_PAGE
            // With 20 per page and 45 faces, page 2 spans 40 to 45 and has no next key; a page
            // past the end gives an empty list.
            val to = minOf(from + Constants.ITEMS_ON_PAGE, faces.size)
            LoadResult.Page(
                data = if (from < to) faces.subList(from, to) else emptyList(),
                prevKey = if (page > 0) page - 1 else null,
                nextKey = if (to < faces.size) page + 1 else null
            )
        } catch (e: Exception) {
            // A download or parse failure becomes an error result rather than a crash.
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, WatchFaceItem>): Int? = null
}
