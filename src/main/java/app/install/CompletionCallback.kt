/*
 * A Step that logs Notifications enabled, or Writing command failed on failure.
 */
package app.install

import band.watchface.WatchfaceDeviceBase

class CompletionCallback(target: WatchfaceDeviceBase, kind: Int) :
    WatchfaceDeviceBase.Step(target, "Notifications enabled", "Writing command failed")
