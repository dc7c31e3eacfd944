package toast

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import android.widget.Toast

object ToastFactory {
    /**
     * A toast with the icon before the message, in textColor on backgroundColor.
     */
    @JvmStatic
    fun create(context: Context, message: String, icon: Drawable?, textColor: Int, backgroundColor: Int, duration: Int): Toast {
        val pad = (12 * context.resources.displayMetrics.density).toInt()
        val label = TextView(context).apply {
            text = message
            setTextColor(textColor)
            compoundDrawablePadding = pad
            setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
            setPadding(pad, pad, pad, pad)
            background = GradientDrawable().apply {
                setColor(backgroundColor)
                cornerRadius = pad.toFloat()
            }
        }
        return Toast(context).apply {
            @Suppress("DEPRECATION")
            view = label
            this.duration = duration
        }
    }
}
