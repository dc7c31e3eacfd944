/*
 * Checks the detail screen of the first catalogue face. It covers the fields and feature rows
 * shown, the favourite toggle and its stored favList, the loading sheet following loadState, and
 * downloading with its success and failure outcomes. Expected values come from the intent's
 * watchFace extra, not from constants, so the tests follow whatever face the served catalogue
 * lists first.
 */
package miband8.watch.faces.views

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.TextView
import java.io.File
import miband8.watch.faces.R
import miband8.watch.faces.models.WatchFaceItem
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import state.LoadState
import utils.DownloadState

@RunWith(RobolectricTestRunner::class)
class FaceDetailTest : CatalogueScreens() {

    @Test
    fun showsTheTappedFace() {
        val detail = openFirstFace()
        // The parcelable passed in by the catalogue is the reference for every expected value.
        val face = detail.intent.getParcelableExtra("watchFace", WatchFaceItem::class.java)!!
        with(detail.binding) {
            assertEquals(face.language, language.text.toString())
            assertEquals(face.type, type.text.toString())
            assertEquals(face.timeformat, timeformat.text.toString())
            // The keyword view shows the face's author.
            assertEquals(face.author, keyword.text.toString())
            val rows = mapOf(
                "Time" to time, "Date" to date, "Day" to day, "Distance" to distance, "Battery" to battery,
                "Pulse" to pulse, "PAI" to pai, "Calorie" to calorie, "Steps" to steps, "Weather" to weather, "Alarm" to alarm
            )
            val listed = face.specification.split(",")
            // The specification is split on commas. Each row must be visible exactly when its name
            // is in that list, and the assertion message names any row that differs.
            rows.forEach { (name, row) -> assertEquals(name, name in listed, row.visibility == View.VISIBLE) }
            // The image loads asynchronously. A face not yet among the favourites shows the empty
            // heart.
            waitUntil { image.drawable != null }
            assertTrue(favorite.shows(R.drawable.icon_heart))
        }
    }

    @Test
    fun heartTogglesTheFavouriteAndKeepsIt() {
        val detail = openFirstFace()
        detail.binding.favorite.performClick()
        // One tap makes this face's id the whole favList.
        assertEquals(listOf(detail.objectId), detail.preferences.getList("favList"))

        // A new activity built from the same intent reads the stored list, so the filled heart
        // proves the favourite was persisted.
        val reopened = Robolectric.buildActivity(FaceDetail::class.java, detail.intent).setup().get()
        assertTrue(reopened.binding.favorite.shows(R.drawable.icon_heart_fill))
        // The id is stored twice around another id. One tap must remove every copy and keep
        // face99, then show the empty heart.
        reopened.preferences.putList("favList", listOf(detail.objectId, "face99", detail.objectId))
        reopened.binding.favorite.performClick()
        assertEquals(listOf("face99"), reopened.preferences.getList("favList"))
        assertTrue(reopened.binding.favorite.shows(R.drawable.icon_heart))
    }

    @Test
    fun failureAfterLoadingHidesTheLoadingSheet() {
        val detail = openFirstFace()
        // loadState is set directly, so the sheet is driven without network work. Failure must
        // close the sheet that Loading opened.
        detail.viewModel.loadState.value = LoadState.Loading
        assertTrue(detail.loadingDialog!!.dialog!!.isShowing)
        detail.viewModel.loadState.value = LoadState.Failure(R.string.errorAlert)
        assertFalse(detail.loadingDialog!!.dialog!!.isShowing)
    }

    @Test
    fun downloadSavesTheFaceAndTheNextTapInstalls() {
        val detail = openFirstFace()
        val face = detail.intent.getParcelableExtra("watchFace", WatchFaceItem::class.java)!!
        detail.binding.download.performClick()
        // The progress view appears on the tap and is gone once path is set.
        assertEquals(View.VISIBLE, detail.binding.progress.visibility)

        waitUntil { detail.path != null }
        assertEquals(View.GONE, detail.binding.progress.visibility)
        val saved = File(detail.path!!)
        // The file is saved under WatchFaces in the app's external files directory, byte-equal to
        // the catalogue file at face.url.
        assertEquals(File(detail.getExternalFilesDir(null), "WatchFaces"), saved.parentFile)
        assertArrayEquals(File(catalogueRoot, face.url).readBytes(), saved.readBytes())

        // Permissions granted and no band key stored: the install offers its options sheet.
        shadowOf(detail.application).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS)
        // With path set, this tap starts installing instead of downloading.
        detail.binding.download.performClick()
        assertTrue(detail.actionSheet!!.dialog!!.isShowing)
    }

    @Test
    fun failedDownloadIsReported() {
        val first = openFirstFace()
        val face = first.intent.getParcelableExtra("watchFace", WatchFaceItem::class.java)!!
        // This copy differs only in url, which names a file the server does not have.
        val missing = Intent(first, FaceDetail::class.java).putExtra("watchFace", face.copy(url = "faces/missing.bin"))
        val detail = Robolectric.buildActivity(FaceDetail::class.java, missing).setup().get()
        detail.binding.download.performClick()

        // The test waits on downloadState rather than path, because path would stay null whether
        // the download fails or is still running.
        waitUntil { detail.viewModel.downloadState.value == DownloadState.Failed }
        assertEquals(View.GONE, detail.binding.progress.visibility)
        assertNull(detail.path)
        assertTrue(detail.messageSheet!!.dialog!!.isShowing)
        // The message sheet shows the errorAlert text.
        assertEquals(detail.getString(R.string.errorAlert), (detail.messageBinding!!.message as TextView).text.toString())
    }
}
