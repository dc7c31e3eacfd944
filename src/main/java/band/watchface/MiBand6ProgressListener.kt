/*
 * Turns a packet index into a rounded percent, (percentOffset + progressFactor * packetIndex) *
 * 100, and passes it to the device listener when one is set.
 */
package band.watchface

import android.bluetooth.BluetoothDevice
import numeric.MathUtils
import callbacks.DeviceProgressCallback

class MiBand6ProgressListener(
    private val progressFactor: Double,
    private val percentOffset: Double,
    private val device: XiaomiWatchfaceDevice
) : DeviceProgressCallback {
    override fun onProgress(device: BluetoothDevice, packetIndex: Int) {
        val progress = MathUtils.roundPercent((percentOffset + progressFactor * packetIndex) * 100)
        this.device.listener?.updateProgress(progress)
    }
}
