package util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources

object Drawables {
    @JvmStatic
    fun get(context: Context, id: Int): Drawable? = AppCompatResources.getDrawable(context, id)
}
