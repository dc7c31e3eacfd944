package app.connection

import android.bluetooth.BluetoothDevice
import band.watchface.WatchfaceDeviceBase
import no.nordicsemi.android.ble.callback.FailCallback
import no.nordicsemi.android.ble.callback.SuccessCallback

class ConnectionCallback(@JvmField val target: WatchfaceDeviceBase, @JvmField val kind: Int) : SuccessCallback, FailCallback {
    override fun onRequestCompleted(device: BluetoothDevice) {
        target.log("Handshake sent")
    }

    override fun onRequestFailed(device: BluetoothDevice, status: Int) {
        target.log("Enabling notifications failed: $status")
        target.state = 0
    }
}
