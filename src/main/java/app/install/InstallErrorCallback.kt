package app.install

import android.bluetooth.BluetoothDevice
import band.watchface.WatchfaceDeviceBase
import no.nordicsemi.android.ble.callback.FailCallback

class InstallErrorCallback(@JvmField val target: WatchfaceDeviceBase, @JvmField val kind: Int) : FailCallback {
    override fun onRequestFailed(device: BluetoothDevice, status: Int) {
        target.log(if (kind == 5) "Writing chunk failed: $status" else "Writing command failed: $status")
        target.state = 0
    }
}
