/*
 * Receives write completions and notifications for a watch face transfer. It logs on success and
 * steers a Band4Manager by the bytes of each notification.
 */
package connection

import android.bluetooth.BluetoothDevice
import band.watchface.Band4Manager
import band.watchface.WatchfaceDeviceBase
import no.nordicsemi.android.ble.callback.DataReceivedCallback
import no.nordicsemi.android.ble.callback.SuccessCallback
import no.nordicsemi.android.ble.data.Data

/** Kind 4 answers the Band 4's notifications; kind 5 logs a written value. */
class ConnectCallback(@JvmField val target: WatchfaceDeviceBase, @JvmField val kind: Int) : DataReceivedCallback, SuccessCallback {
    override fun onRequestCompleted(device: BluetoothDevice) {
        target.log("Value written")
    }

    override fun onDataReceived(device: BluetoothDevice, data: Data) {
        val response = data.value ?: return
        val band = target as Band4Manager
        // The target must be a Band4Manager for the cast above. A valid reply has at least 3
        // bytes, with 0x10 first and 1 third; any other reply sets state 0. [0x10, 1, 1] starts
        // the firmware send, and [0x10, 2, 1] changes nothing.
        if (response.size < 3 || response[0] != 0x10.toByte() || response[2] != 1.toByte()) {
            band.state = 0
        } else if (response[1] == 1.toByte()) {
            band.sendFirmware()
        }
    }
}
