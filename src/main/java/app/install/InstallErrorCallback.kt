/*
 * A Step with no success log; kind 5 reports a failed chunk write.
 */
package app.install

import band.watchface.WatchfaceDeviceBase

class InstallErrorCallback(target: WatchfaceDeviceBase, kind: Int) :
    WatchfaceDeviceBase.Step(target, null, if (kind == 5) "Writing chunk failed" else "Writing command failed")
