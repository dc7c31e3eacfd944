package notify

import android.bluetooth.BluetoothDevice
import band.watchface.WatchfaceDeviceBase
import no.nordicsemi.android.ble.callback.FailCallback
import no.nordicsemi.android.ble.callback.SuccessCallback

/** Kind 3: the Band 5 face was sent; kind 2: the Band 4 face header could not be sent. */
class NotifyCallback(@JvmField val target: WatchfaceDeviceBase, @JvmField val kind: Int) : SuccessCallback, FailCallback {
    override fun onRequestCompleted(device: BluetoothDevice) {
        target.finishInstall()
        target.listener?.onComplete()
        target.close()
    }

    override fun onRequestFailed(device: BluetoothDevice, status: Int) {
        target.log("Sending the watch face header failed: $status")
        target.state = 0
    }
}
