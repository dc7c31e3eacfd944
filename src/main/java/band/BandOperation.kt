/*
 * Four aliases of WatchfaceDeviceBase; all name the same type, so they are interchangeable.
 */
package band

import band.watchface.WatchfaceDeviceBase

typealias BandOperation = WatchfaceDeviceBase

typealias EnableNotificationsOperation = WatchfaceDeviceBase

typealias SendCommandOperation = WatchfaceDeviceBase

typealias WriteConfigurationOperation = WatchfaceDeviceBase
