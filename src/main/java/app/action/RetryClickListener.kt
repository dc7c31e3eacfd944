/*
 * Handles a click by id: id 1 closes the ConfirmDialog target and then runs its callbacks'
 * onConfirm if set; other ids do nothing.
 */
package app.action

import android.view.View
import app.dialog.ConfirmDialog

class RetryClickListener(private val target: Any, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (id) {
            1 -> (target as ConfirmDialog).apply {
                dismiss()
                callbacks?.onConfirm()
            }
        }
    }
}
