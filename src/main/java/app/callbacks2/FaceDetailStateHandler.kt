/*
 * Reacts to load states posted for the face detail screen. Loading shows a bottom sheet with a
 * message, Success hides it and displays the loaded data, and Failure hides it and shows a warning
 * toast. The sheet is kept on the detail screen, where FunctionHandler kind 0 writes progress into
 * its binding. After any non-null state, loadState is reset to null so each state is handled once;
 * null values are ignored.
 */
package app.callbacks2

import android.widget.Toast
import androidx.core.content.ContextCompat
import bottomsheet.BottomSheetBuilder
import databinding.LoadingSheetBinding
import miband8.watch.faces.R
import miband8.watch.faces.views.FaceDetail
import state.LoadState
import toast.ToastFactory
import util.Drawables

class FaceDetailStateHandler(private val detail: FaceDetail) : Function1<LoadState?, Unit> {
    override fun invoke(it: LoadState?) {
        it?.let {
            if (it == LoadState.Loading) {
                // The sheet is built only when none exists yet; later Loading states just show the
                // existing one.
                if (detail.loadingDialog == null) {
                    val loadingBinding = LoadingSheetBinding.inflate(detail.layoutInflater)
                    // The binding is kept on the detail screen so progress updates can reach its
                    // progress bar.
                    detail.loadingBinding = loadingBinding
                    val string = detail.getString(R.string.loadingAd)
                    loadingBinding.message.text = string
                    val loadingSheet = BottomSheetBuilder(detail, false)
                    loadingSheet.setContent(loadingBinding.root)
                    loadingSheet.create()
                    with(loadingSheet) {
                        // Skipped if the dialog is null; otherwise the user can dismiss the sheet
                        // while loading continues.
                        dialog?.setCancelable(true)
                        expanded = true
                        detail.loadingDialog = this
                    }
                }
                detail.loadingDialog?.show()
            } else if (it is LoadState.Success) {
                detail.loadingDialog?.dismiss()
                // The data is stored before updateViews so the refresh can read it.
                detail.loadedData = it.data
                detail.updateViews()
            } else if (it is LoadState.Failure) {
                // Failure hides the loading sheet and shows a toast with the state's message resource.
                detail.loadingDialog?.dismiss()
                ToastFactory.create(
                    detail,
                    detail.getString(it.messageRes),
                    Drawables.get(detail, R.drawable.icon_warning),
                    ContextCompat.getColor(detail, R.color.white),
                    ContextCompat.getColor(detail, R.color.red),
                    Toast.LENGTH_LONG,
                ).show()
            }
            val viewModel = detail.viewModel
            viewModel.loadState.value = null
        }
    }
}
