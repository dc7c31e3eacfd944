package band.watchface

import android.bluetooth.BluetoothDevice
import callbacks.DeviceProgressCallback
import numeric.MathUtils

class OffsetProgressListener(@JvmField val owner: MiBand6Device, @JvmField val offset: Double, @JvmField val factor: Double) : DeviceProgressCallback {

    override fun onProgress(device: BluetoothDevice, progress: Int) {
        val dd = owner as MiBand6Device
        val pr = dd.progressReporter
        pr?.report(MathUtils.roundPercent((offset + progress * factor) * 100))
    }
}
