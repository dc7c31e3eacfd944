/*
 * Exercises the catalogue screen against the sample catalogue. It covers paging into a two-column
 * grid, the error and retry state, the empty state, the filter, sort and menu sheets, what back
 * clears, and the first-start tips. Choices written through Preferences before launch() shape the
 * first load. The counts used belong to the sample catalogue: 14 faces unfiltered, 3 English, 5
 * Analog, 2 English Analog.
 */
package miband8.watch.faces.views

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zipoapps.premiumhelper.PremiumHelper
import data.Preferences
import miband8.watch.faces.R
import miband8.watch.faces.models.WatchFaceItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class FacesListTest : CatalogueScreens() {
    /**
     * Getters build a fresh Preferences over the application on each access.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = Preferences(app)

    private fun launch() = Robolectric.buildActivity(FacesList::class.java).setup().get()

    /**
     * snapshot() holds only the pages loaded so far, so the size grows as paging proceeds.
     */
    private fun FacesList.faces() = adapter.snapshot().items.map { it.objectId }

    /**
     * The count must match and the refresh must have stopped, so an earlier result that has the
     * same size but is still refreshing does not pass.
     */
    private fun loaded(list: FacesList, count: Int) = waitUntil { list.faces().size == count && !list.binding.swipeRefresh.isRefreshing }

    /**
     * This takes whichever dialog opened last, so call it right after the tap that opens a sheet.
     */
    private fun sheet() = ShadowDialog.getLatestDialog() as BottomSheetDialog

    @Test
    fun browsesTwoAColumnAllPagesAndOpensATappedFace() {
        val list = launch()
        // Reaching 14 means every page was loaded.
        loaded(list, 14)
        assertEquals(2, (list.binding.recyclerView.layoutManager as GridLayoutManager).spanCount)
        waitUntil { list.binding.recyclerView.findViewHolderForAdapterPosition(0) != null }
        list.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val intent = shadowOf(list).nextStartedActivity
        assertEquals(FaceDetail::class.java.name, intent.component!!.className)
        assertEquals(list.faces()[0], intent.getParcelableExtra<WatchFaceItem>("watchFace")!!.objectId)
    }

    @Test
    fun failedFirstLoadShowsRetryWhichReloadsOnceTheServerIsBack() {
        // With the server stopped before launch, the first load fails.
        server.stop()
        val list = launch()
        waitUntil { list.binding.retryButton.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, list.binding.errorText.visibility)
        assertEquals(View.VISIBLE, list.binding.errorImage.visibility)
        assertEquals(View.GONE, list.binding.bottomAppBar.visibility)
        // The address start() returns is published again before the retry.
        System.setProperty("catalogue.url", server.start())
        list.binding.retryButton.performClick()
        loaded(list, 14)
        assertEquals(View.GONE, list.binding.retryButton.visibility)
        assertEquals(View.VISIBLE, list.binding.bottomAppBar.visibility)
    }

    @Test
    fun emptyResultShowsTheEmptyText() {
        // No sample face is both Korean and Digital.
        prefs.putList("langList", listOf("Korean"))
        prefs.putList("typeList", listOf("Digital"))
        val list = launch()
        waitUntil { list.binding.emptyText.visibility == View.VISIBLE }
        assertEquals(View.GONE, list.binding.recyclerView.visibility)
    }

    @Test
    fun filterMarksTogglesAppliesResetsAndCloses() {
        prefs.putList("langList", listOf("English"))
        val list = launch()
        loaded(list, 3)
        list.findViewById<View>(R.id.iv_filter).performClick()
        var dialog = sheet()
        assertTrue(dialog.isShowing)
        // The sheet marks state in each view's tag as "selected" or "unselected". The stored
        // language starts out selected.
        assertEquals("selected", dialog.findViewById<TextView>(R.id.b_eng)!!.tag)
        val analog = dialog.findViewById<TextView>(R.id.ab0)!!
        analog.performClick()
        assertEquals("selected", analog.tag)
        dialog.findViewById<TextView>(R.id.i_pie)!!.performClick()
        // A second tap returns i_pie to unselected.
        dialog.findViewById<TextView>(R.id.i_pie)!!.performClick()
        assertEquals("unselected", dialog.findViewById<TextView>(R.id.i_pie)!!.tag)
        // ab5 applies the choices and closes the sheet. Analog plus the stored English leaves
        // face01 and face13.
        dialog.findViewById<View>(R.id.ab5)!!.performClick()
        assertFalse(dialog.isShowing)
        assertEquals(listOf("Analog"), prefs.getList("typeList"))
        loaded(list, 2)
        assertEquals(setOf("face01", "face13"), list.faces().toSet())

        list.findViewById<View>(R.id.iv_filter).performClick()
        dialog = sheet()
        // ab3 clears both languages and types, and the list reloads to all 14.
        dialog.findViewById<View>(R.id.ab3)!!.performClick()
        assertTrue(prefs.getList("langList").isEmpty() && prefs.getList("typeList").isEmpty())
        loaded(list, 14)

        list.findViewById<View>(R.id.iv_filter).performClick()
        dialog = sheet()
        // ab2 closes the sheet.
        dialog.findViewById<View>(R.id.ab2)!!.performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun sortStoresTheOrderAndReloads() {
        val list = launch()
        loaded(list, 14)
        list.findViewById<View>(R.id.iv_sort).performClick()
        sheet().findViewById<View>(R.id.mb1)!!.performClick()
        // mb1 stores sorting 1, which orders by downloads, so face09 comes first. The default of 0
        // means reading 1 proves the value was written.
        assertEquals(1, prefs.sharedPreferences.getInt("sorting", 0))
        waitUntil { list.faces().firstOrNull() == "face09" }
        list.findViewById<View>(R.id.iv_sort).performClick()
        sheet().findViewById<View>(R.id.i_date)!!.performClick()
        // i_date stores 0, newest first, so face12 leads. The default of 1 here makes reading 0
        // meaningful.
        assertEquals(0, prefs.sharedPreferences.getInt("sorting", 1))
        waitUntil { list.faces().firstOrNull() == "face12" }
    }

    @Test
    fun backClearsTheFilterButTheLanguages() {
        prefs.putList("langList", listOf("English"))
        prefs.putList("typeList", listOf("Analog"))
        prefs.putList("selectedTags", listOf("Date"))
        prefs.putInt(2, "selectedCategory")
        prefs.putInt(1, "sorting")
        val list = launch()
        // Back finishes the activity. It empties typeList and selectedTags and resets category and
        // sorting to 0, but keeps langList. The -1 defaults prove the zeros were written.
        list.onBackPressed()
        assertTrue(list.isFinishing)
        assertEquals(listOf("English"), prefs.getList("langList"))
        assertTrue(prefs.getList("typeList").isEmpty() && prefs.getList("selectedTags").isEmpty())
        assertEquals(0, prefs.sharedPreferences.getInt("selectedCategory", -1))
        assertEquals(0, prefs.sharedPreferences.getInt("sorting", -1))
    }

    @Test
    fun menuSheetRefreshesAndOpensFavouritesSettingsAndThePremiumOffer() {
        prefs.putList("typeList", listOf("Analog"))
        val list = launch()
        loaded(list, 5)
        // Each call taps the action icon and returns the sheet that opens.
        val open = { list.binding.actionIcon.performClick(); sheet() }
        // After matchNotMatch the list reloads to all 14, although typeList held Analog.
        open().findViewById<View>(R.id.matchNotMatch)!!.performClick()
        loaded(list, 14)
        open().findViewById<View>(R.id.sortType)!!.performClick()
        assertEquals(FavouriteList::class.java.name, shadowOf(list).nextStartedActivity.component!!.className)
        open().findViewById<View>(R.id.checkEngine)!!.performClick()
        assertEquals(Settings::class.java.name, shadowOf(list).nextStartedActivity.component!!.className)
        val premium = open()
        // The premium option closes the sheet and leaves the premium state unpaid.
        premium.findViewById<View>(R.id.settings)!!.performClick()
        assertFalse(premium.isShowing)
        assertFalse(PremiumHelper.getInstance().o.paid)
    }

    @Test
    fun tipsShowOnTheFirstStartOnly() {
        val first = launch()
        loaded(first, 14)
        // The filter tip shows first. Once it is dismissed and the looper idles, the sort tip
        // follows.
        val filterTip = shadowOf(app).latestPopupWindow
        assertEquals(app.getString(R.string.filter_faces), (filterTip.contentView as TextView).text)
        filterTip.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        val sortTip = shadowOf(app).latestPopupWindow
        assertEquals(app.getString(R.string.sort_faces), (sortTip.contentView as TextView).text)
        sortTip.dismiss()
        val shown = app.getSharedPreferences("bubble_tips", Context.MODE_PRIVATE)
        // Both tips are recorded as shown in the bubble_tips preferences.
        assertTrue(shown.getBoolean("BUBBLE_FILTER", false) && shown.getBoolean("BUBBLE_SORT", false))

        loaded(launch(), 14)
        // A second launch opens no new popup, so the latest one is still the sort tip.
        assertSame(sortTip, shadowOf(app).latestPopupWindow)
    }
}
