package band.watchface

import android.bluetooth.BluetoothDevice
import callbacks.DeviceProgressCallback
import numeric.MathUtils

class Band4ProgressListener(@JvmField val owner: Band4Manager, @JvmField val scale: Double) : DeviceProgressCallback {

    override fun onProgress(device: BluetoothDevice, progress: Int) {
        val bg = owner as Band4Manager
        val pr = bg.progressReporter
        pr?.report(MathUtils.roundPercent(scale * progress * 100))

        if (progress > 0 && progress % 100 == 0) {
            bg.writeValue(bg.characteristicFirmware, byteArrayOf(0))
        }
    }
}
