package paging

import data.FaceRepository
import miband8.watch.faces.api.WatchFaceApi

/**
 * What a WatchFacePagingSource is built from.
 */
interface FaceSourceFactory {
    val api: WatchFaceApi
    val repository: FaceRepository
}
