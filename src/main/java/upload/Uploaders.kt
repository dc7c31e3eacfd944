package upload

import android.bluetooth.BluetoothGattCharacteristic
import app.model.WatchfaceData
import band.watchface.Band4Manager
import band.watchface.MiBand6Device
import band.watchface.WatchfaceDeviceBase
import band.watchface.XiaomiWatchfaceDevice

/**
 * The Band 6 and Band 7 upload, driven by the band's notifications (app.callbacks.NotificationHandler).
 */
interface FirmwareUploader {
    val watchFace: WatchfaceData
    val characteristicFirmware: BluetoothGattCharacteristic
    var chunkSize: Int
    var progress: Double
    val listener: WatchfaceDeviceBase.Listener?

    fun isStopped(): Boolean
    fun setState(value: Int)
    fun log(message: String)
    fun sendFirmwareHeader()
    fun sendData(offset: Int)
    fun writeCommand(characteristic: BluetoothGattCharacteristic, command: ByteArray)
    fun finishInstall()
    fun close()
}

typealias ChunkUploader = MiBand6Device

typealias NotificationUploader = Band4Manager

typealias AckUploader = XiaomiWatchfaceDevice

typealias BasicUploader = WatchfaceDeviceBase
