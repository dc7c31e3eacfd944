/*
 * Shared BLE manager of all the band installers: install connects, the subclass's initialize and
 * request callbacks drive the transfer, and the outcome reaches the Listener. The ended flag makes
 * the install end only once. finishInstall, reportError or a disconnect sets it, and whichever
 * comes later is ignored, so a close after a finished or failed install does not also report
 * onStopped. Step objects attach to single requests and turn a failure into error 0 through state.
 */
package band.watchface

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import android.util.Log
import app.model.WatchfaceData
import no.nordicsemi.android.ble.BleManager
import no.nordicsemi.android.ble.RequestQueue
import no.nordicsemi.android.ble.ValueChangedCallback
import no.nordicsemi.android.ble.WriteRequest
import no.nordicsemi.android.ble.callback.FailCallback
import no.nordicsemi.android.ble.callback.SuccessCallback
import no.nordicsemi.android.ble.observer.ConnectionObserver

/**
 * One base for every band: a Nordic [BleManager]. Every install ends once, through
 * [finishInstall] or [reportError], or stops when the band goes away first.
 */
abstract class WatchfaceDeviceBase(context: Context) : BleManager(context), ConnectionObserver {

    interface Listener {
        fun onConnected()
        fun updateProgress(progress: Int)
        /**
         * This defaults to updateProgress, so a listener needs to implement only that.
         */
        fun report(progress: Int) = updateProgress(progress)
        fun onAuthenticated()
        fun onComplete()
        fun onError(code: Int)
        fun onStopped()
    }

    /**
     * The done and fail callbacks of one request: done logs [done]; fail logs [failed] with the
     * status and ends the install with error 0.
     */
    open class Step(private val owner: WatchfaceDeviceBase, private val done: String?, private val failed: String) :
        SuccessCallback, FailCallback {
        override fun onRequestCompleted(device: BluetoothDevice) {
            done?.let(owner::log)
        }

        override fun onRequestFailed(device: BluetoothDevice, status: Int) {
            owner.log("$failed: $status")
            // Assigning state runs its setter, which calls reportError; for example, a failed
            // write gives onError(0) once and closes the connection.
            owner.state = 0
        }
    }

    var listener: Listener? = null
    /**
     * progressReporter and callback are read-only aliases of listener.
     */
    val progressReporter get() = listener
    val callback get() = listener

    var deviceName = ""

    /** The failure code of the install; setting it ends the install with that code. */
    var state = -1
        /**
         * The setter is renamed for the JVM because setState below would otherwise clash with it;
         * both end the install.
         */
        @JvmName("changeState") set(value) {
            field = value
            reportError(value)
        }

    private var ended = false

    init {
        // Registers itself, so the onDevice callbacks below receive the connection events.
        setConnectionObserver(this)
    }

    fun setState(value: Int) {
        state = value
    }

    fun isStopped() = ended

    fun log(message: String) {
        Log.i(TAG, message)
    }

    open fun prepare(watchFace: WatchfaceData, path: String) {}

    open fun bindWatchFace(data: WatchfaceData, name: String) = prepare(data, name)

    open fun findCharacteristics(gatt: BluetoothGatt) = false

    /**
     * This defaults to findCharacteristics, which returns false, so a subclass that overrides
     * neither rejects every band.
     */
    override fun isRequiredServiceSupported(gatt: BluetoothGatt) = findCharacteristics(gatt)

    fun awaitDisconnect(name: String) {
        deviceName = name
    }

    fun install(device: BluetoothDevice) {
        // Auto-connect is off; a failed attempt is retried twice, 200 ms apart, before the fail
        // branch reports error 0.
        connect(device).useAutoConnect(false).retry(2, 200)
            .done { listener?.onConnected() }
            .fail { _, status ->
                log("Connection failed: $status")
                reportError(0)
            }
            .enqueue()
    }

    fun finishInstall() {
        // Only sets ended and logs; the listener's onComplete is called by the caller, as in
        // adapters.SuccessCallback.
        ended = true
        log("Watch face installed")
    }

    fun reportError(code: Int) {
        // A second call, or a call after finishInstall or an early disconnect, does nothing.
        if (ended) return
        ended = true
        log("Install failed: $code")
        listener?.onError(code)
        // Closing disconnects the band, but ended is already set, so onDeviceDisconnected stays
        // silent.
        close()
    }

    fun beginRequests(): RequestQueue = beginAtomicRequestQueue()

    fun notifyRequest(characteristic: BluetoothGattCharacteristic): ValueChangedCallback =
        setNotificationCallback(characteristic)

    /**
     * This enables notifications on the characteristic; it writes no data.
     */
    fun writeRequest(characteristic: BluetoothGattCharacteristic): WriteRequest =
        enableNotifications(characteristic)

    fun chunkedWrite(characteristic: BluetoothGattCharacteristic?, data: ByteArray, type: Int): WriteRequest =
        writeCharacteristic(characteristic, data, type)

    override fun onDeviceConnecting(device: BluetoothDevice) {}

    override fun onDeviceConnected(device: BluetoothDevice) {}

    override fun onDeviceFailedToConnect(device: BluetoothDevice, reason: Int) {}

    override fun onDeviceReady(device: BluetoothDevice) {}

    override fun onDeviceDisconnecting(device: BluetoothDevice) {}

    override fun onDeviceDisconnected(device: BluetoothDevice, reason: Int) {
        if (ended) return
        ended = true
        log("Disconnected before the end: $reason")
        listener?.onStopped()
    }

    companion object {
        const val TAG = "WatchfaceDevice"
    }
}
