/*
 * A Band5Manager step carrying null and the message for a failed header send.
 */
package handlers

import band.watchface.Band5Manager
import band.watchface.WatchfaceDeviceBase

class WriteFailureHandler(target: Band5Manager, kind: Int) :
    WatchfaceDeviceBase.Step(target, null, "Sending the watch face header failed")
