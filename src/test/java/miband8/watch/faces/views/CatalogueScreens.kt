/*
 * Base for screen tests. A CatalogueServer over catalogue.root is started before each test and
 * stopped after it, with its address published in catalogue.url. The helpers do four things:
 * advance the paused main looper until a condition holds, lay out a list and click one item, check
 * and launch the activity the previous one asked to start, and open the detail of the first
 * catalogue face. Subclasses supply the test runner.
 */
package miband8.watch.faces.views

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.CatalogueServer

/**
 * Serves the sample catalogue and walks the screens the way the app joins them.
 */
abstract class CatalogueScreens {
    /**
     * The catalogue.root property must be set for the test run. Otherwise the !! fails every
     * subclass at construction.
     */
    val catalogueRoot = File(System.getProperty("catalogue.root")!!)
    val server = CatalogueServer(catalogueRoot)

    @Before
    fun startServer() {
        System.setProperty("catalogue.url", server.start())
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /**
     * The condition is checked before the first idle, so a condition that already holds returns at
     * once. Each later pass idles 50 ms of looper time and sleeps 20 ms. After 10 s of wall time,
     * check throws IllegalStateException with the message "timed out".
     */
    fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** Lays the list out and taps the item at position. */
    fun tap(list: RecyclerView, position: Int) {
        // The tall 4000-pixel layout lets many rows bind. findViewHolderForAdapterPosition returns
        // null for a position that is not bound, and the !! would then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    fun <T : Activity> next(from: Activity, type: Class<T>): ActivityController<T> {
        // nextStartedActivity removes the intent it returns, so each started activity can be taken
        // only once.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup()
    }

    /** Opens the catalogue and the detail of its first face. */
    fun openFirstFace(): FaceDetail {
        val catalogue = Robolectric.buildActivity(FacesList::class.java).setup().get()
        val grid = catalogue.binding.recyclerView
        // The grid must hold more than one item before the first one is tapped.
        waitUntil { (grid.adapter?.itemCount ?: 0) > 1 }
        tap(grid, 0)
        return next(catalogue, FaceDetail::class.java).get()
    }

    /**
     * Comparing constantState treats two drawables inflated separately from the same resource as
     * equal.
     */
    fun ImageView.shows(drawable: Int) =
        this.drawable.constantState == AppCompatResources.getDrawable(context, drawable)!!.constantState
}
