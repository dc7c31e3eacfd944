/*
 * Closes the face detail's filter dialog if one exists, then runs the supplied callback.
 */
package app.callbacks2

import android.view.View
import miband8.watch.faces.views.FaceDetail

class FaceDetailActionClickListener(private val detail: FaceDetail, private val callback: () -> Unit) : View.OnClickListener {
    override fun onClick(view: View) {
        detail.filterDialog?.dismiss()
        callback.invoke()
    }
}
