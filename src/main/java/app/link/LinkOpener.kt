/*
 * Starts a view intent for the fixed market URI from the given activity; if nothing handles it,
 * nothing happens.
 */
package app.link

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

// Opens the companion app's store page.
object LinkOpener {
    val uri: Uri = Uri.parse("market://details?id=com.xiaomi.wearable")

    fun open(activity: Activity) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            // no app can open the store link
        }
    }
}
