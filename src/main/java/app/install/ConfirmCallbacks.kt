/*
 * Holds the activity and the optional error code for the confirm action of the error dialog.
 */
package app.install

import android.content.Intent
import android.provider.Settings
import com.elrorel.miband.feature.install.InstallActivity

/**
 * The error dialog's button. Without an error code the band could not be reached over Bluetooth
 * (Bluetooth off, or no bonded band), so the Bluetooth settings open and the install flow runs
 * again on return.
 */
class ConfirmCallbacks(private val activity: InstallActivity, private val error: Int?) {
    fun onConfirm() {
        // With an error code, onConfirm does nothing; the settings result comes back through the
        // activity's resultLauncher.
        if (error == null) {
            activity.resultLauncher.launch(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
        }
    }
}
