/*
 * A Step that logs Notifications enabled; on failure it logs Sending auth data failed.
 */
package app.failures

import band.watchface.WatchfaceDeviceBase

class FailureCallback(target: WatchfaceDeviceBase, kind: Int) :
    WatchfaceDeviceBase.Step(target, "Notifications enabled", "Sending auth data failed")
