/*
 * A Step that logs Handshake sent; a failure ends the install.
 */
package app.connection

import band.watchface.WatchfaceDeviceBase

class ConnectionCallback(target: WatchfaceDeviceBase, kind: Int) :
    WatchfaceDeviceBase.Step(target, "Handshake sent", "Enabling notifications failed")
