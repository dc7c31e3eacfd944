/*
 * Performs one of four actions chosen by caseIndex: finishing a FaceDetail, passing an array to
 * Utils.fromArray, returning the target as a View, or stamping a controller's timer with the
 * current uptime.
 */
package app.callbacks2

import android.os.SystemClock
import android.view.View

import controls.ScreenController
import miband8.watch.faces.views.FaceDetail
import util.Utils

class DelayedLambda(val target: Any, val caseIndex: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> {
                (target as FaceDetail).finish()
                Unit
            }
            1 -> Utils.fromArray(target as Array<Any?>)
            2 -> target as View
            else -> {
                val record = ScreenController.timerOf(target as ScreenController)
                // SystemClock.uptimeMillis counts from boot and stops during deep sleep, so
                // lastActiveTime is not a wall-clock time.
                record.lastActiveTime = SystemClock.uptimeMillis()
                Unit
            }
        }
    }
}
