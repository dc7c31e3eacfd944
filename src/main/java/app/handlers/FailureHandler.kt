package app.handlers

import android.bluetooth.BluetoothDevice
import band.watchface.MiBand6Device
import no.nordicsemi.android.ble.callback.FailCallback

class FailureHandler(@JvmField val target: MiBand6Device, @JvmField val kind: Int) : FailCallback {
    override fun onRequestFailed(device: BluetoothDevice, status: Int) {
        target.log("Sending the watch face header failed: $status")
        target.state = 0
    }
}
