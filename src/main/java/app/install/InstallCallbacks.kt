/*
 * onInfoClicked opens the system Bluetooth settings through the activity's resultLauncher, so the
 * result comes back there.
 */
package app.install

import android.content.Intent
import android.provider.Settings
import com.elrorel.miband.feature.install.InstallActivity

class InstallCallbacks(private val activity: InstallActivity) {
    fun onInfoClicked() {
        activity.resultLauncher.launch(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
    }
}
