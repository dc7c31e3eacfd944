/*
 * Forwards callbacks from several unrelated interfaces to one `target`, casting it to the type
 * each callback needs, so each instance serves only the interfaces whose cast matches. `kind` only
 * matters on the Bluetooth failure path. The continuation path loads two config caches, waits
 * until both finish, and then passes both tasks to `ActivationContinuation` on the config's own
 * executor.
 */
package app.callbacks

import android.bluetooth.BluetoothDevice
import android.os.Bundle
import android.view.View

import ble.FailureListener

import com.applovin.exoplayer2.l.p_2
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.vungle.ads.h0_2
import com.vungle.ads.internal.h_2

import results.ResultDispatcher

import scheduling.ContextRescheduler

import sync.SyncGuard

import upload.AckUploader
import upload.BasicUploader
import upload.ChunkUploader

/**
 * Implements several callback interfaces on behalf of [target].
 * [kind] selects the uploader variant handled in [onDeviceFailed].
 */
class CallbackAdapter(val target: Any, val kind: Int) :
    SuccessContinuation<Void, Boolean>,
    ResultDispatcher.Listener,
    SyncGuard.Block,
    FailureListener,
    p_2.a_2<Any?>,
    h_2.b_2 {

    override fun onBundleResult(bundle: Bundle) {
        val action = target as ResultAction
        // Only this result code triggers the action
        if (bundle.getInt("RESULT") == 13627834) {
            action.invoke()
        }
    }

    override fun onDeviceFailed(device: BluetoothDevice, error: Int) {
        // Kind 4 expects a `BasicUploader` and kind 5 a `ChunkUploader`. Every other value falls
        // through to `AckUploader`, so a mismatched target throws `ClassCastException`. Each
        // branch resets state to 0, and only the last two also log the error code.
        when (kind) {
            4 -> (target as BasicUploader).setState(0)
            5 -> {
                val uploader = target as ChunkUploader
                uploader.setState(0)
                uploader.log("Writing chunk failed: $error")
            }
            else -> {
                val uploader = target as AckUploader
                uploader.setState(0)
                uploader.log("Enabling notifications failed: $error")
            }
        }
    }

    override fun execute(): Any? {
        val rescheduler = target as ContextRescheduler
        // Each active context from the event store is rescheduled with the same argument 1. An
        // empty store schedules nothing.
        for (context in rescheduler.eventStore.loadActiveContexts()) {
            rescheduler.scheduler.schedule(context, 1)
        }
        return null
    }

    override fun invoke(o: Any?) {
        com.applovin.exoplayer2.a.a_2.f0(
            target as com.applovin.exoplayer2.a.b_2.a_2,
            o as com.applovin.exoplayer2.a.b_2?
        )
    }

    override fun onImpression(view: View) {
        h0_2.a(target as h0_2, view)
    }

    override fun then(input: Void?): Task<Boolean> {
        val config = target as RemoteConfig
        val fetchedTask = config.fetchedCache.load()
        val activatedTask = config.activatedCache.load()
        // `whenAllComplete` finishes once both loads finish, whether they succeed or fail. The
        // continuation therefore receives both original tasks so it can inspect each one itself.
        val thenResult = Tasks.whenAllComplete(fetchedTask, activatedTask)
        val continuation = ActivationContinuation(config, fetchedTask, activatedTask)
        return thenResult.continueWithTask(config.executor, continuation)
    }
}
