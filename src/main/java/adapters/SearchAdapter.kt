/*
 * Backs a plain RecyclerView list from the public items list, reusing the catalogue card holder
 * and layout; FavouriteAdapter and WatchFaceAdapter are other names for the same class.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import adapter.FacesListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.DialogIntentClickListener
import miband8.watch.faces.R
import miband8.watch.faces.models.WatchFaceItem
import prefs.Preferences

/**
 * The two-column list of the favourite and search screens; the loaders fill items, and a tap
 * opens the face's detail.
 */
class SearchAdapter(private val preferences: Preferences) : RecyclerView.Adapter<SearchAdapter.ViewHolder>() {

    /**
     * Callers fill and change this list and must notify the adapter themselves; nothing here does.
     */
    val items: MutableList<WatchFaceItem> = ArrayList()

    class ViewHolder(rootView: View) : FacesListAdapter.ViewHolder(rootView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.catalogue_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
        // A new DialogIntentClickListener with kind 1 replaces the old one on every bind.
        holder.rootView.setOnClickListener(DialogIntentClickListener(1, holder, this))
    }

    override fun getItemCount(): Int = items.size
}

typealias FavouriteAdapter = SearchAdapter

/**
 * This alias is in package adapters; adapter.WatchFaceAdapter is a separate class.
 */
typealias WatchFaceAdapter = SearchAdapter
