package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.DialogIntentClickListener
import com.bumptech.glide.Glide
import miband8.watch.faces.R
import miband8.watch.faces.models.WatchFaceItem
import prefs.Preferences
import utils.ApiConfig

/**
 * The two-column list of the favourite and search screens; the loaders fill items, and a tap
 * opens the face's detail.
 */
class SearchAdapter(private val preferences: Preferences) : RecyclerView.Adapter<SearchAdapter.ViewHolder>() {

    val items: MutableList<WatchFaceItem> = ArrayList()

    class ViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
        val image: ImageView = rootView.findViewById(R.id.itemImage)
        val title: TextView = rootView.findViewById(R.id.itemTitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_face_det, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        Glide.with(holder.image).load("${ApiConfig.baseUrl()}/${item.image}").into(holder.image)
        holder.rootView.setOnClickListener(DialogIntentClickListener(1, holder, this))
    }

    override fun getItemCount(): Int = items.size
}

typealias FavouriteAdapter = SearchAdapter

typealias WatchFaceAdapter = SearchAdapter
