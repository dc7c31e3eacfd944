/*
 * Wraps one GATT characteristic of the Band 8/9 link. It frames outgoing commands and sorts
 * incoming notifications into control steps or protobuf commands for a CharacteristicCallback.
 * Once encrypted is on, it uses the shared XiaomiAuthService with this instance's own counter, so
 * separate wrappers keep separate counts.
 */
package app.ble

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import band.watchface.XiaomiAuthService
import com.elrorel.miband.proto.xiaomi.XiaomiProto
import no.nordicsemi.android.ble.callback.DataReceivedCallback
import no.nordicsemi.android.ble.data.Data

/**
 * One characteristic of the Band 8/9 link. A packet is either a four-byte control packet
 * (00 00 step 01 from the app, 00 00 step 02 back from the band) or [COMMAND] followed by a
 * protobuf command, encrypted with a running counter once [encrypted] is set.
 */
class XiaomiCharacteristic(
    val characteristic: BluetoothGattCharacteristic,
    private val callback: CharacteristicCallback? = null,
    private val reply: BluetoothGattCharacteristic = characteristic
) : DataReceivedCallback {

    interface CharacteristicCallback {
        fun sendHandshake(characteristic: BluetoothGattCharacteristic)
        fun sendSecretKey(characteristic: BluetoothGattCharacteristic)
        fun onReady()
        fun onDataReady()
        fun handleCommand(command: XiaomiProto.Command)
        fun onError()
    }

    /**
     * Set authService before turning this on, because the crypto calls assert that it is non-null.
     */
    var encrypted = false
    var authService: XiaomiAuthService? = null
    /**
     * Starts at 0 and goes up by one for each encrypted packet encoded or decoded here; it becomes
     * the last four bytes of the AES IV.
     */
    private var counter = 0

    fun encode(command: XiaomiProto.Command): ByteArray {
        val payload = command.toByteArray()
        return byteArrayOf(COMMAND) + if (encrypted) authService!!.encrypt(counter++, payload) else payload
    }

    override fun onDataReceived(device: BluetoothDevice, data: Data) {
        val bytes = data.value ?: return
        // A four-byte packet starting 00 00 is always taken as a control step and never as a
        // command; unknown steps are dropped.
        if (bytes.size == 4 && bytes[0] == 0.toByte() && bytes[1] == 0.toByte()) {
            when (bytes[2].toInt()) {
                1 -> callback?.sendSecretKey(reply)
                2 -> callback?.onReady()
                3 -> callback?.onDataReady()
            }
            return
        }
        val command = try {
            if (bytes.isEmpty() || bytes[0] != COMMAND) throw IllegalArgumentException("Not a command")
            val payload = bytes.copyOfRange(1, bytes.size)
            // The counter goes up before decryption, so a packet that then fails to parse still
            // uses up a count.
            XiaomiProto.Command.parseFrom(if (encrypted) authService!!.decrypt(counter++, payload) else payload)
        } catch (e: Exception) {
            callback?.onError()
            return
        }
        callback?.handleCommand(command)
    }

    companion object {
        const val COMMAND: Byte = 1
    }
}
