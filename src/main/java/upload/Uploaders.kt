package upload

import band.watchface.Band4Manager
import band.watchface.MiBand6Device
import band.watchface.MiBand7Device
import band.watchface.WatchfaceDeviceBase
import band.watchface.XiaomiWatchfaceDevice

typealias FirmwareUploader = MiBand7Device

typealias ChunkUploader = MiBand6Device

typealias NotificationUploader = Band4Manager

typealias AckUploader = XiaomiWatchfaceDevice

typealias BasicUploader = WatchfaceDeviceBase
