/*
 * Fits anywhere a () -> Unit is wanted; invoking it calls the activity's startInstallFlow.
 */
package install

import com.elrorel.miband.feature.install.InstallActivity

// Carries the install flow on once the Bluetooth permissions are granted.
class PermissionCallback(private val activity: InstallActivity) : () -> Unit {
    override fun invoke() {
        activity.startInstallFlow()
    }
}
