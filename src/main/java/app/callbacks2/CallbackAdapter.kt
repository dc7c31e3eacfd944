/*
 * One class implements many unrelated callback interfaces, and each override casts the single
 * stored target to the type its use expects. The caller's choice of override decides the cast, so
 * pairing a target with the wrong interface throws ClassCastException when the callback fires. The
 * id matters only on the Bluetooth failure path. Other overrides deliver the crash-reporting
 * native component, handle a preference click, run event store cleanup, report Bluetooth success,
 * take a document-picker result, and forward two calls into helpers in the com.applovin.exoplayer2
 * package.
 */
package app.callbacks2

import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.preference.Preference
import band.BandOperation
import band.EnableNotificationsOperation
import band.SendCommandOperation
import band.WriteConfigurationOperation
import ble.FailCallback
import ble.SuccessCallback
import crashlytics.NativeComponent
import crashlytics.NativeComponentProxy
import inject.Deferred
import inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import miband8.watch.faces.R
import miband8.watch.faces.views.FaceDetail
import persistence.EventStore
import premium.PreferenceClickTask
import synchronization.SynchronizationGuard
import viewmodel.FaceDetailViewModel
import viewmodel.ImportWatchFaceTask

class CallbackAdapter(obj: Any, id: Int) : ActivityResultCallback<ActivityResult>,
    Preference.OnPreferenceClickListener, SynchronizationGuard.CriticalSection<Any?>,
    Deferred.DeferredHandler<NativeComponent>, FailCallback, SuccessCallback,
    com.applovin.exoplayer2.l.p_2.a_2<com.applovin.exoplayer2.a.b_2>,
    com.applovin.exoplayer2.c.i_2.a_2<com.applovin.exoplayer2.i.k_2> {
    /**
     * Read only by onRequestFailed, where 5 selects the configuration-write operation and every
     * other id selects the command-send operation.
     */
    private val _id = id
    private val target = obj

    /**
     * Takes the component from the provider and stores it in the proxy's availableComponent
     * holder, so any code reading that holder sees it from then on.
     */
    override fun handle(provider: Provider<NativeComponent>) {
        val proxy = target as NativeComponentProxy
        // Written only when debug logging is enabled for the tag.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
        }
        val component = provider.get()
        proxy.availableComponent.set(component)
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        val fragment = target as com.zipoapps.premiumhelper.ui.settings.b_2
        // PreferenceClickTask runs in the fragment's lifecycle scope and is cancelled with that
        // lifecycle; returning true marks the click as handled.
        fragment.lifecycleScope.launch(block = PreferenceClickTask(fragment))
        return true
    }

    /**
     * Both branches set the operation state to 0 before logging the status code, so a failed write
     * or a failed send leaves the operation in the same state.
     */
    override fun onRequestFailed(device: BluetoothDevice, status: Int) {
        when (_id) {
            5 -> {
                val operation: BandOperation = target as WriteConfigurationOperation
                operation.setState(0)
                operation.log("Writing configuration failed: $status")
            }
            else -> {
                val operation: BandOperation = target as SendCommandOperation
                operation.setState(0)
                operation.log("Sending command failed: $status")
            }
        }
    }

    /**
     * Event store cleanup is the guarded critical section, and its result is returned to the guard
     * unchanged.
     */
    override fun execute(): Any? {
        return (target as EventStore).cleanUp()
    }

    /**
     * Logs success, then notifies the operation's callback; a null callback is skipped.
     */
    override fun onRequestCompleted(bluetoothDevice: BluetoothDevice) {
        val operation: BandOperation = target as EnableNotificationsOperation
        operation.log("Notifications enabled")
        val callback = operation.callback
        callback?.onComplete()
    }

    /**
     * Passes the stored target and the listener to the static helper M; the cast fails unless the
     * target is a b_2.a_2.
     */
    override fun invoke(listener: com.applovin.exoplayer2.a.b_2) {
        com.applovin.exoplayer2.a.a_2.M(target as com.applovin.exoplayer2.a.b_2.a_2, listener)
    }

    /**
     * On RESULT_OK with a non-null Uri, this closes the options dialog and imports the file on the
     * IO dispatcher. RESULT_OK with no Uri does nothing. Any other result code shows the error
     * alert.
     */
    override fun onActivityResult(activityResult: ActivityResult) {
        val detail = target as FaceDetail
        if (activityResult.resultCode == Activity.RESULT_OK) {
            activityResult.data?.data?.let {
                detail.optionsDialog?.dismiss()
                val viewModel = detail.viewModel
                // Status is set before the task is launched, so observers show the loading overlay
                // before the import starts.
                viewModel.status.value = FaceDetailViewModel.Status.Loading
                with(viewModel) {
                    viewModelScope.launch(Dispatchers.IO, block = ImportWatchFaceTask(this, it))
                }
            }
        } else {
            detail.showAlert(
                detail.getString(R.string.errorAlert),
                detail.getString(R.string.ok),
                AlertActionListener(
                    detail,
                    0
                )
            )
        }
    }

    /**
     * Hands the buffer and the stored target to the static helper a in c_2.
     */
    override fun releaseOutputBuffer(buffer: com.applovin.exoplayer2.i.k_2) {
        com.applovin.exoplayer2.i.c_2.a(target as com.applovin.exoplayer2.i.c_2, buffer)
    }
}
