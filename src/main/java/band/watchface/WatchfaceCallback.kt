package band.watchface

import android.bluetooth.BluetoothDevice
import no.nordicsemi.android.ble.callback.FailCallback

class WatchfaceCallback(@JvmField val target: MiBand7Device, @JvmField val kind: Int) : FailCallback {
    override fun onRequestFailed(device: BluetoothDevice, status: Int) {
        target.log("Enabling notifications failed: $status")
        target.state = 0
    }
}
