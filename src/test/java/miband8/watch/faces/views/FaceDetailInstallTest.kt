/*
 * Follows one face from download to install on a bonded band. The first download tap saves the
 * file. The second tap, with a model and key stored, requests permissions, which the test grants
 * and reports back by hand. The test then runs the service the activity started and waits for the
 * toast. It checks the toast text, that the progress sheet is closed, and that the band received
 * the saved file unchanged.
 */
package miband8.watch.faces.views

import android.Manifest
import android.content.pm.PackageManager
import android.widget.TextView
import band.BandModel
import band.BandStandIn
import band.bond
import java.io.File
import miband8.watch.faces.R
import miband8.watch.faces.bluetooth.MiBandService
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FaceDetailInstallTest : CatalogueScreens() {

    @Test
    fun downloadedFaceIsInstalledOnTheBandAfterThePermissionIsGranted() {
        val detail = openFirstFace()
        detail.binding.download.performClick()
        // The first tap only downloads. path becomes non-null once the file is saved.
        waitUntil { detail.path != null }

        // The band set up earlier by the user: its model and key are stored, and it is bonded.
        detail.getSharedPreferences("${detail.packageName}_preferences", 0).edit().putString("band_model", BandModel.MI_BAND_7.name).commit()
        detail.getSharedPreferences("com.elrorel.miband.encryption", 0).edit().putString("encryption_key", "00112233445566778899aabbccddeeff").commit()
        val band = BandStandIn(BandModel.MI_BAND_7)
        bond(detail, "Xiaomi Smart Band 7", band)

        detail.binding.download.performClick()
        // Robolectric only records the permission request, so the grant and
        // onRequestPermissionsResult are done here, with one PERMISSION_GRANTED per requested
        // permission.
        val request = shadowOf(detail).lastRequestedPermission
        shadowOf(detail.application).grantPermissions(*request.requestedPermissions)
        detail.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })

        // A started service is only recorded, not run, so the test builds and starts it from the
        // recorded intent.
        val started = shadowOf(detail.application).nextStartedService
        assertEquals(MiBandService::class.java.name, started.component!!.className)
        Robolectric.buildService(MiBandService::class.java, started).create().startCommand(0, 1)
        // The toast marks the end of the install. If none appears, waitUntil times out.
        waitUntil { ShadowToast.getLatestToast() != null }

        assertEquals(detail.getString(R.string.text_message_watch_face_installed), (ShadowToast.getLatestToast().view as TextView).text.toString())
        assertFalse(detail.progressSheet!!.dialog!!.isShowing)
        assertArrayEquals(File(detail.path!!).readBytes(), band.received.toByteArray())
    }
}
