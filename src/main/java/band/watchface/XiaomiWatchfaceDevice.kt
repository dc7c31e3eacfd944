/*
 * Installs a face on a Band 8 or 9 through the service at SERVICE_UUID. isRequiredServiceSupported
 * wraps the three characteristics, and initialize enables notifications on the command-read one
 * and starts the handshake. CommandHandler, fed by that characteristic, then drives the rest
 * through sendCommand and sendChunk. Commands are written with a response through the write
 * wrapper, which frames and counts them; file chunks go through the upload characteristic without
 * a response, one chunk after another.
 */
package band.watchface

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import app.ble.XiaomiCharacteristic
import app.failures.FailureCallback
import app.model.WatchfaceData
import app.model.XiaomiWatchface
import app.requests.RequestCallback
import chunking.ChunkWriter
import com.elrorel.miband.proto.xiaomi.XiaomiProto
import java.util.UUID

/**
 * Band 8 and 9: after a handshake the band sends its nonce, [CommandHandler] authenticates with
 * the stored key, asks for a data upload and sends the file in chunks until the band acks the
 * install.
 */
@SuppressLint("MissingPermission")
class XiaomiWatchfaceDevice(context: Context, secret: String, private val bandName: String) : WatchfaceDeviceBase(context) {
    lateinit var watchface: XiaomiWatchface
    val authService = XiaomiAuthService(secret)
    lateinit var characteristicCommandRead: XiaomiCharacteristic
    lateinit var characteristicCommandWrite: XiaomiCharacteristic
    lateinit var characteristicDataUpload: XiaomiCharacteristic
    var authenticated = false
    var chunkSize = 0
    val chunks = mutableListOf<ByteArray>()
    var chunkIndex = 0
    var progressStep = 0.0
    private val commandHandler = CommandHandler(this)

    override fun bindWatchFace(data: WatchfaceData, name: String) {
        // A file that is not a XiaomiWatchface throws here; awaitDisconnect stores the
        // constructor's bandName as deviceName.
        watchface = data as XiaomiWatchface
        awaitDisconnect(bandName)
    }

    override fun isRequiredServiceSupported(gatt: BluetoothGatt): Boolean {
        val service = gatt.getService(SERVICE_UUID) ?: return false
        val write = service.getCharacteristic(COMMAND_WRITE_UUID) ?: return false
        val read = service.getCharacteristic(COMMAND_READ_UUID) ?: return false
        val upload = service.getCharacteristic(DATA_UPLOAD_UUID) ?: return false
        // Only the read wrapper gets the handler, with the write characteristic as its reply, so
        // control packets received on it are answered through the write side.
        characteristicCommandRead = XiaomiCharacteristic(read, commandHandler, write)
        characteristicCommandWrite = XiaomiCharacteristic(write)
        characteristicDataUpload = XiaomiCharacteristic(upload)
        return true
    }

    override fun initialize() {
        beginRequests().enqueue()
        // The read wrapper becomes the notification callback, so its decode counter follows
        // incoming packets only.
        notifyRequest(characteristicCommandRead.characteristic).with(characteristicCommandRead)
        writeRequest(characteristicCommandRead.characteristic).apply {
            // If enabling notifications fails, Sending auth data failed is logged and the install
            // ends with error 0.
            fail(FailureCallback(this@XiaomiWatchfaceDevice, 5))
        }.enqueue()
        commandHandler.sendHandshake(characteristicCommandWrite.characteristic)
    }

    fun sendCommand(command: XiaomiProto.Command) {
        log("sending command: $command")
        // Encoding happens at call time and takes the write wrapper's next counter value while
        // encryption is on.
        chunkedWrite(characteristicCommandWrite.characteristic, characteristicCommandWrite.encode(command), BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT).apply {
            fail(RequestCallback(this@XiaomiWatchfaceDevice, 5))
        }.enqueue()
    }

    /** Sends one chunk; each chunk written sends the next, and the band's ack ends the install. */
    fun sendChunk(chunk: ByteArray) {
        chunkedWrite(characteristicDataUpload.characteristic, chunk, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE).apply {
            // The progress arguments are a step per packet and a start; for example, progressStep
            // 10 and a 2000-byte chunk give 100 packets at 0.1 each, starting at 30 for chunkIndex
            // 3.
            split(ChunkWriter(13), MiBand6ProgressListener(progressStep / (chunk.size / Units.BYTES_PER_UNIT), chunkIndex * progressStep, this@XiaomiWatchfaceDevice))
            done {
                // chunks and chunkIndex must be set before the first call; after the last chunk,
                // nothing more is sent from here.
                chunkIndex++
                if (chunkIndex < chunks.size) sendChunk(chunks[chunkIndex])
            }
            fail(RequestCallback(this@XiaomiWatchfaceDevice, 5))
        }.enqueue()
    }

    companion object {
        @JvmField
        val AUTH_DATA = byteArrayOf(0, 0, 2, 1)
        val SERVICE_UUID: UUID = UUID.fromString("0000fe95-0000-1000-8000-00805f9b34fb")
        val COMMAND_READ_UUID: UUID = UUID.fromString("00000101-0000-1000-8000-00805f9b34fb")
        val COMMAND_WRITE_UUID: UUID = UUID.fromString("00000102-0000-1000-8000-00805f9b34fb")
        val DATA_UPLOAD_UUID: UUID = UUID.fromString("00000103-0000-1000-8000-00805f9b34fb")
    }
}
