/*
 * Routes a click by id: id 3 calls the InstallDialog's onInfoClicked if callbacks are set.
 */
package app.listener

import android.view.View
import app.dialog.InstallDialog

class DialogClickListener(private val target: Any, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (id) {
            3 -> (target as InstallDialog).callbacks?.onInfoClicked()
        }
    }
}
