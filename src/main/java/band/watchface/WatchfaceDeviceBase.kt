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
import no.nordicsemi.android.ble.callback.DataReceivedCallback
import no.nordicsemi.android.ble.callback.FailCallback
import no.nordicsemi.android.ble.callback.SuccessCallback
import no.nordicsemi.android.ble.callback.WriteProgressCallback
import no.nordicsemi.android.ble.data.DataSplitter
import no.nordicsemi.android.ble.observer.ConnectionObserver

/**
 * One base for every band: a Nordic [BleManager] whose requests are built with slot fields (e:
 * done, f: fail, k: progress, l: splitter, a: data) and sent with a(). Every install ends once,
 * through [finishInstall] or [reportError], or stops when the band goes away first.
 */
abstract class WatchfaceDeviceBase(context: Context) : BleManager(context), ConnectionObserver {

    interface Listener {
        fun onConnected()
        fun updateProgress(progress: Int)
        fun report(progress: Int) = updateProgress(progress)
        fun onAuthenticated()
        fun onComplete()
        fun onError(code: Int)
        fun onStopped()
    }

    class Requests(private val queue: RequestQueue) {
        fun a() = queue.enqueue()
    }

    class Notification(private val callback: ValueChangedCallback) {
        var a: DataReceivedCallback? = null
            set(value) {
                field = value
                callback.with(value!!)
            }
    }

    class Write(private val request: WriteRequest) {
        var e: SuccessCallback? = null
        var f: FailCallback? = null
        var k: WriteProgressCallback? = null
        var l: DataSplitter? = null

        fun a() {
            e?.let { request.done(it) }
            f?.let { request.fail(it) }
            l?.let { splitter -> k?.let { request.split(splitter, it) } ?: request.split(splitter) }
            request.enqueue()
        }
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
            owner.state = 0
        }
    }

    var listener: Listener? = null
    val progressReporter get() = listener
    val callback get() = listener

    var deviceName = ""

    /** The failure code of the install; setting it ends the install with that code. */
    var state = -1
        @JvmName("changeState") set(value) {
            field = value
            reportError(value)
        }

    private var ended = false

    init {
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

    override fun isRequiredServiceSupported(gatt: BluetoothGatt) = findCharacteristics(gatt)

    fun awaitDisconnect(name: String) {
        deviceName = name
    }

    fun install(device: BluetoothDevice) {
        connect(device).useAutoConnect(false).retry(2, 200)
            .done { listener?.onConnected() }
            .fail { _, status ->
                log("Connection failed: $status")
                reportError(0)
            }
            .enqueue()
    }

    fun finishInstall() {
        ended = true
        log("Watch face installed")
    }

    fun reportError(code: Int) {
        if (ended) return
        ended = true
        log("Install failed: $code")
        listener?.onError(code)
        close()
    }

    fun beginRequests() = Requests(beginAtomicRequestQueue())

    fun notifyRequest(characteristic: BluetoothGattCharacteristic) =
        Notification(setNotificationCallback(characteristic))

    fun writeRequest(characteristic: BluetoothGattCharacteristic) =
        Write(enableNotifications(characteristic))

    fun chunkedWrite(characteristic: BluetoothGattCharacteristic?, data: ByteArray, type: Int) =
        Write(writeCharacteristic(characteristic, data, type))

    fun i() = beginRequests()

    fun j(characteristic: BluetoothGattCharacteristic) = notifyRequest(characteristic)

    fun d(characteristic: BluetoothGattCharacteristic) = writeRequest(characteristic)

    fun k(characteristic: BluetoothGattCharacteristic?, data: ByteArray, type: Int) =
        chunkedWrite(characteristic, data, type)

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
