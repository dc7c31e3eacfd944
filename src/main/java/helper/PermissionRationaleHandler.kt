/*
 * Implements the three-argument callback: it toasts the denial, then opens this app's details page
 * in the system settings.
 */
package helper

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import com.elrorel.miband.R
import com.zipoapps.permissions.MultiplePermissionsRequester

// The permissions were denied for good: only the app's system settings can grant them now.
class PermissionRationaleHandler(private val activity: Activity) :
    (MultiplePermissionsRequester, Map<String, Boolean>, Boolean) -> Unit {
    override fun invoke(requester: MultiplePermissionsRequester, result: Map<String, Boolean>, firstTime: Boolean) {
        Toast.makeText(activity, R.string.toast_permission_denied_watchface_transfer, Toast.LENGTH_SHORT).show()
        // Uri.fromParts builds a package: URI from the app's package name, which is the form
        // ACTION_APPLICATION_DETAILS_SETTINGS takes to know which app to show.
        activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        )
    }
}
