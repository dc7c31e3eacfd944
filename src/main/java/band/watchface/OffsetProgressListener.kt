/*
 * Reports MiBand6Device progress as offset plus packetIndex times factor; for example, offset 0.5,
 * factor 0.001 and packet 200 give 0.7, so 70 goes to roundPercent.
 */
package band.watchface

import android.bluetooth.BluetoothDevice
import callbacks.DeviceProgressCallback
import numeric.MathUtils

class OffsetProgressListener(@JvmField val owner: MiBand6Device, @JvmField val offset: Double, @JvmField val factor: Double) : DeviceProgressCallback {

    override fun onProgress(device: BluetoothDevice, packetIndex: Int) {
        owner.progressReporter?.report(MathUtils.roundPercent((offset + packetIndex * factor) * 100))
    }
}
