package app.install

import android.bluetooth.BluetoothDevice
import band.watchface.WatchfaceDeviceBase
import no.nordicsemi.android.ble.callback.FailCallback
import no.nordicsemi.android.ble.callback.SuccessCallback

class CompletionCallback(@JvmField val target: WatchfaceDeviceBase, @JvmField val kind: Int) : SuccessCallback, FailCallback {
    override fun onRequestCompleted(device: BluetoothDevice) {
        target.log("Notifications enabled")
    }

    override fun onRequestFailed(device: BluetoothDevice, status: Int) {
        target.log("Writing command failed: $status")
        target.state = 0
    }
}
