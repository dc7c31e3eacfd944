package viewmodel

import java.io.File
import utils.DownloadState
import zlc.season.rxdownload4.file

/**
 * Moves the downloaded file into folder and publishes its path.
 */
class DownloadCompleteHandler(
    private val viewModel: FaceDetailViewModel,
    private val url: String,
    private val folder: String
) : () -> Unit {
    override fun invoke() {
        val downloaded = url.file()
        val target = File(folder, downloaded.name)
        target.parentFile?.mkdirs()
        downloaded.copyTo(target, overwrite = true)
        downloaded.delete()
        viewModel.downloadState.value = DownloadState.Completed
        viewModel.downloadedPath.value = target.path
    }
}
