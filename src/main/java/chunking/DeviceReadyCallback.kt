/*
 * Logs one line through the given Band5Manager when the request succeeds and does nothing else.
 */
package chunking

import android.bluetooth.BluetoothDevice
import band.watchface.Band5Manager
import no.nordicsemi.android.ble.callback.SuccessCallback

class DeviceReadyCallback(@JvmField val target: Band5Manager) : SuccessCallback {
    override fun onRequestCompleted(device: BluetoothDevice) {
        target.log("Notifications enabled")
    }
}
