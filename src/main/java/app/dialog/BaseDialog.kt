/*
 * Base of the app's dialogs: it sets the window to full width on each start, and it can fill
 * itself with the confirm layout and a single button.
 */
package app.dialog

import android.content.Context
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.elrorel.miband.R

open class BaseDialog(context: Context) : AppCompatDialog(context) {
    override fun onStart() {
        super.onStart()
        // This runs on every start, so the full width is set again when the dialog is shown again.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /** Shows dialog_confirm with [title] and [message]; its [button] closes the dialog and runs [action]. */
    protected fun setConfirmContent(title: CharSequence, message: CharSequence, button: CharSequence, action: () -> Unit) {
        val root = layoutInflater.inflate(R.layout.dialog_confirm, null, false)
        setContentView(root)
        root.findViewById<TextView>(R.id.title).text = title
        root.findViewById<TextView>(R.id.message).text = message
        root.findViewById<Button>(R.id.btn_close).apply {
            text = button
            setOnClickListener {
                // Dismissal comes first, so the dialog is already closed even if action throws.
                dismiss()
                action()
            }
        }
    }
}
