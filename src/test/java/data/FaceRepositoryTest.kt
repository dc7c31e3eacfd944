/*
 * Checks that FaceRepository.select filters faces by the choices stored in Preferences and orders
 * what is left. The face() helper's defaults describe a face that passes every filter, so each
 * other face differs from it in one field only. Each test writes preferences between two select
 * calls on the same list, so the second result shows the newly stored choices taking effect.
 */
package data

import java.util.Date
import miband8.watch.faces.R
import miband8.watch.faces.models.WatchFaceItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FaceRepositoryTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = Preferences(app)
    /**
     * Category choices are compared against names from the face_categories resource array, not
     * against strings fixed in this test.
     */
    private val repository = FaceRepository(prefs, app.resources.getStringArray(R.array.face_categories))

    private fun face(id: String, language: String = "English", type: String = "Digital", category: String = "Sport",
                     pai: String? = "true", battery: String? = "true", downloads: Int = 0, created: Long = 0) =
        WatchFaceItem(objectId = id, pai = pai, battery = battery, image = "", url = "", downloads = downloads,
            language = language, timeformat = "24h", title = id, category = category, type = type,
            specification = "", createdAt = Date(created))

    @Test
    fun keepsOnlyFacesMatchingEveryStoredChoice() {
        val faces = listOf(
            face("match"), face("german", language = "German"), face("russian", language = "Russian"),
            face("analog", type = "Analog"), face("simple", category = "Simple"), face("noPai", pai = "false"),
            face("noBattery", battery = null)
        )
        // With nothing stored yet, no face is filtered out.
        assertEquals(faces.size, repository.select(faces).size)
        prefs.putList("langList", listOf("English", "German"))
        prefs.putList("typeList", listOf("Digital"))
        prefs.putList("selectedTags", listOf("PAI", "Battery"))
        prefs.putInt(1, "selectedCategory")
        // Two languages are allowed, so both match and german survive. Each other face breaks
        // exactly one stored choice: a third language, the Analog type, the Simple category, pai
        // "false", or battery null. PAI and Battery must both hold.
        assertEquals(setOf("match", "german"), repository.select(faces).map { it.objectId }.toSet())
    }

    @Test
    fun sortsNewestFirstOrMostDownloadedFirst() {
        val faces = listOf(face("old", downloads = 9, created = 1), face("new", downloads = 1, created = 3), face("mid", downloads = 5, created = 2))
        // With no sorting stored, faces come newest first by createdAt (3, 2, 1), even though
        // their downloads run 1, 5, 9.
        assertEquals(listOf("new", "mid", "old"), repository.select(faces).map { it.objectId })
        prefs.putInt(1, "sorting")
        // Sorting 1 orders by downloads instead, highest first: 9, 5, 1.
        assertEquals(listOf("old", "mid", "new"), repository.select(faces).map { it.objectId })
    }
}
