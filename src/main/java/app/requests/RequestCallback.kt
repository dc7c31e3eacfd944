/*
 * A Step that logs Chunk written; a failure logs Writing failed and ends the install.
 */
package app.requests

import band.watchface.WatchfaceDeviceBase

class RequestCallback(target: WatchfaceDeviceBase, kind: Int) :
    WatchfaceDeviceBase.Step(target, "Chunk written", "Writing failed")
