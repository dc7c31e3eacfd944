/*
 * Every kind reaches the else branch, so any kind dismisses the FaceDetail target's messageSheet
 * when it is non-null.
 */
package app.callbacks2

import miband8.watch.faces.views.FaceDetail

/**
 * The action of the detail screen's alert button; kind 0 closes the alert.
 */
class AlertActionListener(private val target: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            else -> (target as FaceDetail).messageSheet?.dismiss()
        }
    }
}
