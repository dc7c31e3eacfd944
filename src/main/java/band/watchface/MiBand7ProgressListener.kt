/*
 * Reports upload progress for one Band 7 slice to the device listener, if one is set;
 * MiBand7Device passes the slice's start fraction as progressBase and its per-packet share as
 * progressScale.
 */
package band.watchface

import android.bluetooth.BluetoothDevice
import numeric.MathUtils
import callbacks.DeviceProgressCallback

class MiBand7ProgressListener(
    private val device: MiBand7Device,
    private val progressBase: Double,
    private val progressScale: Double
) : DeviceProgressCallback {
    /**
     * Reports round((progressBase + packetIndex * progressScale) * 100); e.g. 0.5 + 100 * 0.001
     * gives 60.
     */
    override fun onProgress(device: BluetoothDevice, packetIndex: Int) {
        val progress = MathUtils.roundPercent((progressBase + packetIndex * progressScale) * 100)
        this.device.listener?.updateProgress(progress)
    }

}
