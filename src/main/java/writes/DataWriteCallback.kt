package writes

import android.bluetooth.BluetoothDevice
import band.watchface.Band5Manager
import no.nordicsemi.android.ble.callback.FailCallback

class DataWriteCallback(@JvmField val data: ByteArray, @JvmField val target: Band5Manager) : FailCallback {
    override fun onRequestFailed(device: BluetoothDevice, status: Int) {
        target.log("Writing ${data.size} bytes failed: $status")
        target.state = 0
    }
}
