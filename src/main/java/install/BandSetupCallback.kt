/*
 * onContinue leads straight into the activity's onInstallClicked.
 */
package install

import com.elrorel.miband.feature.install.InstallActivity

class BandSetupCallback(private val activity: InstallActivity) {
    fun onContinue() {
        activity.onInstallClicked()
    }
}
