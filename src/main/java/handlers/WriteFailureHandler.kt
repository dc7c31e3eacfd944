package handlers

import android.bluetooth.BluetoothDevice
import band.watchface.Band5Manager
import no.nordicsemi.android.ble.callback.FailCallback

class WriteFailureHandler(@JvmField val target: Band5Manager, @JvmField val kind: Int) : FailCallback {
    override fun onRequestFailed(device: BluetoothDevice, status: Int) {
        target.log("Sending the watch face header failed: $status")
        target.state = 0
    }
}
