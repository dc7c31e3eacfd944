/*
 * Reports Band5Manager upload progress as scale times packet index in percent; for example, scale
 * 0.005 at packet 100 gives 50 and also queues a single 0 byte on the control characteristic.
 */
package band.watchface

import android.bluetooth.BluetoothDevice
import callbacks.DeviceProgressCallback
import numeric.MathUtils

class Band5ProgressListener(@JvmField val owner: Band5Manager, @JvmField val scale: Double) : DeviceProgressCallback {

    override fun onProgress(device: BluetoothDevice, packetIndex: Int) {
        owner.progressReporter?.report(MathUtils.roundPercent(scale * packetIndex * 100))

        if (packetIndex > 0 && packetIndex % 100 == 0) {
            owner.writeValue(owner.characteristicFirmware, byteArrayOf(0))
        }
    }
}
