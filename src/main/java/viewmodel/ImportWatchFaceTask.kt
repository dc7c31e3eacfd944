package viewmodel

import android.app.Application
import android.net.Uri
import java.io.File
import kotlinx.coroutines.CoroutineScope

/**
 * Copies a face file chosen in the document picker into the WatchFaces folder, like a download.
 */
class ImportWatchFaceTask(
    private val viewModel: FaceDetailViewModel,
    private val uri: Uri
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val app = viewModel.getApplication<Application>()
        try {
            val target = File(app.getExternalFilesDir(null).toString() + "/WatchFaces", uri.lastPathSegment!!.substringAfterLast('/'))
            target.parentFile?.mkdirs()
            app.contentResolver.openInputStream(uri)!!.use { input -> target.outputStream().use { input.copyTo(it) } }
            viewModel.downloadedPath.postValue(target.path)
            viewModel.status.postValue(FaceDetailViewModel.Status.Successful)
        } catch (e: Exception) {
            viewModel.status.postValue(FaceDetailViewModel.Status.Error)
        }
    }
}
