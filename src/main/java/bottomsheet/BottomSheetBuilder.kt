/*
 * Wraps a BottomSheetDialog and keeps content and cancelable in fields. Values set before setup()
 * are applied when the dialog is made, and values set after go straight to the dialog. show() and
 * dismiss() do nothing until setup() has run. create, setContent, setContentView and apply are
 * other names for setup, setView and dismiss.
 */
package bottomsheet

import android.app.Activity
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * A bottom sheet built for an activity; the content may be given before or after setup().
 */
open class BottomSheetBuilder(private val activity: Activity, private val draggable: Boolean) {
    var dialog: BottomSheetDialog? = null
    private var content: View? = null
    var expanded = false

    var cancelable = true
        set(value) {
            field = value
            dialog?.setCancelable(value)
        }

    /**
     * Each call makes a fresh dialog and replaces any earlier one.
     */
    fun setup() {
        dialog = BottomSheetDialog(activity).apply {
            behavior.isDraggable = draggable
            setCancelable(cancelable)
            content?.let { setContentView(it) }
        }
    }

    fun create() = setup()

    fun setView(view: View) {
        content = view
        dialog?.setContentView(view)
    }

    fun setContent(view: View) = setView(view)

    fun setContentView(view: View) = setView(view)

    fun show() {
        dialog?.apply {
            if (expanded) {
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                // With skipCollapsed set, a sheet dragged down hides instead of stopping at the
                // collapsed height.
                behavior.skipCollapsed = true
            }
            show()
        }
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    fun apply() = dismiss()
}
