/*
 * Maps caseIndex to an action on an untyped target: three cases run a side effect and return Unit,
 * and the last builds and returns a WatchFacePagingSource.
 */
package app.callbacks2

import adapters.WatchFacePagingSource
import paging.FaceSourceFactory
import state.RefreshState
import tasks.TaskCallback

import miband8.watch.faces.views.FaceDetail

class ConfigLambda(val target: Any, val caseIndex: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> {
                (target as FaceDetail).showActionSheet()
                Unit
            }
            1 -> {
                (target as TaskCallback).invoke()
                Unit
            }
            2 -> {
                (target as RefreshState).events.post(Unit)
                Unit
            }
            else -> {
                // Every index above 2 lands here and builds a fresh paging source from the
                // factory's api and repository on each call.
                val factory: FaceSourceFactory = target as FaceSourceFactory
                WatchFacePagingSource(factory.api, factory.repository)
            }
        }
    }
}
