/*
 * Dispatches on caseIndex to four actions: installing a watch face, returning the handle as it is,
 * pausing a controller's timer, or reading a ValueHolder's value.
 */
package app.callbacks2

import controls.ScreenController
import database.DatabaseManager
import miband8.watch.faces.views.FaceDetail
import values.ValueHolder

class ResultLambda(val target: Any, val caseIndex: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> {
                (target as FaceDetail).installWatchFace()
                Unit
            }
            // Returns the target itself, and the cast only checks its type.
            1 -> target as DatabaseManager.Handle
            2 -> {
                ScreenController.timerOf(target as ScreenController).pause()
                Unit
            }
            else -> (target as ValueHolder).value
        }
    }
}
