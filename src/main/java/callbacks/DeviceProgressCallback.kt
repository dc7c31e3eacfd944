/*
 * Being a fun interface, a lambda taking the device and the packet index can stand in for the
 * library's WriteProgressCallback; only those two values reach onProgress.
 */
package callbacks

import android.bluetooth.BluetoothDevice
import no.nordicsemi.android.ble.callback.WriteProgressCallback

/** The progress of a split write: [packetIndex] is the index of the packet just sent. */
fun interface DeviceProgressCallback : WriteProgressCallback {
    fun onProgress(device: BluetoothDevice, packetIndex: Int)

    override fun onPacketSent(device: BluetoothDevice, data: ByteArray?, index: Int) = onProgress(device, index)
}
