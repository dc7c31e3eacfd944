/*
 * Dispatches on caseIndex to four actions: showing the action sheet, running a pending task,
 * clearing field m on the target, or returning a new MD5 MessageDigest.
 */
package app.callbacks2

import androidx.lifecycle.h_2

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

import miband8.watch.faces.views.FaceDetail
import storage.TemplateStorage
import tasks.PendingTask

class TaskLambda(val target: Any, val caseIndex: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> {
                (target as FaceDetail).showActionSheet()
                Unit
            }
            1 -> {
                (target as PendingTask).run()
                Unit
            }
            2 -> {
                (target as h_2).m = null
                Unit
            }
            else -> {
                // Returns the digest, or null after the error handler has been told that MD5 is
                // unavailable; the target is cast to TemplateStorage only on that failure path.
                var digest: MessageDigest? = null
                try {
                    digest = MessageDigest.getInstance("MD5")
                } catch (e: NoSuchAlgorithmException) {
                    val storage: TemplateStorage = target as TemplateStorage
                    storage.errorHandler.onError(IllegalStateException("Storage cannot work with templates!", e))
                }
                digest
            }
        }
    }
}
