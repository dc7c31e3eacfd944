/*
 * A BaseDialog that fills the confirm layout with the band setup strings when it is created; its
 * button closes the dialog and then calls callback.onContinue.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import com.elrorel.miband.R
import install.BandSetupCallback

class BandSetupDialog(context: Context, val callback: BandSetupCallback) : BaseDialog(context) {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setConfirmContent(
            context.getString(R.string.band_setup_title),
            context.getString(R.string.band_setup_message),
            context.getString(R.string.band_setup_button)
        ) { callback.onContinue() }
    }
}
