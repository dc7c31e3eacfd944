package miband8.watch.faces.api

import miband8.watch.faces.models.WatchFaceItem
import retrofit2.http.GET
import retrofit2.http.Url

interface WatchFaceApi {
    @GET
    suspend fun getWatchFaces(@Url url: String): WatchFacesResponse
}

class WatchFacesResponse(val results: List<WatchFaceItem>)
