package install

import android.bluetooth.BluetoothDevice
import band.watchface.Band4Manager
import no.nordicsemi.android.ble.callback.FailCallback

class WriteCallback(@JvmField val kind: Int, @JvmField val data: ByteArray, @JvmField val target: Band4Manager) : FailCallback {
    override fun onRequestFailed(device: BluetoothDevice, status: Int) {
        target.log("Writing ${data.size} bytes failed: $status")
        target.state = 0
    }
}
