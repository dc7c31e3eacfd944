/*
 * Applies one of three updates chosen by kind: a progress value on the face detail's loading
 * sheet, a placeholder image, or clearing a serial descriptor builder's annotations. The
 * argument's runtime type must match the kind, or the cast throws.
 */
package app.callbacks2

import android.graphics.drawable.Drawable
import image.PlaceholderImageView
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import miband8.watch.faces.R
import miband8.watch.faces.views.FaceDetail

class FunctionHandler(target: Any, kind: Int) : Function1<Any?, Unit> {

    private val _kind: Int = kind
    private val _target: Any = target

    override fun invoke(obj: Any?) {
        val target = _target

        when (_kind) {
            0 -> {
                // For example, 42.7 sets the bar to 42.7f and the text to "42%", because toInt
                // truncates. Nothing happens before the loading sheet's binding exists.
                val d = obj as Double
                val viewBinding = (target as FaceDetail).loadingBinding
                viewBinding?.let {
                    val progressBar = it.progressBar
                    progressBar?.progress = d.toFloat()
                    progressBar?.progressText = "${d.toInt()}%"
                }
            }
            1 -> {
                val placeholderDrawable = obj as Drawable
                val f = target as PlaceholderImageView
                // Only views whose load-type tag is not explicitly false get a placeholder
                if (!f.isImageLoaded() && f.getTag(R.id.mi_load_type) != false) {
                    f.setPlaceholder(placeholderDrawable)
                }
            }
            else -> {
                val builder = obj as ClassSerialDescriptorBuilder
                builder.annotations = emptyList()
            }
        }
    }
}
