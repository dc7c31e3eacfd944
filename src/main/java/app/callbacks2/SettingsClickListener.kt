/*
 * Handles two click cases chosen by caseIndex: opening Settings from a FacesList and then
 * dismissing the dialog sheet, or passing both targets and the clicked view to x_2.b.
 */
package app.callbacks2

import android.content.Context
import android.content.Intent
import android.view.View

import com.yandex.mobile.ads.impl.eu
import com.yandex.mobile.ads.impl.x_2

import dialogs.DialogSheet

import miband8.watch.faces.views.FacesList
import miband8.watch.faces.views.Settings

class SettingsClickListener(val caseIndex: Int, val target: Any, val other: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (caseIndex) {
            0 -> {
                val context: Context = target as FacesList
                val dialogSheet = other as DialogSheet
                context.startActivity(Intent(context, Settings::class.java))
                dialogSheet.dismiss()
            }
            else -> {
                // The clicked view is forwarded unchanged along with the two cast targets, and a
                // wrong type for either target throws ClassCastException.
                x_2.b(target as x_2, other as eu.c_2, view)
            }
        }
    }
}
