/*
 * A Band 7 Step with no success log; a failure ends the install with error 0.
 */
package band.watchface

class WatchfaceCallback(target: MiBand7Device, kind: Int) :
    WatchfaceDeviceBase.Step(target, null, "Enabling notifications failed")
