/*
 * Click handler with two cases: index 0 reloads the FacesList adapter, and any other index hands
 * the SelectionPanel's controller a copy of its current state with true as the first argument.
 */
package app.callbacks2

import android.view.View

import miband8.watch.faces.views.FacesList
import selection.SelectionPanel

class FacesListClickListener(val target: Any, val caseIndex: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (caseIndex) {
            0 -> {
                (target as FacesList).adapter.reload()
            }
            else -> {
                val owner = (target as SelectionPanel)
                val store = owner.controller
                store.update(store.state.copy(true))
            }
        }
    }
}
