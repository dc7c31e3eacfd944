/*
 * Shows faces matching a search query in a two-column grid. The query comes from the launching
 * intent's "query" extra and is passed with a new adapter to the view model once, in onCreate, so
 * the results are not reloaded on resume. The loading and empty LiveData drive two observers that
 * are tied to this activity's lifecycle.
 */
package miband8.watch.faces.views

import adapters.FavouriteAdapter
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import prefs.Preferences
import searchbinding.SearchListBinding
import app.callbacks2.BaseSearchListActivity
import app.callbacks2.SearchListRefreshObserver
import app.callbacks2.SearchListVisibilityObserver
import viewmodels.SearchListViewModel

@AndroidEntryPoint
class SearchList : BaseSearchListActivity() {

    private val viewModel by viewModels<SearchListViewModel>()

    lateinit var binding: SearchListBinding

    private val refreshObserver = SearchListRefreshObserver(this)

    private val visibilityObserver = SearchListVisibilityObserver(this)

    @Inject
    lateinit var preferences: Preferences

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SearchListBinding.inflate(layoutInflater)

        setContentView(binding.root)

        supportActionBar?.hide()

        // The swipe gesture is disabled, so the user cannot trigger a manual reload.
        binding.swipeRefresh.isEnabled = false

        viewModel.loading.observe(this, refreshObserver)
        viewModel.empty.observe(this, visibilityObserver)

        val listAdapter = FavouriteAdapter(preferences)

        binding.recyclerView.run {
            adapter = listAdapter

            layoutManager = GridLayoutManager(this@SearchList, 2)
        }

        // getStringExtra returns null when the extra is absent, and Kotlin's toString on a null
        // reference then gives the text "null", which becomes the search term.
        viewModel.searchFaces(intent.getStringExtra("query").toString(), listAdapter)
    }

    /**
     * This click handler and the menu handler below both just go back; the menu handler returns
     * true to mark the item as handled.
     */
    fun onClick(view: View) {
        onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()

        return true
    }
}
