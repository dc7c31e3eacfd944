/*
 * Handles two kinds of click chosen by caseIndex: resetting the list's filters and then closing a
 * dialog sheet, or opening FaceDetail for the tapped search result.
 */
package app.callbacks2

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

import adapters.SearchAdapter
import dialogs.DialogSheet

import miband8.watch.faces.views.FaceDetail
import miband8.watch.faces.views.FacesList

class DialogIntentClickListener(val caseIndex: Int, val target: Any, val other: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (caseIndex) {
            0 -> {
                val list = target as FacesList
                val dialogSheet = other as DialogSheet
                list.viewModelLazy.value.resetFilters()
                dialogSheet.dismiss()
            }
            else -> {
                val holder = target as SearchAdapter.ViewHolder
                val adapter = other as SearchAdapter
                val itemView = holder.rootView
                // The holder's position in the adapter's items; none while it is being removed.
                val position = holder.bindingAdapterPosition
                // Returning early avoids indexing items with NO_POSITION, whose value is -1.
                if (position == RecyclerView.NO_POSITION) return
                // The intent carries the item at the holder's position under "watchFace" plus a
                // true "sentFromSearch" flag, so a tap on position 3 sends adapter.items[3].
                val intent = Intent(itemView.context, FaceDetail::class.java)
                intent.putExtra("watchFace", adapter.items[position])
                intent.putExtra("sentFromSearch", true)
                itemView.context.startActivity(intent)
            }
        }
    }
}
