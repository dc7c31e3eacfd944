/*
 * Lets one object answer both outcomes of a Nordic BLE request: success goes to onWriteSuccess,
 * and failure goes to onError with the library's status code unchanged.
 */
package callbacks

import android.bluetooth.BluetoothDevice
import no.nordicsemi.android.ble.callback.FailCallback
import no.nordicsemi.android.ble.callback.SuccessCallback

interface DeviceCallback : SuccessCallback, FailCallback {
    fun onWriteSuccess(device: BluetoothDevice)

    fun onError(device: BluetoothDevice, error: Int)

    override fun onRequestCompleted(device: BluetoothDevice) = onWriteSuccess(device)

    override fun onRequestFailed(device: BluetoothDevice, status: Int) = onError(device, status)
}
