package callbacks

import android.bluetooth.BluetoothDevice
import no.nordicsemi.android.ble.callback.WriteProgressCallback

/** The progress of a split write: [progress] is the index of the packet just sent. */
fun interface DeviceProgressCallback : WriteProgressCallback {
    fun onProgress(device: BluetoothDevice, progress: Int)

    override fun onPacketSent(device: BluetoothDevice, data: ByteArray?, index: Int) = onProgress(device, index)
}
