/*
 * Mirrors the view model's status onto the face detail screen. Loading shows the loading overlay,
 * Successful hides it and refreshes the views, and Error hides it and shows an error alert with an
 * OK action. Each non-null status is then cleared to null so it is acted on only once.
 */
package app.callbacks2

import android.view.View
import miband8.watch.faces.R
import miband8.watch.faces.views.FaceDetail
import viewmodel.FaceDetailViewModel.Status

class FaceDetailStatusHandler(private val detail: FaceDetail) : Function1<Status?, Unit> {
    override fun invoke(it: Status?) {
        it?.let {
            when (it) {
                Status.Loading -> {
                    detail.binding.loadingView.visibility = View.VISIBLE
                }
                Status.Successful -> {
                    detail.binding.loadingView.visibility = View.GONE
                    detail.updateViews()
                }
                Status.Error -> {
                    detail.binding.loadingView.visibility = View.GONE
                    detail.showAlert(
                        detail.getString(R.string.errorAlert),
                        detail.getString(R.string.ok),
                        AlertActionListener(detail, 0)
                    )
                }
            }

            detail.viewModel.status.value = null
        }
    }
}
