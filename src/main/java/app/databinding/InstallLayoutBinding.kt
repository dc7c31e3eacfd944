/*
 * Holds the install layout's views: the disconnect and next buttons, and the title, info, step and
 * link texts, with the ConstraintLayout root returned by getRoot.
 */
package app.databinding

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton

class InstallLayoutBinding(
    private val rootView: ConstraintLayout,
    val btnDisconnect: MaterialButton,
    val btnNext: MaterialButton,
    val dialogTitle: TextView,
    val info1: TextView,
    val step1: TextView,
    val step3Text: TextView,
    val linkText: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView
}
