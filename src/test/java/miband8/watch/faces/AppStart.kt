/*
 * Runs the whole app against a local catalogue server and reports what it sees by printing; it
 * asserts nothing. It starts the server over the catalogue.root directory and publishes the
 * address. It then launches the launcher activity and pumps the main looper until the grid has
 * items or ten seconds pass. Finally it renders the window into a PNG. The server is stopped in a
 * finally block, so a failed launch still releases it.
 */
package miband8.watch.faces

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import java.io.File
import miband8.watch.faces.views.FacesList
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import server.CatalogueServer

/**
 * The start command (scripts/start.sh): serves the sample catalogue, launches the app from its
 * launcher activity, prints how many faces the first page shows and writes a screenshot.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val server = CatalogueServer(File(System.getProperty("catalogue.root")!!))
        // start() returns the address the server listens on. It is published under catalogue.url
        // before the activity is built.
        System.setProperty("catalogue.url", server.start())
        try {
            val context = RuntimeEnvironment.getApplication()
            // The launcher activity comes from the manifest's launch intent. The !! ends the run
            // if the package declares none.
            val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            val controller = Robolectric.buildActivity(FacesList::class.java, launch).setup()
            val grid = controller.get().binding.recyclerView
            val deadline = System.currentTimeMillis() + 10_000
            // Each pass idles the paused main looper for 100 ms of virtual time so posted results
            // are delivered, and sleeps 50 ms of real time so background work can go on. The loop
            // ends on the first item or at the deadline. The count is printed either way, so a
            // count of 0 means nothing loaded within ten seconds.
            while (grid.adapter!!.itemCount == 0 && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
                Thread.sleep(50)
            }
            println("Catalogue shows ${grid.adapter!!.itemCount} faces from ${System.getProperty("catalogue.url")}")
            val root = controller.get().window.decorView
            // The decor view is never attached to a real screen, so it is measured and laid out by
            // hand at exactly 1080×1920 before drawing.
            root.measure(
                android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY)
            )
            root.layout(0, 0, 1080, 1920)
            val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
            // Drawing needs the native graphics mode. Where that runtime is missing, the error is
            // printed and the run still ends normally.
            try {
                root.draw(Canvas(bitmap))
                // The path comes from start.screenshot and falls back to start.png in the working
                // directory.
                val out = File(System.getProperty("start.screenshot", "start.png"))
                out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("Screenshot written to ${out.absolutePath}")
            } catch (e: Throwable) {
                println("No native graphics runtime here, no screenshot: $e")
            }
        } finally {
            server.stop()
        }
    }
}
