package app.dialog

import android.net.Uri
import android.view.View
import app.alert.AlertHelper
import app.host.DialogHost
import app.link.LinkOpener

// Runs the click action picked by [id] on the object it was created for.
class ActionClickListener(val outer: Any, val id: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        // The id decides how outer is cast: 0 needs InstallDialog, 1 needs DialogHost, any other
        // needs AlertHelper.AlertBuilder. A mismatched pair throws ClassCastException on click.
        when (this.id) {
            0 -> {
                com.zipoapps.premiumhelper.d_2.b()
                val uri: Uri = LinkOpener.uri
                // Opens the link with the dialog's activity as the context.
                LinkOpener.open((this.outer as InstallDialog).activity)
            }

            1 -> {
                val outerContext = this.outer as DialogHost
                val block = outerContext.action
                block.invoke()
            }

            else -> {
                val outerContext = this.outer as AlertHelper.AlertBuilder
                val listener = outerContext.listener
                if (listener != null) {
                    // Only checks that the outer instance is not null.
                    listener.outer.javaClass
                }
            }
        }
    }
}
