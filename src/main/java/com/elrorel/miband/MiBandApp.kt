/*
 * The lazily built AppComponent doubles as Hilt's generated component, so generatedComponent()
 * returns the same instance every time; getBandModel reads the stored model.
 */
package com.elrorel.miband

import android.app.Application
import dagger.hilt.internal.GeneratedComponentManager
import device.DeviceModelUtils

/**
 * The application; it holds the component that injects the activities and builds the view
 * models.
 */
class MiBandApp : Application(), GeneratedComponentManager<Any> {
    val component by lazy { AppComponent(this) }

    override fun generatedComponent(): Any = component

    fun getBandModel() = DeviceModelUtils.getBandModel(this)
}
