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
     * Reports round((progressBase + percent * progressScale) * 100); e.g. 0.5 + 100 * 0.001 gives
     * 60.
     */
    override fun onProgress(device: BluetoothDevice, percent: Int) {
        val progress = MathUtils.roundPercent((progressBase + percent * progressScale) * 100)
        this.device.listener?.updateProgress(progress)
    }

}
