package viewmodels

import android.view.View

import miband8.watch.faces.R

// Switches the clicked view between its selected and unselected background, tracked by its tag
class TagToggleListenerH : View.OnClickListener {
    override fun onClick(view: View) {
        // Any other tag, null included, is ignored, so a view must start tagged "unselected" or
        // "selected".
        if (view.tag == "unselected") {
            view.setBackgroundResource(R.drawable.drawable_selected)
            view.tag = "selected"
        } else if (view.tag == "selected") {
            view.setBackgroundResource(R.drawable.drawable_click)
            view.tag = "unselected"
        }
    }
}
