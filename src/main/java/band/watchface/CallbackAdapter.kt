/*
 * One callback object serves several unrelated interfaces: each override casts target to the type
 * that interface needs, and kind only picks a branch inside onError. The creator must pair target
 * with the interface it will be called through, or the cast throws ClassCastException. Only
 * onActivityResult and then contain real branching logic.
 */
package band.watchface

import android.bluetooth.BluetoothDevice
import android.os.Bundle
import android.util.Log
import android.view.View
import adapters.ItemList
import callbacks.DeviceCallback
import callbacks.ItemSource
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.vungle.ads.K
import com.vungle.ads.internal.h_2
import com.zipoapps.permissions.MultiplePermissionsRequester
import com.zipoapps.premiumhelper.PremiumHelper
import com.zipoapps.premiumhelper.util.C_2
import java.io.IOException
import messaging.ServiceBinding
import permissions.PermissionUtils
import results.TaskListener

class CallbackAdapter(
    @JvmField
    val target: Any,
    @JvmField
    val kind: Int
) : ItemSource, DeviceCallback, h_2.b_2, ItemList.ResultListener, TaskListener, Continuation<Any, Any>, OnCompleteListener<Any?> {

    override fun items(): List<*> = target as ArrayList<*>

    /**
     * kind 1 expects a Band5Manager, and any other kind expects a MiBand7Device; either way state
     * drops to 0 and the error code is logged.
     */
    override fun onError(device: BluetoothDevice, error: Int) {
        when (kind) {
            1 -> (target as Band5Manager).apply {
                state = 0
                log("Sending watchface data failed: $error")
            }
            else -> (target as MiBand7Device).apply {
                state = 0
                log("Enabling notifications failed: $error")
            }
        }
    }

    override fun onWriteSuccess(device: BluetoothDevice) {
        (target as Band4Manager).log("Value written")
    }

    /**
     * result maps each requested permission to whether it was granted, and d is cleared on every
     * path.
     */
    override fun onActivityResult(result: Any) {
        val map = result as Map<String, Boolean>
        val requester = target as MultiplePermissionsRequester
        // Every requested permission was granted
        if (map.values.all { it }) {
            requester.f?.invoke(requester)
            // Only reads k; the value is discarded.
            PremiumHelper.getInstance().k
            for (permission in requester.e) {
                C_2.a(permission, "true")
            }
            requester.d = false
            return
        }
        val permissions = map.keys.toTypedArray()
        // When shouldShowRationale holds for these permissions, g gets the map instead of h.
        if (PermissionUtils.shouldShowRationale(requester.c, permissions)) {
            requester.g?.invoke(requester, map)
            requester.d = false
            return
        }
        // h receives the inverse of d as it was before being cleared.
        requester.h?.invoke(requester, map, !requester.d)
        requester.d = false
    }

    override fun onComplete(task: Task<Any?>) {
        (target as ServiceBinding.Request).completion.trySetResult(null)
    }

    override fun onImpression(view: View?) {
        K.d(target as K, view)
    }

    override fun then(task: Task<Any>): Any {
        // getResult rethrows a task failure of type IOException; a null bundle becomes
        // SERVICE_NOT_AVAILABLE.
        val result = task.getResult(IOException::class.java) as Bundle?
            ?: throw IOException("SERVICE_NOT_AVAILABLE")
        // registration_id takes precedence over unregistered, and the error key is checked only
        // when both are absent.
        return result.getString("registration_id")
            ?: result.getString("unregistered")
            ?: run {
                val error = result.getString("error")
                // An error key that is present but empty becomes INSTANCE_ID_RESET, other error
                // text is thrown as the message, and a bundle with none of the three keys is
                // logged and reported as SERVICE_NOT_AVAILABLE.
                if ("" == error) {
                    throw IOException("INSTANCE_ID_RESET")
                }
                if (error != null) {
                    throw IOException(error)
                }
                Log.w("FirebaseMessaging", "Unexpected response: $result", Throwable())
                throw IOException("SERVICE_NOT_AVAILABLE")
            }
    }
}
