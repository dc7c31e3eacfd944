/*
 * Handles two click cases chosen by caseIndex: opening FavouriteList from a FacesList and then
 * closing the dialog sheet, or forwarding a tapped paged item to the adapter's listener.
 */
package app.callbacks2

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import adapter.FacesListAdapter as FacesAdapter
import dialogs.DialogSheet

import miband8.watch.faces.views.FacesList
import miband8.watch.faces.views.FavouriteList

class FavouriteClickListener(val caseIndex: Int, val target: Any, val other: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (caseIndex) {
            0 -> {
                // The FacesList itself serves as the Context, so the new activity is started from
                // it.
                val context: Context = target as FacesList
                val dialogSheet = other as DialogSheet
                context.startActivity(Intent(context, FavouriteList::class.java))
                dialogSheet.dismiss()
            }
            else -> {
                val holder: RecyclerView.ViewHolder = target as FacesAdapter.ViewHolder
                val adapter = other as FacesAdapter
                val bindingAdapterPosition = holder.bindingAdapterPosition
                // The position is RecyclerView.NO_POSITION when the holder is no longer bound, for
                // example during removal, so such clicks are ignored.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    // peek may return null, and in that case the click does nothing.
                    val item = adapter.peek(bindingAdapterPosition)
                    if (item != null) {
                        // Only a non-null item at a valid position reaches onItemClick; for
                        // example, a tap at position 5 passes the item peeked there.
                        adapter.listener.onItemClick(item)
                    }
                }
            }
        }
    }
}
