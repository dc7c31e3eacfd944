/*
 * Builds a confirmation dialog from the dialog_confirm layout and shows the title and message
 * given to the constructor. onCreate looks up the three required child views one by one. Only when
 * all of them are present does it wrap them in a binding, set the content view and fill in the
 * texts; otherwise it throws, naming the first missing view.
 */
package app.dialog

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.action.RetryClickListener
import app.install.ConfirmCallbacks
import app.databinding.ConfirmLayoutBinding
import app.util.ViewFinder
import com.elrorel.miband.R
import com.elrorel.miband.feature.install.InstallActivity

class ConfirmDialog(
    activity: InstallActivity,
    val title: String?,
    val message: String?,
    val callbacks: ConfirmCallbacks?
) : BaseDialog(activity) {
    /**
     * Assigned only in onCreate, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ConfirmLayoutBinding
    var onConfirm: (() -> Unit)? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val root = layoutInflater.inflate(R.layout.dialog_confirm, null, false)

        // Holds the ID of the view currently being looked up, so the error below names the first
        // missing one; for example, if btn_close exists but message does not, the error names
        // message.
        var rootId = R.id.btn_close
        val closeBtn = ViewFinder.findChildViewById<Button?>(R.id.btn_close, root)
        if (closeBtn != null) {
            rootId = R.id.message
            val messageText = ViewFinder.findChildViewById<TextView?>(R.id.message, root)
            if (messageText != null) {
                rootId = R.id.title
                val titleText = ViewFinder.findChildViewById<TextView?>(R.id.title, root)
                if (titleText != null) {
                    this.binding = ConfirmLayoutBinding(
                        root as ConstraintLayout, closeBtn, messageText, titleText
                    )
                    this.setContentView(root)
                    this.binding.title.text = this.title
                    this.binding.message.text = this.message
                    this.binding.btnClose.setOnClickListener(RetryClickListener(this, 1))
                    return
                }
            }
        }

        val missingId = rootId
        val resourceName = root.resources.getResourceName(missingId)
        val message = "Missing required view with ID: $resourceName"
        throw NullPointerException(message)
    }
}
