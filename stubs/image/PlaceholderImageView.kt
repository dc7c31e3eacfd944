// Stands in for an image library's view that shows a placeholder until its image is loaded.
package image

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatImageView

class PlaceholderImageView(context: Context) : AppCompatImageView(context) {
    fun isImageLoaded() = drawable != null

    fun setPlaceholder(placeholder: Drawable) = setImageDrawable(placeholder)
}
