package app.failures

import android.bluetooth.BluetoothDevice
import band.watchface.WatchfaceDeviceBase
import no.nordicsemi.android.ble.callback.FailCallback
import no.nordicsemi.android.ble.callback.SuccessCallback

class FailureCallback(@JvmField val target: WatchfaceDeviceBase, @JvmField val kind: Int) : SuccessCallback, FailCallback {
    override fun onRequestCompleted(device: BluetoothDevice) {
        target.log("Notifications enabled")
    }

    override fun onRequestFailed(device: BluetoothDevice, status: Int) {
        target.log("Sending auth data failed: $status")
        target.state = 0
    }
}
