/*
 * Routes a view click to one of five actions picked by id, casting the stored target to match. Ids
 * 0 to 3 open a link from the face detail screen, close a filter sheet, switch an edit field
 * between masked and plain text, or run an action dialog's callback. Any other id triggers
 * installation.
 */
package app.callbacks2

import android.text.method.PasswordTransformationMethod
import android.view.View
import com.elrorel.miband.feature.install.InstallActivity
import dialogs.ActionDialog
import links.LinkOpener
import miband8.watch.faces.views.FaceDetail
import sheet.FilterDialog

class ClickActionListener(target: Any, id: Int) : View.OnClickListener {
    private val _id = id
    private val _target = target
    override fun onClick(view: View) {
        val target = _target
        when (_id) {
            0 -> {
                val faceDetail = target as FaceDetail
                com.zipoapps.premiumhelper.d_2.b()
                LinkOpener.open(faceDetail)
            }
            1 -> {
                (target as FilterDialog).dismiss()
            }
            2 -> {
                // Everything below acts on the target's f field, and nothing happens when that
                // field is null.
                val passwordToggle = target as com.google.android.material.textfield.u_2
                val editText = passwordToggle.f
                if (editText != null) {
                    // Read before the transformation is swapped so it can be put back afterwards;
                    // a negative value means there is no selection, and nothing is restored.
                    val selectionEnd = editText.selectionEnd
                    val transformationMethod = passwordToggle.f?.transformationMethod
                    if (transformationMethod is PasswordTransformationMethod) {
                        passwordToggle.f.transformationMethod = null
                    } else {
                        passwordToggle.f.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    // Restore the cursor position after switching the transformation
                    if (selectionEnd >= 0) {
                        passwordToggle.f.setSelection(selectionEnd)
                    }
                    passwordToggle.q()
                }
            }
            3 -> {
                (target as ActionDialog).onAction.invoke()
            }
            else -> {
                val installActivity = target as InstallActivity
                installActivity.onInstallClicked()
            }
        }
    }
}
