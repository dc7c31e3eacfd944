/*
 * Checks the app's entry point under Robolectric. The running application must be a MiBandApp, and
 * the package's launch intent must name FacesList. FacesList, started with that intent, must come
 * to show exactly as many items as the "results" array in catalogueRoot's api/data.json, polled
 * with waitUntil because the list fills asynchronously.
 */
package miband8.watch.faces.views

import com.elrorel.miband.MiBandApp
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartTest : CatalogueScreens() {
    @Test
    fun launcherOpensTheCatalogueWithTheSampleFaces() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is MiBandApp)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(FacesList::class.java.name, launch.component!!.className)
        val catalogue = Robolectric.buildActivity(FacesList::class.java, launch).setup().get()
        val faces = JSONObject(catalogueRoot.resolve("api/data.json").readText()).getJSONArray("results").length()
        waitUntil { catalogue.binding.recyclerView.adapter!!.itemCount == faces }
    }
}
