/*
 * Checks each notification during a Band 5 transfer and drives the Band5Manager by its bytes.
 */
package install

import android.bluetooth.BluetoothDevice
import band.watchface.Band5Manager
import no.nordicsemi.android.ble.callback.DataReceivedCallback
import no.nordicsemi.android.ble.data.Data

/** Answers the Band 5's notifications: the size ack starts the face, a failed status ends it. */
class ReadyCallback(@JvmField val target: Band5Manager, @JvmField val kind: Int) : DataReceivedCallback {
    override fun onDataReceived(device: BluetoothDevice, data: Data) {
        val response = data.value ?: return
        // A valid reply has at least 3 bytes, with 0x10 first and 1 third; any other reply sets
        // state 0. [0x10, 1, 1] sends the firmware, and [0x10, 3, 1] changes nothing.
        if (response.size < 3 || response[0] != 0x10.toByte() || response[2] != 1.toByte()) {
            target.state = 0
        } else if (response[1] == 1.toByte()) {
            target.sendFirmware()
        }
    }
}
