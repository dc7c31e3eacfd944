/*
 * These interfaces give the Nordic BLE library's callbacks app-side method names. Each one
 * implements the library method by forwarding its arguments to its own abstract method, so an
 * implementer writes only that method.
 */
package ble

import android.bluetooth.BluetoothDevice
import no.nordicsemi.android.ble.callback.DataReceivedCallback
import no.nordicsemi.android.ble.data.Data

typealias SuccessCallback = no.nordicsemi.android.ble.callback.SuccessCallback

typealias FailCallback = no.nordicsemi.android.ble.callback.FailCallback

interface DataListener : DataReceivedCallback {
    fun onNotification(device: BluetoothDevice, data: Data)

    override fun onDataReceived(device: BluetoothDevice, data: Data) = onNotification(device, data)
}

interface DoneListener : SuccessCallback {
    fun onAckSent(device: BluetoothDevice)

    override fun onRequestCompleted(device: BluetoothDevice) = onAckSent(device)
}

interface FailureListener : FailCallback {
    fun onDeviceFailed(device: BluetoothDevice, error: Int)

    /**
     * The library's status code reaches onDeviceFailed unchanged as error.
     */
    override fun onRequestFailed(device: BluetoothDevice, status: Int) = onDeviceFailed(device, status)
}
