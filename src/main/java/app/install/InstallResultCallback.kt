/*
 * Logs a finished write: Chunk written for kind 4, Command written for any other kind. It never
 * ends the install.
 */
package app.install

import android.bluetooth.BluetoothDevice
import band.watchface.WatchfaceDeviceBase
import no.nordicsemi.android.ble.callback.SuccessCallback

class InstallResultCallback(@JvmField val target: WatchfaceDeviceBase, @JvmField val kind: Int) : SuccessCallback {
    override fun onRequestCompleted(device: BluetoothDevice) {
        target.log(if (kind == 4) "Chunk written" else "Command written")
    }
}
