package viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.Disposable
import state.LoadState
import utils.DownloadState

/**
 * Holds a face's download (its state, the saved file's path and the running subscription) and the
 * state of a face file imported from the document picker.
 */
class FaceDetailViewModel(application: Application) : AndroidViewModel(application) {

    enum class Status { Loading, Successful, Error }

    val downloadState = MutableLiveData<DownloadState>()

    val downloadedPath = MutableLiveData<String?>()

    val bluetoothEvent = MutableLiveData<Unit>()

    var disposable: Disposable? = null

    val status = MutableLiveData<Status?>()

    val loadState = MutableLiveData<LoadState?>()

    override fun onCleared() {
        disposable?.dispose()
    }
}
