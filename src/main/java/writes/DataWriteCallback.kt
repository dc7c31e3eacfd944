package writes

import band.watchface.Band5Manager
import band.watchface.WatchfaceDeviceBase

class DataWriteCallback(data: ByteArray, target: Band5Manager) :
    WatchfaceDeviceBase.Step(target, null, "Writing ${data.size} bytes failed")
