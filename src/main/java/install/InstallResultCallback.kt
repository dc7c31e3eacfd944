/*
 * A Band4Manager step carrying null and the message for a failed data send.
 */
package install

import band.watchface.Band4Manager
import band.watchface.WatchfaceDeviceBase

class InstallResultCallback(target: Band4Manager, kind: Int) :
    WatchfaceDeviceBase.Step(target, null, "Sending watchface data failed")
