package result

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.elrorel.miband.feature.install.InstallActivity

// Coming back from the Bluetooth settings runs the install flow again.
class InstallResultCallback(private val activity: InstallActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        activity.startInstallFlow()
    }
}
