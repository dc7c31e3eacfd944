/*
 * A Band5Manager step carrying null and the message for failed notification enabling.
 */
package errors

import band.watchface.Band5Manager
import band.watchface.WatchfaceDeviceBase

class ErrorHandler(target: Band5Manager, kind: Int) :
    WatchfaceDeviceBase.Step(target, null, "Enabling notifications failed")
