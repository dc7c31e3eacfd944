package install

import band.watchface.Band4Manager
import band.watchface.WatchfaceDeviceBase

class WriteCallback(kind: Int, data: ByteArray, target: Band4Manager) :
    WatchfaceDeviceBase.Step(target, null, "Writing ${data.size} bytes failed")
