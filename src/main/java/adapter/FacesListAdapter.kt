/*
 * Shows the paged catalogue faces in a grid: Paging supplies WatchFaceItem pages, DIFF_CALLBACK
 * matches old and new pages by objectId, and each holder binds a title and loads the image with
 * Glide. A tapped card goes to a FavouriteClickListener built once per holder, and reload restarts
 * paging.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.FavouriteClickListener
import com.bumptech.glide.Glide
import config.getBaseUrl
import miband8.watch.faces.R
import miband8.watch.faces.models.WatchFaceItem

/**
 * The catalogue grid; a tapped face goes to listener.onItemClick.
 */
class FacesListAdapter(val listener: Listener) : PagingDataAdapter<WatchFaceItem, FacesListAdapter.ViewHolder>(DIFF_CALLBACK) {

    interface Listener {
        fun onItemClick(item: WatchFaceItem)
    }

    /** One face of a grid (catalogue_item): its image and title. */
    open class ViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
        /**
         * The views are looked up once, at construction, so a catalogue_item without face_image or
         * face_title fails here with a null error.
         */
        val image: ImageView = rootView.findViewById(R.id.face_image)
        val title: TextView = rootView.findViewById(R.id.face_title)

        fun bind(item: WatchFaceItem) {
            title.text = item.title
            // The image path is relative: base URL, a slash, then item.image, so a base B and an
            // image faces/a.png load B/faces/a.png.
            Glide.with(image).load(getBaseUrl() + "/" + item.image).into(image)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.catalogue_item, parent, false))
        // The click listener is set once, when the holder is created, not on every bind as in
        // SearchAdapter.
        holder.rootView.setOnClickListener(FavouriteClickListener(1, holder, this))
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getItem gives null for a position that is not loaded yet, and the holder is then left as
        // it was.
        getItem(position)?.let(holder::bind)
    }

    // Faces are type 0; positions past them (the load-state footer's) are not.
    override fun getItemViewType(position: Int) = if (position < itemCount) 0 else 1

    fun reload() = refresh()

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<WatchFaceItem>() {
            override fun areItemsTheSame(oldItem: WatchFaceItem, newItem: WatchFaceItem) = oldItem.objectId == newItem.objectId

            override fun areContentsTheSame(oldItem: WatchFaceItem, newItem: WatchFaceItem) = oldItem == newItem
        }
    }
}
