/*
 * Binds the install progress layout; inflate builds it without a parent and looks up the progress
 * bar and the stop button.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding
import com.elrorel.miband.R

class InstallProgressBinding(private val rootView: View, val progressBar: ProgressBar, val btnStop: Button) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): InstallProgressBinding {
            // With a null parent, the root's layout_ attributes are not applied.
            val root = inflater.inflate(R.layout.dialog_install_progress, null, false)
            return InstallProgressBinding(root, root.findViewById(R.id.progress_bar), root.findViewById(R.id.btn_stop))
        }
    }
}
