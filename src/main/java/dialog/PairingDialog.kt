/*
 * In onCreate, fills BaseDialog's confirm layout with the title and two description lines, and
 * routes the confirm action to PairingCallbacks.onPair.
 */
package dialog

import android.content.Context
import android.os.Bundle
import app.dialog.BaseDialog
import install.PairingCallbacks

class PairingDialog(
    context: Context,
    val title: String,
    val description1: String,
    val description2: String,
    val callback: PairingCallbacks
) : BaseDialog(context) {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setConfirmContent(title, description1, description2) { callback.onPair() }
    }
}
