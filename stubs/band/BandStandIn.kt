// Stands in for the band device: a GATT peer with the services of one band model. It answers
// each upload protocol from the band's side with values taken from what the app wrote, keeps
// the bytes it received, and fails the step named in failStep ("D2", "D3", "nonce", "ack",
// "write"). attach() wraps the app's BluetoothGattCallback on a connection.
package band

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.os.Handler
import android.os.Looper
import band.watchface.MiBand6Device
import band.watchface.XiaomiWatchfaceDevice
import com.elrorel.miband.proto.xiaomi.XiaomiProto
import com.google.protobuf.ByteString
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.util.UUID
import java.util.zip.CRC32
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class BandStandIn(val model: BandModel, key: String = "") {
    var failStep: String? = null
    var chunkSize = 244

    /** The watch-face bytes the band took in. */
    val received = ByteArrayOutputStream()

    /** Every write, as (characteristic, bytes). */
    val writes = mutableListOf<Pair<UUID, ByteArray>>()
    var installedId: String? = null

    private val key = key.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
    private val xiaomi = model == BandModel.MI_BAND_8 || model == BandModel.MI_BAND_9
    private lateinit var gatt: BluetoothGatt
    private lateinit var app: BluetoothGattCallback
    private var size = 0
    private var crc = 0
    private var chunkEnd = 0
    private val chunk = ByteArrayOutputStream()
    private val upload = ByteArrayOutputStream()
    private var watchNonce = ByteArray(16)
    private var session: ByteArray? = null
    private var inCounter = 0
    private var outCounter = 0

    val services: List<BluetoothGattService> = if (xiaomi) {
        listOf(service(XiaomiWatchfaceDevice.SERVICE_UUID,
            XiaomiWatchfaceDevice.COMMAND_READ_UUID, XiaomiWatchfaceDevice.COMMAND_WRITE_UUID, XiaomiWatchfaceDevice.DATA_UPLOAD_UUID))
    } else {
        listOf(service(MiBand6Device.firmwareServiceUuid, MiBand6Device.firmwareCharacteristicUuid, MiBand6Device.firmwareDataCharacteristicUuid),
            service(UUID.fromString("0000fee0-0000-1000-8000-00805f9b34fb"), MiBand6Device.commandCharacteristicUuid))
    }

    private fun service(uuid: UUID, vararg characteristics: UUID) =
        BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
            for (id in characteristics) {
                val properties = BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE or
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY
                addCharacteristic(BluetoothGattCharacteristic(id, properties, BluetoothGattCharacteristic.PERMISSION_WRITE).apply {
                    addDescriptor(BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE))
                })
            }
        }

    fun attach(gatt: BluetoothGatt, app: BluetoothGattCallback): BluetoothGattCallback {
        this.gatt = gatt
        this.app = app
        return object : BluetoothGattCallback() {
            override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) = app.onConnectionStateChange(gatt, status, newState)
            override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) = app.onServicesDiscovered(gatt, status)
            override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) = app.onDescriptorWrite(gatt, descriptor, status)
            override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) = app.onMtuChanged(gatt, mtu, status)

            override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
                val value = characteristic.value.copyOf()
                // No write is checked against the negotiated MTU; on a real link one write without
                // response carries at most MTU minus 3 bytes, so writes a device could not take
                // still arrive whole here.
                val data = characteristic.uuid == MiBand6Device.firmwareDataCharacteristicUuid || characteristic.uuid == XiaomiWatchfaceDevice.DATA_UPLOAD_UUID
                if (data && failStep == "write") {
                    app.onCharacteristicWrite(gatt, characteristic, BluetoothGatt.GATT_FAILURE)
                    return
                }
                writes += characteristic.uuid to value
                if (xiaomi) xiaomiWrite(characteristic.uuid, value) else firmwareWrite(characteristic.uuid, value)
                app.onCharacteristicWrite(gatt, characteristic, status)
            }
        }
    }

    private fun notify(uuid: UUID, vararg bytes: Int) = notify(uuid, ByteArray(bytes.size) { bytes[it].toByte() })

    private fun notify(uuid: UUID, value: ByteArray) {
        val characteristic = services.firstNotNullOf { it.getCharacteristic(uuid) }
        // Replies are posted to the main looper, so they reach the app on the main thread after
        // the write callback returns; a real stack calls BluetoothGattCallback on an unspecified
        // background thread unless a Handler was passed to connectGatt.
        Handler(Looper.getMainLooper()).post {
            characteristic.value = value
            app.onCharacteristicChanged(gatt, characteristic, value)
        }
    }

    private fun le32(bytes: ByteArray, at: Int) = ByteBuffer.wrap(bytes, at, 4).order(ByteOrder.LITTLE_ENDIAN).int

    private fun firmwareWrite(uuid: UUID, value: ByteArray) {
        val reply = MiBand6Device.firmwareCharacteristicUuid
        if (uuid == MiBand6Device.firmwareDataCharacteristicUuid) {
            received.write(value)
            if (received.size() >= chunkEnd) {
                val offset = received.size()
                chunkEnd = minOf(offset + chunkSize, size)
                notify(reply, 0x10, 0xD4, offset, offset shr 8, offset shr 16, offset shr 24)
            }
            return
        }
        if (uuid != reply) return
        when (value[0].toInt() and 0xFF) {
            0xD0 -> notify(reply, 0x10, 0xD0, 1, 0, chunkSize, chunkSize shr 8)
            0xD2 -> {
                size = le32(value, 2)
                crc = le32(value, 6)
                chunkSize = (value[10].toInt() and 0xFF) or ((value[11].toInt() and 0xFF) shl 8)
                notify(reply, 0x10, 0xD2, if (failStep == "D2") 0x22 else 1)
            }
            0xD3 -> {
                chunkEnd = minOf(chunkSize, size)
                notify(reply, 0x10, 0xD3, if (failStep == "D3") 0x47 else 1)
            }
            0xD5 -> notify(reply, 0x10, 0xD5, 1)
            0xD6 -> {
                val whole = received.size() == size && CRC32().apply { update(received.toByteArray()) }.value.toInt() == crc
                notify(reply, 0x10, 0xD6, if (whole) 1 else 0)
            }
        }
    }

    private fun hmac(data: ByteArray) = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(key, "HmacSHA256")) }.doFinal(data)

    private fun crypt(mode: Int, counter: Int, data: ByteArray): ByteArray {
        val iv = session!!.copyOfRange(16, 28) + ByteBuffer.allocate(4).putInt(counter).array()
        return Cipher.getInstance("AES/CTR/NoPadding").apply { init(mode, SecretKeySpec(session, 0, 16, "AES"), IvParameterSpec(iv)) }.doFinal(data)
    }

    private fun send(command: XiaomiProto.Command) {
        val payload = command.toByteArray()
        notify(XiaomiWatchfaceDevice.COMMAND_READ_UUID, byteArrayOf(1) + if (session != null) crypt(Cipher.ENCRYPT_MODE, outCounter++, payload) else payload)
    }

    private fun command(type: Int, subtype: Int) = XiaomiProto.Command.newBuilder().setType(type).setSubtype(subtype)

    private fun xiaomiWrite(uuid: UUID, value: ByteArray) {
        val read = XiaomiWatchfaceDevice.COMMAND_READ_UUID
        if (uuid == XiaomiWatchfaceDevice.DATA_UPLOAD_UUID) {
            chunk.write(value)
            val total = 22 + size + 4
            val payload = chunkSize - 4
            val index = upload.size() / payload
            if (chunk.size() < 4 + minOf(payload, total - index * payload)) return
            val plain = if (session != null) crypt(Cipher.DECRYPT_MODE, 0, chunk.toByteArray()) else chunk.toByteArray()
            chunk.reset()
            upload.write(plain, 4, plain.size - 4)
            if (upload.size() < total) return
            val bytes = upload.toByteArray()
            val file = bytes.copyOfRange(22, 22 + size)
            received.write(file)
            val crcOk = CRC32().apply { update(bytes, 0, total - 4) }.value.toInt() == le32(bytes, total - 4)
            val ok = crcOk && MessageDigest.getInstance("MD5").digest(file).contentEquals(bytes.copyOfRange(2, 18))
            send(command(4, 1).setWatchface(XiaomiProto.Watchface.newBuilder().setAck(if (ok) 1 else 0)).build())
            return
        }
        if (value.size == 4 && value[0] == 0.toByte() && value[1] == 0.toByte()) {
            notify(read, 0, 0, value[2].toInt(), 2)
            if (value[2] == 2.toByte()) {
                java.security.SecureRandom().nextBytes(watchNonce)
                val proof = if (failStep == "nonce") ByteArray(32) else hmac(watchNonce)
                send(command(1, 26).setAuth(XiaomiProto.Auth.newBuilder().setWatchNonce(
                    XiaomiProto.WatchNonce.newBuilder().setNonce(ByteString.copyFrom(watchNonce)).setHmac(ByteString.copyFrom(proof)))).build())
            }
            return
        }
        val body = value.copyOfRange(1, value.size)
        val command = XiaomiProto.Command.parseFrom(if (session != null) crypt(Cipher.DECRYPT_MODE, inCounter++, body) else body)
        when (command.type to command.subtype) {
            1 to 27 -> {
                val phoneNonce = command.auth.phoneNonce.nonce.toByteArray()
                val ok = hmac(watchNonce + phoneNonce).contentEquals(command.auth.phoneNonce.hmac.toByteArray())
                send(command(1, 5).setAuth(XiaomiProto.Auth.newBuilder().setStatus(if (ok) 1 else 0)).build())
                if (ok) session = hmac(phoneNonce + watchNonce)
            }
            4 to 4 -> {
                installedId = command.watchface.watchfaceInstallStart.id
                size = command.watchface.watchfaceInstallStart.size
                send(command(4, 4).build())
            }
            22 to 0 -> {
                size = command.dataUpload.dataUploadRequest.size
                send(command(22, 0).setDataUpload(XiaomiProto.DataUpload.newBuilder().setDataUploadAck(
                    XiaomiProto.DataUploadAck.newBuilder().setUnknown2(0).setResumePosition(if (failStep == "ack") 1 else 0)
                        .setChunkSize(chunkSize))).build())
            }
        }
    }
}
