package install

import android.bluetooth.BluetoothDevice
import band.watchface.Band4Manager
import no.nordicsemi.android.ble.callback.FailCallback

class InstallResultCallback(@JvmField val target: Band4Manager, @JvmField val kind: Int) : FailCallback {
    override fun onRequestFailed(device: BluetoothDevice, status: Int) {
        target.log("Sending watchface data failed: $status")
        target.state = 0
    }
}
