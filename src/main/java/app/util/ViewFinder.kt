/*
 * The cast is unchecked, so a wrong view type fails only where the result is used.
 */
package app.util

import android.view.View
import androidx.viewbinding.ViewBindings

object ViewFinder {
    @Suppress("UNCHECKED_CAST")
    fun <T : View?> findChildViewById(id: Int, root: View): T =
        ViewBindings.findChildViewById<View>(root, id) as T
}
