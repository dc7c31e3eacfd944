/*
 * Serves both as a write success callback, which logs Command written, and as a notification
 * callback that passes each packet on.
 */
package app.notifications

import android.bluetooth.BluetoothDevice
import app.callbacks.NotificationHandler
import band.watchface.WatchfaceDeviceBase
import no.nordicsemi.android.ble.callback.DataReceivedCallback
import no.nordicsemi.android.ble.callback.SuccessCallback
import no.nordicsemi.android.ble.data.Data

/**
 * Kind 3 answers the Band 6's notifications, through the same steps as the Band 7's in
 * NotificationHandler; kind 4 logs a written command.
 */
class NotificationCallback(@JvmField val target: WatchfaceDeviceBase, @JvmField val kind: Int) : DataReceivedCallback, SuccessCallback {
    override fun onRequestCompleted(device: BluetoothDevice) {
        target.log("Command written")
    }

    /**
     * A new NotificationHandler is made for every packet, so that handler keeps nothing between
     * notifications.
     */
    override fun onDataReceived(device: BluetoothDevice, data: Data) = NotificationHandler(target).onNotification(device, data)
}
