/*
 * Ends a Band 4 install when the final request succeeds: finishInstall marks the install ended
 * first, so the close that follows does not also report onStopped.
 */
package adapters

import android.bluetooth.BluetoothDevice
import band.watchface.Band4Manager

class SuccessCallback(@JvmField val target: Band4Manager, @JvmField val kind: Int) : no.nordicsemi.android.ble.callback.SuccessCallback {
    override fun onRequestCompleted(device: BluetoothDevice) {
        target.finishInstall()
        target.listener?.onComplete()
        target.close()
    }
}
