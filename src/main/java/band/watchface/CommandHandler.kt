/*
 * Drives a watchface install over the Xiaomi protobuf command channel. It first writes a handshake
 * and the auth data, then reacts to each incoming command by its type and subtype. A successful
 * auth (type 1) marks the three device characteristics as encrypted and sends an install-start
 * command. An incoming type 4/subtype 4 triggers a data-upload request carrying the file's MD5 and
 * size, and the type 22 ack that follows splits the framed file into numbered chunks kept on the
 * device. A type 4/subtype 1 ack of 1 finishes the install; chunk size, chunk list and auth flag
 * all live on the XiaomiWatchfaceDevice passed in.
 */
package band.watchface

import android.bluetooth.BluetoothGattCharacteristic
import app.ble.XiaomiCharacteristic
import app.callbacks.NotificationHandler
import app.connection.ConnectionCallback
import app.failures.FailureCallback
import app.requests.RequestCallback
import com.google.protobuf.ByteString
import com.elrorel.miband.proto.xiaomi.XiaomiProto
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.zip.CRC32
import kotlin.math.ceil
import kotlin.math.min

class CommandHandler(private val device: XiaomiWatchfaceDevice) : XiaomiCharacteristic.CharacteristicCallback {
    /**
     * Writes the fixed four-byte handshake as a write with response; success and failure go to the
     * callbacks with the codes shown.
     */
    override fun sendHandshake(characteristic: BluetoothGattCharacteristic) {
        val command = byteArrayOf(0, 0, 1, 1)
        device.chunkedWrite(characteristic, command, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT).apply {
            done(ConnectionCallback(device, 7))
            fail(RequestCallback(device, 5))
        }.enqueue()
    }

    /**
     * Sends the shared AUTH_DATA bytes; a completed write hands over to NotificationHandler and a
     * failed one to FailureCallback.
     */
    override fun sendSecretKey(characteristic: BluetoothGattCharacteristic) {
        device.chunkedWrite(characteristic, XiaomiWatchfaceDevice.AUTH_DATA, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT).apply {
            done(NotificationHandler(device))
            fail(FailureCallback(device, 5))
        }.enqueue()
    }

    override fun onReady() {}

    override fun onDataReady() {}

    override fun handleCommand(command: XiaomiProto.Command) {
        device.log("received command: $command")
        // A command whose type or subtype is not matched below is only logged.
        when (command.type) {
            22 -> if (command.subtype == 0) {
                // A nonzero unknown2 or resumePosition aborts with error 0, so an upload only ever
                // starts from position zero.
                if (
                    command.dataUpload.dataUploadAck.unknown2 != 0 || command.dataUpload.dataUploadAck.resumePosition != 0) {
                    device.reportError(0)
                    return
                } else {
                    device.chunkSize = if (command.dataUpload.dataUploadAck.hasChunkSize()) command.dataUpload.dataUploadAck.chunkSize else 2048
                }
                // Each chunk carries a 4-byte header, so payloadSize = chunkSize - 4 must be at
                // least 1; a chunkSize of 4 would make the chunk count divide by zero.
                if (device.chunkSize <= 4) {
                    device.reportError(0)
                    return
                }
                // The frame is 1 + 1 + 16 (MD5) + 4 (length) = 22 bytes of prefix followed by the
                // file itself.
                val data: ByteBuffer = ByteBuffer.allocate(22 + device.watchface.bytes().size)
                    .order(ByteOrder.LITTLE_ENDIAN)
                var digest: ByteArray? = null
                try {
                    val md5 = MessageDigest.getInstance("MD5")
                    md5.update(device.watchface.bytes())
                    digest = md5.digest()
                } catch (e: NoSuchAlgorithmException) {
                    // digest stays null
                }
                if (digest != null) {
                    data.put(0)
                    data.put(16)
                    data.put(digest)
                    data.putInt(device.watchface.bytes().size)
                    data.put(device.watchface.bytes())
                    // The CRC32 of the whole frame is appended as a little-endian int, so a
                    // 1000-byte file yields 22 + 1000 + 4 = 1026 bytes.
                    val dataBuffer: ByteBuffer = ByteBuffer.allocate(data.capacity() + 4).order(ByteOrder.LITTLE_ENDIAN)
                    dataBuffer.put(data.array())
                    val crc32 = CRC32()
                    crc32.update(data.array())
                    dataBuffer.putInt(crc32.value.toInt())
                    val fileUploadData: ByteArray = dataBuffer.array()
                    // With chunkSize 244, payloadSize is 240, and 1026 bytes give ceil(1026 / 240)
                    // = 5 chunks, the last holding 66 payload bytes.
                    val payloadSize: Int = device.chunkSize - 4
                    val totalChunks: Int = ceil(fileUploadData.size.toFloat() / payloadSize).toInt()
                    val chunkCount = (fileUploadData.size + payloadSize - 1) / payloadSize
                    var chunkNumber = 0
                    var pos = 0
                    // Chunk numbers start at 1, and pos is clamped to the array end so that the
                    // last chunk can be shorter.
                    while (chunkNumber < chunkCount) {
                        chunkNumber++
                        val offset = pos
                        pos = min(chunkNumber * payloadSize, fileUploadData.size)
                        var chunk = ByteArray(4 + pos - offset)
                        // The header is totalChunks, then chunkNumber, each as a little-endian
                        // 16-bit value; only the low 16 bits of each are kept.
                        chunk[0] = totalChunks.toByte()
                        chunk[1] = (totalChunks shr 8).toByte()
                        chunk[2] = chunkNumber.toByte()
                        chunk[3] = (chunkNumber shr 8).toByte()
                        System.arraycopy(fileUploadData, offset, chunk, 4, pos - offset)
                        // Once authenticated, each whole chunk, header included, is encrypted
                        // through authService.
                        if (device.authenticated) {
                            chunk = device.authService.encrypt(0, chunk)
                        }
                        device.chunks.add(chunk)
                    }
                    // progressStep is the share of progress each chunk stands for, and only the
                    // chunk at device.chunkIndex is sent from here.
                    device.progressStep = 1.0 / device.chunks.size
                    device.sendChunk(
                        device.chunks[device.chunkIndex]
                    )
                } else {
                    // Error 3 means MD5 was unavailable, and nothing is sent.
                    device.reportError(3)
                }
            }

            4 -> when (command.subtype) {
                1 -> {
                    // Any other ack value, or a missing ack, leaves the install open.
                    if (command.watchface.hasAck() && command.watchface.ack == 1) {
                        device.finishInstall()
                        device.listener?.onComplete()
                        device.close()
                    }
                }
                4 -> {
                    var digest: ByteArray? = null
                    try {
                        val md5 = MessageDigest.getInstance("MD5")
                        md5.update(device.watchface.bytes())
                        digest = md5.digest()
                    } catch (e: NoSuchAlgorithmException) {
                        // digest stays null
                    }
                    if (digest == null) {
                        device.reportError(3)
                    } else {
                        // Announces type 16, the MD5 and the size; the type 22/subtype 0 ack
                        // handled above then starts the chunk transfer.
                        val request =
                            XiaomiProto.Command.newBuilder().setType(22).setSubtype(0).setDataUpload(
                                XiaomiProto.DataUpload.newBuilder().setDataUploadRequest(
                                    XiaomiProto.DataUploadRequest.newBuilder()
                                        .setType(16)
                                        .setMd5Sum(ByteString.copyFrom(digest))
                                        .setSize(device.watchface.bytes().size)
                                )
                            ).build()
                        device.sendCommand(request)
                    }
                }
            }

            1 -> when (command.subtype) {
                5, 27 -> {
                    // subtype 27 needs no status check
                    if (command.subtype == 27 || command.auth.status == 1) {
                        device.authenticated = true
                        device.listener?.onAuthenticated()
                        // Characteristics are marked encrypted before installStartCommand is sent, so
                        // it goes out with authService in place.
                        for (characteristic in listOf(
                            device.characteristicCommandRead,
                            device.characteristicCommandWrite,
                            device.characteristicDataUpload
                        )) {
                            characteristic.encrypted = true
                            characteristic.authService = device.authService
                        }
                        // The install-start command announces the watchface id and its byte size.
                        val installStartCommand =
                            XiaomiProto.Command.newBuilder().setType(4).setSubtype(4).setWatchface(
                                XiaomiProto.Watchface.newBuilder().setWatchfaceInstallStart(
                                    XiaomiProto.WatchfaceInstallStart.newBuilder()
                                        .setId(device.watchface.id)
                                        .setSize(device.watchface.bytes().size)
                                ).build()
                            ).build()
                        device.sendCommand(installStartCommand)
                    }
                }
                26 -> {
                    // authService turns the watch nonce into a reply request; a null result aborts
                    // with error 2.
                    val request = device.authService.handleWatchNonce(
                        command.auth.watchNonce
                    )
                    if (request == null) {
                        device.reportError(2)
                        device.log("Error handling nonce")
                        return
                    }
                    device.sendCommand(request)
                }
            }
        }
    }

    /**
     * Any command-level error is reported as error 0.
     */
    override fun onError() {
        device.reportError(0)
        device.log("Error handling command")
    }
}
