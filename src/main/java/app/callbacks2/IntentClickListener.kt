/*
 * Dispatches clicks by id. Id 0 opens the system document picker, 1 goes back from settings, 2
 * forwards the click to the integration inspector, 3 confirms a dialog, and any other id closes
 * the filter dialog held by a view model.
 */
package app.callbacks2

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.view.View
import com.yandex.mobile.ads.features.debugpanel.ui.IntegrationInspectorActivity
import dialogs.ConfirmDialog
import miband8.watch.faces.views.FaceDetail
import miband8.watch.faces.views.Settings
import viewmodels.FilterViewModel

class IntentClickListener(target: Any, _id: Int) : View.OnClickListener {
    private val id: Int = _id
    private val target: Any = target

    override fun onClick(v: View) {
        when (id) {
            0 -> {
                val detail = target as FaceDetail
                val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                    addCategory(Intent.CATEGORY_OPENABLE)
                    type = "*/*"
                    putExtra(
                        DocumentsContract.EXTRA_INITIAL_URI,
                        Uri.parse(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path)
                    )
                }
                com.zipoapps.premiumhelper.d_2.b()
                detail.openDocumentLauncher.launch(intent)
            }
            1 -> {
                (target as Settings).onBackPressed()
            }
            2 -> {
                val integrationInspectorActivity = target as IntegrationInspectorActivity
                IntegrationInspectorActivity.d(integrationInspectorActivity, v)
            }
            3 -> {
                val confirmDialog = target as ConfirmDialog
                // The confirm callback runs before dismiss, and the dialog still closes when no
                // callback is set.
                confirmDialog.onConfirm?.invoke()
                confirmDialog.dismiss()
            }
            else -> {
                val filterViewModel = target as FilterViewModel
                filterViewModel.filterDialog.dismiss()
            }
        }
    }
}
