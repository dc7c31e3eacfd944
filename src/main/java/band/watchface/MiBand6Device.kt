/*
 * Uploads a watchface to a Mi Smart Band 6 over the firmware service. It finds the firmware and
 * firmware-data characteristics plus a separate command characteristic, enables notifications and
 * sends an initial 0xd0. sendFirmwareHeader announces size, checksum and chunkSize, and sendData
 * writes one chunkSize slice from a given offset to the data characteristic, sending 0xd5 once
 * none remain. Which step runs next is left to the callbacks attached to each write, and chunkSize
 * and progress are shared fields read by both steps.
 */
package band.watchface

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import app.callbacks.CallbackAdapter
import app.connection.ConnectionCallback
import app.handlers.FailureHandler
import app.install.CompletionCallback
import app.install.InstallErrorCallback
import app.install.InstallResultCallback
import app.model.MiBand6Watchface
import app.model.WatchfaceData
import app.notifications.NotificationCallback
import app.requests.RequestCallback
import app.responses.ResponseCallback
import binary.BytesUtil.checksum
import binary.BytesUtil.toBytes as intToBytes
import binary.BytesUtil.hasMagic as matchesHeader
import chunking.ChunkWriter
import java.util.UUID
import upload.FirmwareUploader

@SuppressLint("MissingPermission")
class MiBand6Device(context: Context) : WatchfaceDeviceBase(context), FirmwareUploader {
    override lateinit var watchFace: MiBand6Watchface
    override lateinit var characteristicFirmware: BluetoothGattCharacteristic
    lateinit var characteristicFirmwareData: BluetoothGattCharacteristic
    /**
     * Searched for across every GATT service; if it stays null, the device is rejected.
     */
    var commandCharacteristic: BluetoothGattCharacteristic? = null
    override var chunkSize = 0
    override var progress = 0.0

    override fun isRequiredServiceSupported(gatt: BluetoothGatt): Boolean {
        // Both firmware characteristics must sit in the firmware service, or the device is
        // rejected.
        val service = gatt.getService(firmwareServiceUuid) ?: return false
        characteristicFirmware = service.getCharacteristic(firmwareCharacteristicUuid) ?: return false
        characteristicFirmwareData = service.getCharacteristic(firmwareDataCharacteristicUuid) ?: return false
        // every service is searched; a later match replaces an earlier one
        for (serv in gatt.services) {
            val char = serv.characteristics.find { it.uuid == commandCharacteristicUuid }
            if (char != null) {
                commandCharacteristic = char
            }
        }
        return commandCharacteristic != null
    }

    /**
     * Requests are enqueued in order: notifications on the firmware characteristic, a write
     * request, then the single-byte 0xd0 command.
     */
    override fun initialize() {
        beginRequests().enqueue()
        notifyRequest(characteristicFirmware).with(NotificationCallback(this, 3))

        val enableRequest = writeRequest(characteristicFirmware)
        enableRequest.done(CompletionCallback(this, 3))
        enableRequest.fail(ConnectionCallback(this, 6))
        enableRequest.enqueue()

        writeCommand(characteristicFirmware, byteArrayOf(0xd0.toByte()))
    }

    override fun bindWatchFace(data: WatchfaceData, name: String) {
        // Class.cast throws ClassCastException when data is not a MiBand6Watchface.
        watchFace = data.let { MiBand6Watchface::class.java.cast(it) }
        awaitDisconnect("Mi Smart Band 6")
    }

    override fun sendFirmwareHeader() {
        // Only files starting with MiBand6Watchface.HEADER get the extra 10-byte 0x39 command on
        // the command characteristic: 0x39, 0x00, four size bytes and file bytes 18 to 21. The
        // 0xd2 command below is sent either way.
        if (matchesHeader(watchFace.bytes(), MiBand6Watchface.HEADER)) {
            val sizeBytes = intToBytes(watchFace.bytes().size)
            val headerCommand =
                byteArrayOf(0x39, 0x00, sizeBytes[0], sizeBytes[1], sizeBytes[2], sizeBytes[3],
                    watchFace.bytes()[18], watchFace.bytes()[19], watchFace.bytes()[20], watchFace.bytes()[21])

            chunkedWrite(commandCharacteristic, headerCommand, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE).apply {
                done(ResponseCallback(this@MiBand6Device, 6))
                fail(FailureHandler(this@MiBand6Device, 5))
            }.enqueue()
        }

        val byteSize = intToBytes(watchFace.bytes().size)
        // chunkSize goes out as two bytes, low byte first; for example, 244 gives 0xF4, 0x00, and
        // any bits above 16 are dropped.
        val chunkSizeBytes = byteArrayOf(chunkSize.toByte(), (chunkSize shr 8).toByte())
        val crcBytes = intToBytes(checksum(watchFace.bytes()))

        // 19 bytes in all: 0xd2, 0x08, size, checksum, chunk size, 0x00, 0x00, 0x01 and the size
        // again.
        val command = byteArrayOf(
            0xd2.toByte(), 0x08, byteSize[0], byteSize[1], byteSize[2], byteSize[3],
            crcBytes[0], crcBytes[1], crcBytes[2], crcBytes[3], chunkSizeBytes[0], chunkSizeBytes[1],
            0x00, 0x00, 0x01, byteSize[0], byteSize[1], byteSize[2],
            byteSize[3]
        )

        writeCommand(characteristicFirmware, command)
    }

    override fun sendData(offset: Int) {
        // The slice is the smaller of chunkSize and what remains; a 1000-byte file with chunkSize
        // 244 at offset 976 sends 24 bytes.
        val chunkLength = if (watchFace.bytes().size - offset < chunkSize)
            watchFace.bytes().size - offset else chunkSize
        // An offset at or past the end sends 0xd5 instead of data and stops.
        if (watchFace.bytes().size - offset <= 0) {
            // all data sent
            val command = byteArrayOf(0xd5.toByte())
            writeCommand(characteristicFirmware, command)
            return
        }

        val bytes = watchFace.bytes().copyOfRange(offset, offset + chunkLength)
        val percentFactor = (progress / (bytes.size / Units.BYTES_PER_UNIT))
        // The fraction already sent, e.g. 500 of 1000 bytes gives 0.5; the listener adds
        // per-packet progress to it.
        val percentOffset = offset / watchFace.bytes().size.toDouble()

        chunkedWrite(characteristicFirmwareData, bytes, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE).apply {
            // The slice is written in parts through ChunkWriter(13), and progress is reported for
            // each part.
            split(ChunkWriter(13), OffsetProgressListener(this@MiBand6Device, percentOffset, percentFactor))
            done(RequestCallback(this@MiBand6Device, 4))
            fail(CallbackAdapter(this@MiBand6Device, 5))
        }.enqueue()
    }

    /**
     * Every control command goes out as a write with response.
     */
    override fun writeCommand(characteristic: BluetoothGattCharacteristic, command: ByteArray) {
        chunkedWrite(characteristic, command, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT).apply {
            done(InstallResultCallback(this@MiBand6Device, 3))
            fail(InstallErrorCallback(this@MiBand6Device, 4))
        }.enqueue()
    }

    companion object {
        val firmwareServiceUuid = UUID.fromString("00001530-0000-3512-2118-0009af100700")
        val firmwareCharacteristicUuid = UUID.fromString("00001531-0000-3512-2118-0009af100700")
        val firmwareDataCharacteristicUuid =
            UUID.fromString("00001532-0000-3512-2118-0009af100700")
        val commandCharacteristicUuid = UUID.fromString("00000003-0000-3512-2118-0009af100700")
    }
}
