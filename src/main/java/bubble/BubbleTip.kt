/*
 * Shows text in a popup anchored to a weakly held target view and styles the label each time it is
 * shown. It records showOnceId in its own preferences file so that tip does not appear again. When
 * a tip is skipped as already seen, onDismiss still fires, which lets a chain of tips move on.
 */
package bubble

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import java.lang.ref.WeakReference

/**
 * A tip bubble pointing at its target view; with a showOnceId it is shown once, ever.
 */
class BubbleTip(private val context: Context) {
    var text: String = ""
    val arrowPositions: MutableList<BubbleTipOptions.ArrowPosition> = mutableListOf(BubbleTipOptions.ArrowPosition.TOP)
    var textColor = Color.WHITE
    var textSize = 14
    var showOnceId: String? = null
    var target: WeakReference<View>? = null
    var onDismiss: (() -> Unit)? = null
    private val label = TextView(context)
    private val popup = PopupWindow(label, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)

    val wasShown: Boolean
        get() = showOnceId?.let { prefs().getBoolean(it, false) } ?: false

    fun updateLayout() {
        label.text = text
        label.setTextColor(textColor)
        label.textSize = textSize.toFloat()
        // 12 dp in pixels; at density 2.0 the padding and the corner radius are both 24 px.
        val pad = (12 * context.resources.displayMetrics.density).toInt()
        label.setPadding(pad, pad, pad, pad)
        label.background = GradientDrawable().apply {
            setColor(Color.DKGRAY)
            cornerRadius = pad.toFloat()
        }
        label.setOnClickListener { popup.dismiss() }
        popup.setOnDismissListener { onDismiss?.invoke() }
    }

    fun show() {
        val view = target?.get() ?: return
        if (wasShown) {
            onDismiss?.invoke()
            return
        }
        view.post {
            // The view may have left its window before the posted block runs; then nothing is
            // shown and no flag is stored.
            if (view.windowToken == null) return@post
            updateLayout()
            // The flag is written before the popup appears, so a tip counts as seen once it gets
            // this far.
            showOnceId?.let { prefs().edit().putBoolean(it, true).apply() }
            // A measure spec of 0 is UNSPECIFIED, so the label is measured at its natural size for
            // the offset below.
            label.measure(0, 0)
            // With its arrow at the bottom the bubble sits above the target.
            val yOffset = if (BubbleTipOptions.ArrowPosition.BOTTOM in arrowPositions) -(view.height + label.measuredHeight) else 0
            // For a 48 px target and a 60 px label, the offset is -108, which puts the bubble's
            // bottom on the target's top.
            popup.showAsDropDown(view, 0, yOffset, Gravity.CENTER_HORIZONTAL)
        }
    }

    private fun prefs() = context.getSharedPreferences("bubble_tips", Context.MODE_PRIVATE)
}
