// Stand-in for the premium SDK's MultiplePermissionsRequester (com.zipoapps.permissions), under
// its minified member names: it asks for the permissions through the ActivityResult API and hands
// the answer to band.watchface.CallbackAdapter.
package com.zipoapps.permissions

import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import band.watchface.CallbackAdapter

class MultiplePermissionsRequester(val c: AppCompatActivity, permissions: Array<String>) {

    val e: List<String> = permissions.toList()
    var d = false
    var f: ((MultiplePermissionsRequester) -> Unit)? = null
    var g: ((MultiplePermissionsRequester, Map<String, Boolean>) -> Unit)? = null
    var h: ((MultiplePermissionsRequester, Map<String, Boolean>, Boolean) -> Unit)? = null

    private val launcher = c.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        CallbackAdapter(this, 0).onActivityResult(it)
    }

    fun g(): Boolean = e.all { ContextCompat.checkSelfPermission(c, it) == PackageManager.PERMISSION_GRANTED }

    fun f() {
        launcher.launch(e.toTypedArray())
    }
}
