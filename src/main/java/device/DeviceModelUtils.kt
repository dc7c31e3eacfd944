/*
 * The model is stored by enum name, and the name must equal a BandModel constant exactly,
 * including case.
 */
package device

import android.content.Context
import band.BandModel
import data.Preferences

/** The user's band model, a setting in the app's default preferences (Band 8 until one is set). */
object DeviceModelUtils {
    const val KEY_BAND_MODEL = "band_model"

    @JvmStatic
    fun getBandModel(context: Context): BandModel {
        val name = Preferences(context).sharedPreferences.getString(KEY_BAND_MODEL, null)
        return BandModel.values().firstOrNull { it.name == name } ?: BandModel.MI_BAND_8
    }
}
