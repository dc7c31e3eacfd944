/*
 * Holds filter and sort state for the paged face list. Choices are saved in preferences and
 * mirrored by the lists here. Each save is followed by setting query, which makes switchMap
 * rebuild the pager, and then scrollToTop.
 */
package viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.liveData

import data.WatchFaceRepository
import dialogs.FilterDialog
import utils.Preferences

import java.util.ArrayList

class FilterViewModel(
    val repository: WatchFaceRepository,
    val preferences: Preferences
) : ViewModel() {

    /**
     * Both are lateinit and must be assigned before use, because the sort listeners call
     * sortDialog.apply on every click.
     */
    lateinit var filterDialog: FilterDialog
    lateinit var sortDialog: FilterDialog

    var sortIndex = 0

    var langList: ArrayList<String> = ArrayList()
    var typeList: ArrayList<String> = ArrayList()
    var selectedTags: ArrayList<String> = ArrayList()

    val scrollToTop = MutableLiveData<Boolean>()
    /**
     * The text is never read. Any assignment, even of the same string again, makes switchMap build
     * a new Pager and paging source.
     */
    val query = MutableLiveData<String>("default_query")

    // A new paged source is built whenever the query changes
    val watchFaces = query.switchMap {
        Pager(PagingConfig(pageSize = Constants.ITEMS_ON_PAGE, enablePlaceholders = false),
            pagingSourceFactory = { repository.result() }).liveData.cachedIn(viewModelScope)
    }

    // Stores the cleared type list and resets the saved category and sorting
    override fun onCleared() {
        typeList.clear()
        try {
            preferences.fillList("typeList", typeList)

            preferences.fillList("selectedTags", typeList)
            preferences.putInt(0, "selectedCategory")
            preferences.putInt(0, "sorting")
        } catch (e: Exception) {
            println(e.message)
        }
    }

    /**
     * If a preferences call throws, the message is printed and the later writes, including query
     * and scrollToTop, are skipped, so no reload happens.
     */
    fun resetFilters() {
        langList.clear()
        typeList.clear()
        try {
            preferences.fillList("langList", langList)
            preferences.fillList("typeList", typeList)

            preferences.fillList("selectedTags", typeList)
            preferences.putInt(0, "selectedCategory")
            preferences.putInt(0, "sorting")

            // Query and scrollToTop are set last so the pager is rebuilt only after the reset
            // values are saved.
            query.value = "changed"
            scrollToTop.value = true
        } catch (e: Exception) {
            println(e.message)
        }
    }
}
