/*
 * Confirming pairing calls onInstallClicked, as BandSetupCallback's onContinue does.
 */
package install

import com.elrorel.miband.feature.install.InstallActivity

class PairingCallbacks(private val activity: InstallActivity) {
    fun onPair() {
        activity.onInstallClicked()
    }
}
