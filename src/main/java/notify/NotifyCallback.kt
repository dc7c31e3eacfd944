package notify

import android.bluetooth.BluetoothDevice
import band.watchface.WatchfaceDeviceBase

/** Kind 3: the Band 5 face was sent; kind 2: the Band 4 face header could not be sent. */
class NotifyCallback(private val target: WatchfaceDeviceBase, kind: Int) :
    WatchfaceDeviceBase.Step(target, null, "Sending the watch face header failed") {
    override fun onRequestCompleted(device: BluetoothDevice) {
        target.finishInstall()
        target.listener?.onComplete()
        target.close()
    }
}
