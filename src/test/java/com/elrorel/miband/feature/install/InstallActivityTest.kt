package com.elrorel.miband.feature.install

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.dialog.BandSetupDialog
import app.dialog.ConfirmDialog
import app.dialog.InstallDialog
import band.BandModel
import com.elrorel.miband.R
import dialog.PairingDialog
import java.io.File
import miband8.watch.faces.bluetooth.MiBandService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class InstallActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val bin = File.createTempFile("face", ".bin")
    private val permissions = arrayOf(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS)

    private fun launch(model: BandModel, key: String?, companion: String? = "com.xiaomi.wearable", extras: Boolean = true): InstallActivity {
        app.getSharedPreferences("${app.packageName}_preferences", Context.MODE_PRIVATE).edit()
            .putString("band_model", model.name).putString("encryption_key", key).commit()
        companion?.let {
            shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                packageName = it
                applicationInfo = ApplicationInfo().apply { packageName = it }
            })
        }
        val intent = Intent(app, InstallActivity::class.java)
        if (extras) intent.putExtra("bin_path", bin.path).putExtra("gif_path", "face.gif").putExtra("info_path", "face.json")
        return Robolectric.buildActivity(InstallActivity::class.java, intent).setup().get()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun send(action: String, extras: Intent.() -> Unit = {}) {
        app.sendBroadcast(Intent("com.elrorel.miband.$action").setPackage(app.packageName).apply(extras))
        idle()
    }

    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())

    private fun latestDialog() = ShadowDialog.getLatestDialog()

    private fun clickInDialog(id: Int) {
        latestDialog().findViewById<View>(id).performClick()
        idle()
    }

    private fun grantBluetooth() = shadowOf(app).grantPermissions(*permissions)

    @Test
    fun installsThroughPermissionsPairingAndProgressToFinished() {
        val activity = launch(BandModel.MI_BAND_8, key = "key")
        assertEquals(activity.getString(R.string.title_install_description, activity.getString(R.string.band_type_mi_band_8_9)),
            activity.binding.descriptionText.text.toString())

        activity.binding.installButton.performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(permissions.toList(), request.requestedPermissions.toList())
        grantBluetooth()
        activity.onRequestPermissionsResult(request.requestCode, permissions, IntArray(permissions.size) { PackageManager.PERMISSION_GRANTED })
        idle()

        assertTrue(latestDialog() is PairingDialog)
        clickInDialog(R.id.btn_close)
        val service = shadowOf(app).nextStartedService
        assertEquals(MiBandService::class.java.name, service.component!!.className)
        assertEquals(bin.path, service.getStringExtra("path"))
        assertTrue(activity.pairingDialog!!.isShowing)

        send("ACTION_BONDING_SUCCESSFUL")
        assertNull(activity.pairingDialog)
        send("ACTION_WATCH_FACE_INSTALL_PROGRESS") { putExtra("progress", 42.0) }
        assertEquals(42, activity.progressDialog!!.binding.progressBar.progress)
        send("ACTION_WATCH_FACE_INSTALLED")
        assertNull(activity.progressDialog)
        assertTrue(activity.getString(R.string.finished) in texts(activity.window.decorView))
    }

    @Test
    fun permissionDeniedWithRationaleIsReported() {
        val activity = launch(BandModel.MI_BAND_8, key = "key")
        activity.binding.installButton.performClick()
        val request = shadowOf(activity).lastRequestedPermission
        permissions.forEach { shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(it, true) }
        activity.onRequestPermissionsResult(request.requestCode, permissions, IntArray(permissions.size) { PackageManager.PERMISSION_DENIED })
        idle()
        assertEquals(activity.getString(R.string.toast_permission_denied_watchface_transfer), ShadowToast.getTextOfLatestToast())
        assertTrue(generateSequence { shadowOf(activity).nextStartedActivity }.none { it.action == Settings.ACTION_APPLICATION_DETAILS_SETTINGS })
    }

    @Test
    fun missingExtraShowsToastAndCloses() {
        val activity = launch(BandModel.MI_BAND_8, key = null, extras = false)
        assertEquals(activity.getString(R.string.error_invalid_bin_file), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun bandWithoutItsCompanionAppIsReported() {
        val activity = launch(BandModel.MI_BAND_4, key = null)
        idle()
        assertTrue(activity.getString(R.string.error_mi_fitness_band_or_zepp_life_app_not_found) in texts(activity.window.decorView))
    }

    @Test
    fun bandWithoutKeyShowsInstallDialogWithWorkingButtons() {
        grantBluetooth()
        val activity = launch(BandModel.MI_BAND_9, key = null)
        activity.binding.installButton.performClick()
        val dialog = latestDialog() as InstallDialog

        clickInDialog(R.id.btn_next_install)
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
        clickInDialog(R.id.info1)
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        clickInDialog(R.id.btn_disconnect)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun band6GoesThroughSetupDialogToTheService() {
        grantBluetooth()
        val activity = launch(BandModel.MI_BAND_6, key = null)
        activity.binding.installButton.performClick()
        assertTrue(latestDialog() is BandSetupDialog)
        clickInDialog(R.id.btn_close)
        assertEquals(bin.path, shadowOf(app).nextStartedService.getStringExtra("path"))
    }

    @Test
    fun band9WithKeyRemovesTheBondThenAsksToPair() {
        grantBluetooth()
        val activity = launch(BandModel.MI_BAND_9, key = "key")
        val band = activity.bluetoothAdapter.getRemoteDevice("00:11:22:33:44:55")
        shadowOf(band).setName("Xiaomi Smart Band 9")
        shadowOf(band).setBondState(BluetoothDevice.BOND_BONDED)
        shadowOf(activity.bluetoothAdapter).setEnabled(true)
        shadowOf(activity.bluetoothAdapter).setBondedDevices(setOf(band))

        activity.binding.installButton.performClick()
        assertTrue(activity.bondingPending)
        app.sendBroadcast(Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
            .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE)
            .putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.BOND_BONDED)
            .putExtra(BluetoothDevice.EXTRA_DEVICE, band))
        idle()
        assertTrue(latestDialog() is PairingDialog)
    }

    @Test
    fun bluetoothOffShowsErrorWhoseButtonOpensBluetoothSettings() {
        grantBluetooth()
        val activity = launch(BandModel.MI_BAND_9, key = "key")
        shadowOf(activity.bluetoothAdapter).setEnabled(false)
        activity.binding.installButton.performClick()
        val dialog = latestDialog() as ConfirmDialog
        assertEquals(activity.getString(R.string.error_internal_error), dialog.message)
        clickInDialog(R.id.btn_close)
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun eachFailureCodeShowsItsMessageAndTheButtonCloses() {
        val activity = launch(BandModel.MI_BAND_8, key = "key")
        val messages = mapOf(0 to R.string.error_unknown_error, 1 to R.string.error_internal_error,
            2 to R.string.error_connexion_error, 3 to R.string.error_busy, 4 to R.string.error_file_not_valid,
            5 to R.string.label_file_not_valid, 22 to R.string.permission_intent_error_message, 9 to R.string.error_unknown_error)
        for ((code, message) in messages) {
            send("ACTION_WATCH_FACE_INSTALL_FAILED") { putExtra("error_code", code) }
            assertEquals(activity.getString(message), (latestDialog() as ConfirmDialog).message)
        }
        clickInDialog(R.id.btn_close)
        assertFalse(latestDialog().isShowing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
