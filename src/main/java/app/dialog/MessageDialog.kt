/*
 * Shows a plain message dialog: the dialog_message layout is inflated when the object is
 * constructed and set as content in onCreate. Its message TextView gets the text only when message
 * is non-null; otherwise it keeps the layout's own text.
 */
package app.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.elrorel.miband.R

class MessageDialog(context: Context, val message: String?) :
    BaseDialog(context) {
    @SuppressLint("InflateParams")
    val contentView: View

    init {
        this.contentView = layoutInflater.inflate(R.layout.dialog_message, null, false)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contentView = this.contentView
        this.setContentView(contentView)
        val message = this.message
        if (message != null) {
            (contentView.findViewById<View>(R.id.message) as TextView).text = message
        }
    }
}
