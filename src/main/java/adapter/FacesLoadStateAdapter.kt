/*
 * Draws the footer row of the paged grid from the Paging load state: a spinner while loading, and
 * the error text with a retry button on failure. The retry lambda given by the owner runs on each
 * button tap.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import miband8.watch.faces.R

/**
 * The grid's footer: a spinner while a later page loads, the error and a retry button when it fails.
 */
class FacesLoadStateAdapter(private val retry: () -> Unit) : LoadStateAdapter<FacesLoadStateAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val progress: ProgressBar = view.findViewById(R.id.footer_progress)
        val message: TextView = view.findViewById(R.id.footer_message)
        val retry: Button = view.findViewById(R.id.footer_retry)
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): ViewHolder {
        val holder = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.catalogue_footer, parent, false))
        // Set once per holder, this listener calls the constructor's retry on every tap.
        holder.retry.setOnClickListener { retry() }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, loadState: LoadState) {
        // Every bind sets all three visibilities from the state, so a NotLoading state hides all
        // of them.
        holder.progress.isVisible = loadState is LoadState.Loading
        holder.message.isVisible = loadState is LoadState.Error
        holder.retry.isVisible = loadState is LoadState.Error
        if (loadState is LoadState.Error) holder.message.text = loadState.error.localizedMessage
    }
}
