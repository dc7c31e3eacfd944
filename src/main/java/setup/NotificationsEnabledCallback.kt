package setup

import android.bluetooth.BluetoothDevice
import band.watchface.Band4Manager
import no.nordicsemi.android.ble.callback.SuccessCallback

class NotificationsEnabledCallback(@JvmField val target: Band4Manager, @JvmField val kind: Int) : SuccessCallback {
    override fun onRequestCompleted(device: BluetoothDevice) {
        target.log("Notifications enabled")
    }
}
