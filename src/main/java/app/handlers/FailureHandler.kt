/*
 * A Band 6 Step that logs nothing on success; a failure ends the install with error 0.
 */
package app.handlers

import band.watchface.MiBand6Device
import band.watchface.WatchfaceDeviceBase

class FailureHandler(target: MiBand6Device, kind: Int) :
    WatchfaceDeviceBase.Step(target, null, "Sending the watch face header failed")
