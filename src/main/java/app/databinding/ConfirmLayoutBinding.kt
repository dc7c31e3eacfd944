/*
 * Holds the close button, message and title views, with the ConstraintLayout root returned by
 * getRoot.
 */
package app.databinding

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The view binding of dialog_confirm. */
class ConfirmLayoutBinding(
    private val rootView: ConstraintLayout,
    val btnClose: Button,
    val message: TextView,
    val title: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView
}
