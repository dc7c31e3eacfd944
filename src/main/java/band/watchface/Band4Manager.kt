/*
 * Uploads a watch face over Bluetooth GATT: prepare stores the face, findCharacteristics resolves
 * the control, data and notify characteristics, onDeviceReady queues notification setup and a
 * 10-byte size-and-checksum header, and sendFirmware streams the face bytes in chunks. writeValue
 * is the shared path for short acknowledged control writes, and Band4ProgressListener also calls
 * it. prepare and a true result from findCharacteristics must both come before onDeviceReady or
 * sendFirmware, because those read lateinit fields that throw if unset.
 */
package band.watchface

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import adapters.SuccessCallback
import binary.BytesUtil
import chunking.ChunkWriter
import connection.ConnectCallback
import app.callbacks.NotificationHandler
import install.InstallResultCallback
import install.WriteCallback
import notify.NotifyCallback
import setup.NotificationsEnabledCallback
import java.util.UUID
import app.model.WatchfaceBand4
import app.model.WatchfaceBand5
import app.model.WatchfaceData

@SuppressLint("MissingPermission")
class Band4Manager(context: Context) : WatchfaceDeviceBase(context) {

    /**
     * Control characteristic: it gets the header and the single-byte commands sent through
     * writeValue.
     */
    lateinit var characteristicFirmware: BluetoothGattCharacteristic

    /**
     * Receives the raw face bytes during sendFirmware.
     */
    lateinit var characteristicFirmwareData: BluetoothGattCharacteristic

    /**
     * Null until findCharacteristics finds a match; onDeviceReady writes its optional 10-byte
     * packet here.
     */
    @JvmField
    var notifyCharacteristic: BluetoothGattCharacteristic? = null

    lateinit var watchFace: WatchfaceBand4

    override fun prepare(watchFace: WatchfaceData, path: String) {
        // Any other WatchfaceData subtype makes this cast throw ClassCastException.
        this.watchFace = watchFace as WatchfaceBand4
        deviceName = "Mi Smart Band 4"
    }

    override fun onDeviceReady() {
        // Requests are enqueued in this order: the base class's opening request, notification
        // setup on the control characteristic, the enable write with its done and fail handlers,
        // the optional notify packet, then the header.
        beginRequests().enqueue()

        notifyRequest(characteristicFirmware).with(ConnectCallback(this, 4))

        val enableRequest = writeRequest(characteristicFirmware)
        enableRequest.done(NotificationsEnabledCallback(this, 4))
        enableRequest.fail(NotificationHandler(this))
        enableRequest.enqueue()

        val bytes = watchFace.bytes()

        // Only faces that hasMagic accepts get this ten-byte packet; its last four bytes are
        // copied unchanged from offsets 18 to 21 of the face.
        if (BytesUtil.hasMagic(bytes, WatchfaceBand5.MAGIC)) {
            val data = byteArrayOf(0x39,
                0, 0, 0xff.toByte(), 0xff.toByte(), 0xff.toByte(),
                bytes[18], bytes[19], bytes[20], bytes[21])

            val request = chunkedWrite(notifyCharacteristic, data, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE)
            request.fail(NotifyCallback(this, 2))
            request.enqueue()
        }

        // Header layout: bytes 1 and 8, then the first four bytes toBytes gives for the face
        // length, then the first four for its checksum, ten bytes in all.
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
        // A missing service or firmware characteristic returns false at once, and
        // characteristicFirmware may already be assigned when only the data characteristic is
        // missing.
        val service = gatt.getService(SERVICE_UUID) ?: return false
        characteristicFirmware = service.getCharacteristic(FIRMWARE_CHAR_UUID) ?: return false
        characteristicFirmwareData = service.getCharacteristic(FIRMWARE_DATA_CHAR_UUID) ?: return false

        // Every service is scanned, not just the firmware one; break leaves only the inner loop,
        // so if several services hold the UUID, the last one scanned wins.
        for (svc in gatt.services) {
            for (char in svc.characteristics) {
                if (char.uuid == NOTIFY_CHAR_UUID) {
                    notifyCharacteristic = char
                    break
                }
            }
        }

        // False here means the firmware pair was found but no notify characteristic was.
        return notifyCharacteristic != null
    }

    fun sendFirmware() {
        // 3 starts the data: the band takes the chunks that follow.
        writeValue(characteristicFirmware, byteArrayOf(3))
        // These are the same bytes the header described, so the streamed length and checksum match
        // it.
        val firmware = watchFace.bytes()
        // Integer division drops a trailing partial packet from the count. scale turns a packet
        // index into a fraction: 200 packets give scale 0.005.
        val packetCount = firmware.size / TransferConfig.PACKET_SIZE
        val scale = 1.0 / packetCount
        val request = chunkedWrite(characteristicFirmwareData, firmware, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE)
        // ChunkWriter(13) splits the data, and Band4ProgressListener is called for each packet
        // with the scale above.
        request.split(ChunkWriter(13), Band4ProgressListener(this, scale))
        request.done(SuccessCallback(this, 5))
        request.fail(InstallResultCallback(this, 2))
        request.enqueue()
    }

    /**
     * WRITE_TYPE_DEFAULT asks for an acknowledged write, unlike the no-response streaming in
     * sendFirmware; the failure handler is given the data array that was being written.
     */
    fun writeValue(char: BluetoothGattCharacteristic, data: ByteArray) {
        val request = chunkedWrite(char, data, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT)
        request.done(CallbackAdapter(this, 0))
        request.fail(WriteCallback(1, data, this))
        request.enqueue()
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
