/*
 * Click state is kept on the view itself: the tag string records the selection and the background
 * shows it. Because the listener holds no per-view field, one instance can serve many views.
 */
package viewmodels

import android.view.View

import miband8.watch.faces.R

// Switches the clicked view between its selected and unselected background, tracked by its tag
class TagToggleListenerA(val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Both branches toggle the same way, so the value of mode does not change the result.
        when (mode) {
            0 -> {
                // Any tag other than these two strings, including null, leaves the view unchanged.
                if (view.tag == "unselected") {
                    view.setBackgroundResource(R.drawable.drawable_selected)
                    view.tag = "selected"
                } else if (view.tag == "selected") {
                    view.setBackgroundResource(R.drawable.drawable_click)
                    view.tag = "unselected"
                }
            }
            else -> {
                if (view.tag == "unselected") {
                    view.setBackgroundResource(R.drawable.drawable_selected)
                    view.tag = "selected"
                } else if (view.tag == "selected") {
                    view.setBackgroundResource(R.drawable.drawable_click)
                    view.tag = "unselected"
                }
            }
        }
    }
}
