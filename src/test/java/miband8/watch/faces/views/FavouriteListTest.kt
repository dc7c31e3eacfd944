/*
 * Marks the first catalogue face as a favourite and opens the favourites screen from the
 * catalogue's iv_favourite button. It checks that the screen lists that face and opens its detail
 * on tap. It then unmarks the face through the still-open detail activity, pauses and resumes the
 * favourites screen, and expects the empty layout in place of the list.
 */
package miband8.watch.faces.views

import android.view.View
import miband8.watch.faces.R
import miband8.watch.faces.models.WatchFaceItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FavouriteListTest : CatalogueScreens() {

    @Test
    fun listsTheFavouritesAndOpensOne() {
        val detail = openFirstFace()
        detail.binding.favorite.performClick()

        val catalogue = Robolectric.buildActivity(FacesList::class.java).setup().get()
        catalogue.findViewById<View>(R.id.iv_favourite).performClick()
        val screen = next(catalogue, FavouriteList::class.java)
        val favourites = screen.get()
        // The favourites load asynchronously, so the test waits for exactly one item.
        waitUntil { favourites.listAdapter.itemCount == 1 }
        tap(favourites.binding.recyclerView, 0)
        val opened = shadowOf(favourites).nextStartedActivity
        assertEquals(FaceDetail::class.java.name, opened.component!!.className)
        // The tap must open the detail of the same face that was marked.
        assertEquals(detail.objectId, opened.getParcelableExtra("watchFace", WatchFaceItem::class.java)!!.objectId)

        // Taken out of the favourites, the list is empty when the screen comes back.
        detail.binding.favorite.performClick()
        // Pause and resume are what the screen goes through when it comes back, and the list is
        // expected to be read again then.
        screen.pause().resume()
        waitUntil { favourites.binding.emptyLayout.visibility == View.VISIBLE }
        assertEquals(View.GONE, favourites.binding.swipeRefresh.visibility)
    }
}
