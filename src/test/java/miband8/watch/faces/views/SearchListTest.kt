/*
 * Exercises SearchList under Robolectric. Tapping the keyword view on the first face's detail
 * screen must open a list whose faces all share that face's author and include it, and tapping row
 * 0 must start an activity that carries that row's item as the "watchFace" extra. A list opened
 * directly with the query "Nobody" must show its empty layout and hide the swipe-refresh list.
 * Results arrive asynchronously, so each check first polls with waitUntil.
 */
package miband8.watch.faces.views

import adapters.SearchAdapter
import android.content.Intent
import android.view.View
import miband8.watch.faces.models.WatchFaceItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchListTest : CatalogueScreens() {

    @Test
    fun authorTapListsTheAuthorsFaces() {
        val detail = openFirstFace()
        detail.binding.keyword.performClick()
        val search = next(detail, SearchList::class.java).get()
        val found = search.binding.recyclerView.adapter as SearchAdapter
        waitUntil { found.itemCount > 0 }
        assertTrue(found.items.all { it.author == detail.author })
        assertTrue(found.items.any { it.objectId == detail.objectId })
        tap(search.binding.recyclerView, 0)
        val opened = shadowOf(search).nextStartedActivity
        assertEquals(found.items[0].objectId, opened.getParcelableExtra("watchFace", WatchFaceItem::class.java)!!.objectId)

        val nobody = Intent(search, SearchList::class.java).putExtra("query", "Nobody")
        val empty = Robolectric.buildActivity(SearchList::class.java, nobody).setup().get()
        waitUntil { empty.binding.emptyLayout.visibility == View.VISIBLE }
        assertEquals(View.GONE, empty.binding.swipeRefresh.visibility)
    }
}
