/*
 * Dispatches a no-argument callback to one of three actions on an untyped target, chosen by
 * caseIndex; each action returns Unit.
 */
package app.callbacks2

import androidx.activity.OnBackPressedDispatcher

import database.DatabaseManager
import miband8.watch.faces.views.FaceDetail
import util.Utils

class BackPressLambda(val target: Any, val caseIndex: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        // Any index other than 0 or 1 treats target as an OnBackPressedDispatcher, and a target of
        // the wrong type throws ClassCastException.
        return when (caseIndex) {
            0 -> {
                (target as FaceDetail).installWatchFace()
                Unit
            }
            1 -> {
                Utils.release(target as DatabaseManager.Handle)
                Unit
            }
            else -> {
                (target as OnBackPressedDispatcher).onBackPressed()
                Unit
            }
        }
    }
}
