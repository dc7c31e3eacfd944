/*
 * Stopping halts MiBandService, dismisses any progress dialog and leaves the activity's reference
 * to it null.
 */
package install

import android.content.Intent
import com.elrorel.miband.feature.install.InstallActivity
import miband8.watch.faces.bluetooth.MiBandService

class InstallProgressCallbacks(private val activity: InstallActivity) {
    fun onStop() {
        activity.stopService(Intent(activity, MiBandService::class.java))
        activity.progressDialog?.dismiss()
        activity.progressDialog = null
    }
}
