/*
 * Logs that the Band 6 watch face header was sent; it only logs and never ends the install.
 */
package app.responses

import android.bluetooth.BluetoothDevice
import band.watchface.MiBand6Device
import no.nordicsemi.android.ble.callback.SuccessCallback

class ResponseCallback(@JvmField val target: MiBand6Device, @JvmField val kind: Int) : SuccessCallback {
    override fun onRequestCompleted(device: BluetoothDevice) {
        target.log("Watch face header sent")
    }
}
