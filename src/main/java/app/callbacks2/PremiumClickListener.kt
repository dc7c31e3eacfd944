/*
 * On click, dismisses the dialog sheet and then passes the activity's support fragment manager, -1
 * and two nulls to o.f on the instance returned by PremiumHelper.getInstance().
 */
package app.callbacks2

import android.view.View

import androidx.fragment.app.FragmentManager

import com.zipoapps.premiumhelper.PremiumHelper

import dialogs.DialogSheet

import miband8.watch.faces.views.FacesList

class PremiumClickListener(val dialogSheet: DialogSheet, val activity: FacesList) : View.OnClickListener {
    override fun onClick(view: View) {
        val dialog = dialogSheet
        val owner = activity
        dialog.dismiss()
        val supportFragmentManager: FragmentManager = owner.supportFragmentManager
        PremiumHelper.getInstance().o.f(supportFragmentManager, -1, null, null)
    }
}
