/*
 * Uploads a watchface to a Xiaomi Smart Band 7 through the firmware service, using its control
 * characteristic for commands and its data characteristic for file slices. initialize enables
 * notifications and sends 0xd0, and sendFirmwareHeader sends a 14-byte 0xd2 header with size,
 * checksum and chunkSize. sendData writes one chunkSize slice per call and sends 0xd5 once the
 * offset reaches the end. Progress for each slice is reported through MiBand7ProgressListener, and
 * the next step is driven by the callbacks attached to each write.
 */
package band.watchface

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import app.callbacks.NotificationHandler
import app.failures.FailureCallback
import app.install.CompletionCallback
import app.install.InstallErrorCallback
import app.install.InstallResultCallback
import app.model.MiBand7Watchface
import app.model.WatchfaceData
import app.notifications.NotificationCallback
import binary.BytesUtil.checksum
import binary.BytesUtil.toBytes as intToBytes
import chunking.ChunkWriter
import java.util.UUID
import upload.FirmwareUploader

@SuppressLint("MissingPermission")
class MiBand7Device(context: Context) : WatchfaceDeviceBase(context), FirmwareUploader {
    override lateinit var watchFace: MiBand7Watchface
    override lateinit var characteristicFirmware: BluetoothGattCharacteristic
    lateinit var characteristicFirmwareData: BluetoothGattCharacteristic
    override var chunkSize = 0
    override var progress = 0.0

    /**
     * Only the two firmware characteristics are required, and both must exist in the firmware
     * service.
     */
    override fun isRequiredServiceSupported(gatt: BluetoothGatt): Boolean {
        val service = gatt.getService(firmwareServiceUuid) ?: return false
        characteristicFirmware = service.getCharacteristic(firmwareCharacteristicUuid) ?: return false
        characteristicFirmwareData = service.getCharacteristic(firmwareDataCharacteristicUuid) ?: return false
        return true
    }

    override fun initialize() {
        beginRequests().enqueue()
        notifyRequest(characteristicFirmware).with(NotificationHandler(this))
        writeRequest(characteristicFirmware).apply {
            done(FailureCallback(this@MiBand7Device, 4))
            fail(WatchfaceCallback(this@MiBand7Device, 2))
        }.enqueue()

        writeCommand(characteristicFirmware, byteArrayOf(0xd0.toByte()))
    }

    override fun bindWatchFace(data: WatchfaceData, name: String) {
        // Class.cast throws when data is not a MiBand7Watchface.
        watchFace = data.let { MiBand7Watchface::class.java.cast(it) }
        awaitDisconnect("Xiaomi Smart Band 7")
    }

    override fun sendFirmwareHeader() {
        val crcVal = checksum(watchFace.bytes())
        val byteSize = intToBytes(watchFace.bytes().size)
        val chunkSizeBytes = byteArrayOf(chunkSize.toByte(), (chunkSize shr 8).toByte())
        val crcBytes = intToBytes(crcVal)
        // The bytes are 0xd2, 0x08, four size bytes, four checksum bytes, chunk size low then
        // high, then 0x00, 0xff.
        val command = byteArrayOf(
            0xd2.toByte(), 0x08, byteSize[0], byteSize[1], byteSize[2], byteSize[3],
            crcBytes[0], crcBytes[1], crcBytes[2], crcBytes[3], chunkSizeBytes[0], chunkSizeBytes[1],
            0x00, 0xff.toByte()
        )

        writeCommand(characteristicFirmware, command)
    }

    override fun sendData(offset: Int) {
        // The slice length is min(chunkSize, remaining bytes); an offset at or past the end sends
        // 0xd5 and returns.
        val chunkLength = if (watchFace.bytes().size - offset < chunkSize)
            watchFace.bytes().size - offset else chunkSize
        if (watchFace.bytes().size - offset <= 0) {
            // all data sent
            val command = byteArrayOf(0xd5.toByte())
            writeCommand(characteristicFirmware, command)
            return
        }

        val bytes = watchFace.bytes().copyOfRange(offset, offset + chunkLength)
        val percentFactor = (progress / (bytes.size / Units.BYTES_PER_UNIT))
        // This becomes the listener's progressBase, while percentFactor becomes its per-packet
        // progressScale.
        val percentOffset = offset / watchFace.bytes().size.toDouble()

        chunkedWrite(characteristicFirmwareData, bytes, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE).apply {
            split(ChunkWriter(13), MiBand7ProgressListener(
                this@MiBand7Device,
                percentOffset,
                percentFactor
            ))
            done(InstallResultCallback(this@MiBand7Device, 4))
            fail(InstallErrorCallback(this@MiBand7Device, 5))
        }.enqueue()
    }

    /**
     * Commands go out as a write with response.
     */
    override fun writeCommand(characteristic: BluetoothGattCharacteristic, command: ByteArray) {
        chunkedWrite(characteristic, command, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT).apply {
            done(NotificationCallback(this@MiBand7Device, 4))
            fail(CompletionCallback(this@MiBand7Device, 4))
        }.enqueue()
    }

    companion object {
        val firmwareServiceUuid = UUID.fromString("00001530-0000-3512-2118-0009af100700")
        val firmwareCharacteristicUuid =
            UUID.fromString("00001531-0000-3512-2118-0009af100700")
        val firmwareDataCharacteristicUuid =
            UUID.fromString("00001532-0000-3512-2118-0009af100700")
    }
}
