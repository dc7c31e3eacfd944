/*
 * Shows the saved favourite faces in a two-column grid and reloads them whenever the screen
 * resumes. onCreate builds the view, creates the adapter and subscribes two observers to the view
 * model's loading and empty LiveData. onResume then asks the view model to fill that same adapter.
 * The lifecycle runs onCreate before onResume, so the lateinit adapter is always set by the time
 * it is used.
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
import listbinding.FavouriteListBinding
import prefs.Preferences
import app.callbacks2.BaseFavouriteListActivity
import app.callbacks2.FavouriteRefreshObserver
import app.callbacks2.FavouriteVisibilityObserver
import viewmodels.FavouriteListViewModel

@AndroidEntryPoint
class FavouriteList : BaseFavouriteListActivity() {

    private val viewModel by viewModels<FavouriteListViewModel>()

    lateinit var binding: FavouriteListBinding

    private val refreshObserver = FavouriteRefreshObserver(this)

    private val visibilityObserver = FavouriteVisibilityObserver(this)

    @Inject
    lateinit var preferences: Preferences

    lateinit var listAdapter: FavouriteAdapter

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = FavouriteListBinding.inflate(layoutInflater)

        setContentView(binding.root)

        supportActionBar?.hide()

        // Pull-to-refresh is switched off, so the swipe layout cannot start a reload by gesture.
        binding.swipeRefresh.isEnabled = false

        listAdapter = FavouriteAdapter(preferences)

        // Both observers are bound to this activity's lifecycle, so they stop receiving updates
        // once it is destroyed.
        viewModel.loading.observe(this, refreshObserver)
        viewModel.empty.observe(this, visibilityObserver)

        binding.recyclerView.run {
            layoutManager = GridLayoutManager(this@FavouriteList, 2)

            adapter = listAdapter
        }
    }

    public override fun onResume() {
        super.onResume()

        // This runs on every resume, not only the first, so coming back from another screen
        // reloads the list into the existing adapter.
        viewModel.loadFaces(listAdapter)
    }

    fun onClick(view: View) {
        onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()

        return true
    }
}
