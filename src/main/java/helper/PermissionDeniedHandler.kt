/*
 * Implements the requester's denied callback as a function type. Whatever the result map holds, it
 * shows one short toast on the given activity.
 */
package helper

import android.app.Activity
import android.widget.Toast
import com.elrorel.miband.R
import com.zipoapps.permissions.MultiplePermissionsRequester

class PermissionDeniedHandler(
    private val activity: Activity,
    requester: MultiplePermissionsRequester
) : (MultiplePermissionsRequester, Map<String, Boolean>) -> Unit {
    override fun invoke(requester: MultiplePermissionsRequester, result: Map<String, Boolean>) {
        Toast.makeText(activity, R.string.toast_permission_denied_watchface_transfer, Toast.LENGTH_SHORT).show()
    }
}
