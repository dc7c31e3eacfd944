/*
 * Shows a multi-step install instructions dialog for an InstallActivity. onCreate inflates
 * dialog_install, then checks for each required child view in a fixed order while tracking the ID
 * under test; if any view is missing, it throws with that ID's resource name instead of showing
 * the dialog. When all are found, it builds the binding, sets the content view and fills the
 * title, info and step texts from format strings that take the bluetooth string or HTML-parsed
 * fragments. It then attaches click listeners to info1 and both buttons, and the next button's
 * listener uses the activity field to open the link.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.InstallLayoutBinding
import app.install.InstallCallbacks
import app.listener.DialogClickListener
import app.listener.DismissListener
import app.util.ViewFinder
import com.google.android.material.button.MaterialButton
import com.elrorel.miband.R
import com.elrorel.miband.feature.install.InstallActivity

class InstallDialog(activity: InstallActivity, callbacks: InstallCallbacks?) :
    BaseDialog(activity) {
    /**
     * Set only in onCreate once every required view is found; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: InstallLayoutBinding
    /**
     * Kept as an InstallActivity, not just a Context, because ActionClickListener with id 0 casts
     * this dialog back and passes this activity to LinkOpener.open.
     */
    val activity: InstallActivity
    val callbacks: InstallCallbacks?

    init {
        this.activity = activity
        this.callbacks = callbacks
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All strings below are resolved through the activity, not through the dialog's own
        // context.
        val context: Context = this.activity
        val root = layoutInflater.inflate(R.layout.dialog_install, null, false)
        // rootId always holds the ID being looked up next, so when a lookup returns null, the code
        // after the nested checks reports exactly that view; for example, if btn_disconnect and
        // btn_next_install exist but dialog_title does not, the message names dialog_title.
        var rootId = R.id.btn_disconnect
        val btnDisconnect = ViewFinder.findChildViewById<MaterialButton?>(R.id.btn_disconnect, root)
        if (btnDisconnect != null) {
            rootId = R.id.btn_next_install
            val btnNext = ViewFinder.findChildViewById<MaterialButton?>(R.id.btn_next_install, root)
            if (btnNext != null) {
                rootId = R.id.dialog_title
                val dialogTitle = ViewFinder.findChildViewById<TextView?>(R.id.dialog_title, root)
                if (dialogTitle != null) {
                    rootId = R.id.info1
                    val info1 = ViewFinder.findChildViewById<TextView?>(R.id.info1, root)
                    if (info1 != null) {
                        // install_step_1_text, install_step_3_text, link_text and title are only
                        // checked for presence; they are not passed to the binding, and no text is
                        // set on them here.
                        rootId = R.id.install_step_1_text
                        if ((ViewFinder.findChildViewById<TextView?>(
                                R.id.install_step_1_text, root
                            )) != null
                        ) {
                            rootId = R.id.install_step_3_label
                            val step1 =
                                ViewFinder.findChildViewById<TextView?>(R.id.install_step_3_label, root)
                            if (step1 != null) {
                                rootId = R.id.install_step_3_text
                                if ((ViewFinder.findChildViewById<TextView?>(
                                        R.id.install_step_3_text, root
                                    )) != null
                                ) {
                                    rootId = R.id.link_on_your_device
                                    val step3Text =
                                        ViewFinder.findChildViewById<TextView?>(R.id.link_on_your_device, root)
                                    if (step3Text != null) {
                                        rootId = R.id.link_text
                                        if ((ViewFinder.findChildViewById<TextView?>(
                                                R.id.link_text, root
                                            )) != null
                                        ) {
                                            rootId = R.id.move_close
                                            val linkText =
                                                ViewFinder.findChildViewById<TextView?>(R.id.move_close, root)
                                            if (linkText != null) {
                                                rootId = R.id.title
                                                // This is the last of the eleven required lookups,
                                                // so passing it means every view was found.
                                                if ((ViewFinder.findChildViewById<TextView?>(
                                                        R.id.title, root
                                                    )) != null
                                                ) {
                                                    // Each local is named after the binding field it
                                                    // fills: step1 holds install_step_3_label, step3Text
                                                    // link_on_your_device, linkText move_close.
                                                    // The root must be a ConstraintLayout, or the cast
                                                    // throws ClassCastException.
                                                    this.binding =
                                                        InstallLayoutBinding(
                                                            root as ConstraintLayout,
                                                            btnDisconnect,
                                                            btnNext,
                                                            dialogTitle,
                                                            info1,
                                                            step1,
                                                            step3Text,
                                                            linkText
                                                        )
                                                    // Set only after the binding exists, so a dialog
                                                    // whose layout lacks a required view never gets
                                                    // content, and the exception is thrown instead.
                                                    this.setContentView(root)
                                                    // A one-element array holding the bluetooth string,
                                                    // spread into getString as the title's format
                                                    // arguments.
                                                    val timeRange = arrayOf<Any>(
                                                        context.getString(R.string.bluetooth)
                                                    )
                                                    val formattedTitle = context.getString(
                                                        R.string.dialog_install_process_title,
                                                        *timeRange
                                                    )
                                                    this.binding!!.dialogTitle.text = formattedTitle
                                                    // info1 and the step 1 text, which is shown in the
                                                    // install_step_3_label view through the step1 field,
                                                    // both take the bluetooth string as their single
                                                    // format argument.
                                                    val info1Text = context.getString(
                                                        R.string.dialog_install_connect_to_window,
                                                        context.getString(R.string.bluetooth)
                                                    )
                                                    this.binding!!.info1.text = info1Text
                                                    val step1Text = context.getString(
                                                        R.string.dialog_install_step_1_text,
                                                        context.getString(R.string.bluetooth)
                                                    )
                                                    this.binding!!.step1.text = step1Text
                                                    // Each fragment is parsed from HTML into a Spanned,
                                                    // but getString formats with String.format, where a
                                                    // %s argument becomes its toString text; the step 3
                                                    // result is therefore a plain String with the tags
                                                    // removed, placed in the link_on_your_device view.
                                                    val step3 = context.getString(
                                                        R.string.dialog_install_step_3_text,
                                                        Html.fromHtml(
                                                            context.getString(R.string.r_miband),
                                                            Html.FROM_HTML_MODE_COMPACT
                                                        ),
                                                        Html.fromHtml(
                                                            context.getString(R.string.allow_buttons),
                                                            Html.FROM_HTML_MODE_COMPACT
                                                        ),
                                                        Html.fromHtml(
                                                            context.getString(R.string.external_keys),
                                                            Html.FROM_HTML_MODE_COMPACT
                                                        )
                                                    )
                                                    this.binding!!.step3Text.text = step3
                                                    // The link text goes through the same conversion,
                                                    // with only the allow_buttons fragment, and is shown
                                                    // in the move_close view.
                                                    val linkText2 = context.getString(
                                                        R.string.dialog_install_link_text,
                                                        Html.fromHtml(
                                                            context.getString(R.string.allow_buttons),
                                                            Html.FROM_HTML_MODE_COMPACT
                                                        )
                                                    )
                                                    this.binding!!.linkText.text = linkText2
                                                    this.binding!!.info1.setOnClickListener(
                                                        DialogClickListener(this, 3)
                                                    )
                                                    // ActionClickListener with id 0 casts its outer
                                                    // object back to InstallDialog and calls
                                                    // LinkOpener.open with that dialog's activity.
                                                    this.binding!!.btnNext.setOnClickListener(
                                                        ActionClickListener(this, 0)
                                                    )
                                                    this.binding!!.btnDisconnect.setOnClickListener(
                                                        DismissListener(this, 2)
                                                    )
                                                    // Returning here skips the error path below;
                                                    // reaching the code after the nested checks means
                                                    // some lookup failed.
                                                    return
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName gives the full package:type/entry name of the missing ID; the thrown
        // NullPointerException ends onCreate with binding still unset.
        val missingId = rootId
        val resourceName = root.resources.getResourceName(missingId)
        val message = "Missing required view with ID: $resourceName"
        throw NullPointerException(message)
    }
}
