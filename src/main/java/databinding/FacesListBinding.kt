/*
 * Binds the faces list screen. Each property is looked up with findViewById, in declaration order,
 * when bind() builds the binding. @JvmStatic lets Java call inflate and bind on the class itself.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import miband8.watch.faces.R

class FacesListBinding private constructor(private val rootView: View) : ViewBinding {
    val swipeRefresh: SwipeRefreshLayout = rootView.findViewById(R.id.swipeRefresh)
    val recyclerView: RecyclerView = rootView.findViewById(R.id.recyclerView)
    val retryButton: Button = rootView.findViewById(R.id.retryButton)
    val errorText: TextView = rootView.findViewById(R.id.errorText)
    val errorImage: ImageView = rootView.findViewById(R.id.errorImage)
    /**
     * Typed as a plain View, so any view carrying this id fits.
     */
    val bottomAppBar: View = rootView.findViewById(R.id.bottomAppBar)
    val emptyText: TextView = rootView.findViewById(R.id.emptyText)
    val actionIcon: ImageView = rootView.findViewById(R.id.actionIcon)
    /**
     * Property names differ from the ids here: filterIcon is iv_filter and sortIcon is iv_sort.
     */
    val filterIcon: ImageView = rootView.findViewById(R.id.iv_filter)
    val sortIcon: ImageView = rootView.findViewById(R.id.iv_sort)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FacesListBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FacesListBinding {
            // The parent only shapes the root's LayoutParams; the root is added below, and only
            // when a parent is given.
            val root = inflater.inflate(R.layout.faces_list, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): FacesListBinding = FacesListBinding(view)
    }
}
