/*
 * Routes a click by id: id 2 dismisses the InstallDialog target; other ids do nothing.
 */
package app.listener

import android.view.View
import app.dialog.InstallDialog

class DismissListener(private val target: Any, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (id) {
            2 -> (target as InstallDialog).dismiss()
        }
    }
}
