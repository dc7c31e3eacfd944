/*
 * Binds the install screen's back button, description and install button, and fails at once when
 * one is missing. The constructor is public, so a binding can also be built from views already in
 * hand.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elrorel.miband.R

class ActivityInstallBinding(
    private val rootView: View,
    val backButton: Button,
    val descriptionText: TextView,
    val installButton: Button
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): ActivityInstallBinding = inflate(inflater, null, false)

        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityInstallBinding {
            val root = inflater.inflate(R.layout.activity_install, parent, false)
            // With attachToParent true but no parent, the view is simply not added.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        fun bind(root: View): ActivityInstallBinding {
            // The id order fixes the view order: views[0] is the back button, views[1] the
            // description and views[2] the install button. Each lookup skips the root itself, and
            // the NullPointerException names the missing id.
            val ids = intArrayOf(R.id.back_button, R.id.description_text, R.id.install_button)
            val views = ids.map {
                ViewBindings.findChildViewById<View>(root, it)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(it))
            }
            return ActivityInstallBinding(root, views[0] as Button, views[1] as TextView, views[2] as Button)
        }
    }
}
