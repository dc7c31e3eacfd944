package app.requests

import android.bluetooth.BluetoothDevice
import band.watchface.WatchfaceDeviceBase
import no.nordicsemi.android.ble.callback.FailCallback
import no.nordicsemi.android.ble.callback.SuccessCallback

class RequestCallback(@JvmField val target: WatchfaceDeviceBase, @JvmField val kind: Int) : SuccessCallback, FailCallback {
    override fun onRequestCompleted(device: BluetoothDevice) {
        target.log("Chunk written")
    }

    override fun onRequestFailed(device: BluetoothDevice, status: Int) {
        target.log("Writing failed: $status")
        target.state = 0
    }
}
