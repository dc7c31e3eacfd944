/*
 * Two thin entry points into the PremiumHelper library, one taking an activity and a delay, the
 * other an event name.
 */
package helper

import android.app.Activity
import com.zipoapps.premiumhelper.PremiumHelper

// Install events go to the premium SDK's analytics and happy-moment prompt, as on the detail screen.
object AnalyticsLogger {
    fun trackInstall(activity: Activity, delayMillis: Int) {
        com.zipoapps.premiumhelper.d_2.c(activity, -1, delayMillis, null)
    }

    fun logEvent(name: String) {
        PremiumHelper.getInstance().j.p(name)
    }
}
