package viewmodel

import utils.DownloadState

/**
 * A failed download ends the download state and is reported through the error status.
 */
class DownloadErrorHandler(private val viewModel: FaceDetailViewModel) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        viewModel.downloadState.value = DownloadState.Failed
        viewModel.status.value = FaceDetailViewModel.Status.Error
    }
}
