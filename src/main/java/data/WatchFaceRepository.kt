/*
 * Supplies the API and a FaceRepository built with the face_categories array. result() invokes a
 * ConfigLambda on this object and casts what it returns to WatchFacePagingSource.
 */
package data

import adapters.WatchFacePagingSource
import android.content.Context
import app.callbacks2.ConfigLambda
import miband8.watch.faces.R
import miband8.watch.faces.api.WatchFaceApi
import paging.FaceSourceFactory

class WatchFaceRepository(override val api: WatchFaceApi, preferences: Preferences, context: Context) : FaceSourceFactory {
    override val repository = FaceRepository(preferences, context.resources.getStringArray(R.array.face_categories))

    fun result() = ConfigLambda(this, 3).invoke() as WatchFacePagingSource
}
