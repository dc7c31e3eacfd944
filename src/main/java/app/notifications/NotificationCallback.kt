package app.notifications

import android.bluetooth.BluetoothDevice
import band.watchface.MiBand6Device
import band.watchface.WatchfaceDeviceBase
import no.nordicsemi.android.ble.callback.DataReceivedCallback
import no.nordicsemi.android.ble.callback.SuccessCallback
import no.nordicsemi.android.ble.data.Data

/**
 * Kind 3 answers the Band 6's notifications as NotificationHandler does the Band 7's; kind 4
 * logs a written command.
 */
class NotificationCallback(@JvmField val target: WatchfaceDeviceBase, @JvmField val kind: Int) : DataReceivedCallback, SuccessCallback {
    override fun onRequestCompleted(device: BluetoothDevice) {
        target.log("Command written")
    }

    override fun onDataReceived(device: BluetoothDevice, data: Data) {
        val response = data.value ?: return
        val job = target as MiBand6Device
        if (job.isStopped()) return
        val status = response[2]
        if (response[0] != 0x10.toByte() || !(status == 1.toByte() || (response[1] == 0xD4.toByte() && response.size >= 6))) {
            job.state = when {
                response[0] == 0x10.toByte() && response[1] == 0xD3.toByte() && status == 0x47.toByte() -> 4
                response[0] == 0x10.toByte() && response[1] == 0xD2.toByte() && status == 0x22.toByte() -> 5
                else -> 0
            }
            return
        }
        try {
            when (response[1]) {
                0xD0.toByte() -> {
                    job.chunkSize = ((response[5].toInt() and 0xFF) shl 8) or (response[4].toInt() and 0xFF)
                    job.progress = 1.0 / (job.watchFace.bytes().size / job.chunkSize)
                    job.sendFirmwareHeader()
                }
                0xD2.toByte() -> job.writeCommand(job.characteristicFirmware, byteArrayOf(0xD3.toByte(), 1))
                0xD3.toByte() -> job.sendData(0)
                0xD4.toByte() -> job.sendData((2..5).sumOf { (response[it].toInt() and 0xFF) shl (8 * (it - 2)) })
                0xD5.toByte() -> job.writeCommand(job.characteristicFirmware, byteArrayOf(0xD6.toByte()))
                0xD6.toByte() -> {
                    job.finishInstall()
                    job.listener?.onComplete()
                    job.close()
                }
            }
        } catch (e: Exception) {
            job.log("Error handling notification: ${e.message}")
            job.state = 0
        }
    }
}
