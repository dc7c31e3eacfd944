package band.watchface

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import binary.BytesUtil
import chunking.ChunkWriter
import chunking.DeviceReadyCallback
import connection.ConnectCallback
import errors.ErrorHandler
import handlers.WriteFailureHandler
import install.ReadyCallback
import notify.NotifyCallback
import java.util.UUID
import app.model.WatchfaceBand5
import app.model.WatchfaceData
import writes.DataWriteCallback

@SuppressLint("MissingPermission")
class Band5Manager(context: Context) : WatchfaceDeviceBase(context) {

    lateinit var characteristicFirmware: BluetoothGattCharacteristic

    lateinit var characteristicFirmwareData: BluetoothGattCharacteristic

    @JvmField
    var notifyCharacteristic: BluetoothGattCharacteristic? = null

    lateinit var watchFace: WatchfaceBand5

    override fun prepare(watchFace: WatchfaceData, path: String) {
        this.watchFace = watchFace as WatchfaceBand5
        deviceName = "Mi Smart Band 5"
    }

    override fun onDeviceReady() {
        val requests = beginRequests()
        requests.a()

        val request = notifyRequest(characteristicFirmware)
        request.a = ReadyCallback(this, 3)

        val api = writeRequest(characteristicFirmware)
        api.e = DeviceReadyCallback(this)
        api.f = ErrorHandler(this, 3)
        api.a()

        val bytes = watchFace.bytes()

        if (BytesUtil.hasMagic(bytes, WatchfaceBand5.MAGIC)) {
            val data = byteArrayOf(0x39,
                0, 0, 0xff.toByte(), 0xff.toByte(), 0xff.toByte(),
                bytes[18], bytes[19], bytes[20], bytes[21])

            val request = chunkedWrite(notifyCharacteristic, data, 1)
            request.f = WriteFailureHandler(this, 4)
            request.a()
        }

        val lengthBytes = BytesUtil.toBytes(bytes.size)
        val checksum = BytesUtil.toBytes(BytesUtil.checksum(bytes))
        val data = byteArrayOf(
            1, 8,
            lengthBytes[0], lengthBytes[1], lengthBytes[2], lengthBytes[3],
            checksum[0], checksum[1], checksum[2], checksum[3]
        )

        writeValue(characteristicFirmware, data)
    }

    override fun findCharacteristics(gatt: BluetoothGatt): Boolean {
        val service = gatt.getService(SERVICE_UUID) ?: return false
        characteristicFirmware = service.getCharacteristic(FIRMWARE_CHAR_UUID) ?: return false
        characteristicFirmwareData = service.getCharacteristic(FIRMWARE_DATA_CHAR_UUID) ?: return false

        for (svc in gatt.services) {
            for (char in svc.characteristics) {
                if (char.uuid == NOTIFY_CHAR_UUID) {
                    notifyCharacteristic = char
                    break
                }
            }
        }

        return notifyCharacteristic != null
    }

    fun sendFirmware() {
        // 3 starts the data: the band takes the chunks that follow.
        writeValue(characteristicFirmware, byteArrayOf(3))
        val firmware = watchFace.bytes()
        val chunks = firmware.size / TransferConfig.PACKET_SIZE
        val scale = 1.0 / chunks
        val request = chunkedWrite(characteristicFirmwareData, firmware, 1)
        request.l = ChunkWriter(13)
        request.k = Band5ProgressListener(this, scale)
        request.e = NotifyCallback(this, 3)
        request.f = CallbackAdapter(this, 1)
        request.a()
    }

    fun writeValue(char: BluetoothGattCharacteristic, data: ByteArray) {
        val request = chunkedWrite(char, data, 2)
        request.e = ConnectCallback(this, 5)
        request.f = DataWriteCallback(data, this)
        request.a()
    }

    companion object {
        @JvmField
        val SERVICE_UUID: UUID = UUID.fromString("")
        @JvmField
        val FIRMWARE_CHAR_UUID: UUID = UUID.fromString("")
        @JvmField
        val FIRMWARE_DATA_CHAR_UUID: UUID = UUID.fromString("")
        @JvmField
        val NOTIFY_CHAR_UUID: UUID = UUID.fromString("")
    }
}
