package adapters

import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import com.elrorel.miband.MiBandApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import miband8.watch.faces.views.CatalogueScreens
import viewmodels.Constants
import viewmodels.FilterViewModel

@RunWith(RobolectricTestRunner::class)
class WatchFacePagingSourceTest : CatalogueScreens() {
    private fun source() = (RuntimeEnvironment.getApplication() as MiBandApp).component
        .create(FilterViewModel::class.java).repository.result()

    @Test
    fun pagesTheCatalogueByItemsOnPage() {
        val first = runBlocking { source().load(LoadParams.Refresh(null, 3 * Constants.ITEMS_ON_PAGE, false)) } as LoadResult.Page
        assertEquals(Constants.ITEMS_ON_PAGE, first.data.size)
        assertEquals(1, first.nextKey)
        val last = runBlocking { source().load(LoadParams.Append(1, Constants.ITEMS_ON_PAGE, false)) } as LoadResult.Page
        assertEquals(14 - Constants.ITEMS_ON_PAGE, last.data.size)
        assertNull(last.nextKey)
    }

    @Test
    fun anUnreachableServerGivesAnError() {
        server.stop()
        assertTrue(runBlocking { source().load(LoadParams.Refresh(null, Constants.ITEMS_ON_PAGE, false)) } is LoadResult.Error)
    }
}
