package com.elrorel.miband

import android.app.Application
import device.DeviceModelUtils

/**
 * The application; it holds the component that injects the activities and builds the view
 * models.
 */
class MiBandApp : Application(), Z6.b_2 {
    val component by lazy { AppComponent(this) }

    override fun a(): Any = component

    fun getBandModel() = DeviceModelUtils.getBandModel(this)
}
