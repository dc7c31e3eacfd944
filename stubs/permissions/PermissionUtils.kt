// Stands in for the permissions library's helper: whether any permission wants a rationale.
package permissions

import android.app.Activity
import androidx.core.app.ActivityCompat

object PermissionUtils {
    @JvmStatic
    fun shouldShowRationale(activity: Activity, permissions: Array<String>) =
        permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
}
