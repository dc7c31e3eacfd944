/*
 * Turns Bluetooth notifications and other callbacks into calls on a `target` cast to the type each
 * callback expects. The main path is a firmware upload state machine. Each accepted response's
 * command byte triggers the next write, and rejected responses set the job's state and stop. The
 * config continuation clears the fetched cache and its file, then pushes the activated experiments
 * to A/B testing.
 */
package app.callbacks

import android.bluetooth.BluetoothDevice
import android.util.Log

import androidx.preference.Preference

import ble.DataListener
import ble.DoneListener
import ble.FailureListener

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

import configstore.StoredConfig

import diagnostics.ErrorCollector

import experiments.ExperimentException

import no.nordicsemi.android.ble.data.Data

import org.json.JSONException

import parsing.ErrorLogger

import upload.AckUploader
import upload.FirmwareUploader
import upload.NotificationUploader

/**
 * Implements several listener interfaces on behalf of [target].
 */
class NotificationHandler(val target: Any) :
    Continuation<StoredConfig, Boolean>,
    Preference.OnPreferenceClickListener,
    FailureListener,
    DataListener,
    DoneListener,
    com.applovin.exoplayer2.c.i_2.a_2<com.applovin.exoplayer2.c.i_2>,
    ErrorLogger {

    override fun onNotification(device: BluetoothDevice, data: Data) {
        val response = data.value ?: return // No payload
        val job = target as FirmwareUploader
        if (job.isStopped()) return

        // A response counts as accepted only with header 0x10 and status byte 1. The exception is
        // 0xD4, where bytes 2..5 hold an offset instead of a status, so at least 6 bytes are
        // required.
        val status = response[2]
        val success = status == 1.toByte() || (response[1] == 0xD4.toByte() && response.size >= 6)
        if (response[0] != 0x10.toByte() || !success) {
            val cmd = response[1]
            // Two rejections get their own states: 0xD3 with status 0x47 gives 4, and 0xD2 with
            // status 0x22 gives 5. Any other rejection, or a wrong header, gives 0.
            if (response[0] == 0x10.toByte() && cmd == 0xD3.toByte() && status == 0x47.toByte()) {
                job.setState(4)
                return
            }

            if (response[0] == 0x10.toByte() && cmd == 0xD2.toByte() && status == 0x22.toByte()) {
                job.setState(5)
                return
            }

            job.setState(0)
            return
        }

        try {
            // The accepted commands chain in this order: D0 sends the header, D2 writes D3, D3
            // starts data at offset 0, D4 resumes at the given offset, D5 writes D6, and D6
            // finishes. Unlisted commands are ignored.
            when (response[1]) {
                0xD0.toByte() -> {
                    // Chunk size, little-endian in bytes 4..5
                    job.chunkSize = ((response[5].toInt() and 0xFF) shl 8) or
                            (response[4].toInt() and 0xFF)
                    // Integer division comes first. For example, 10240 bytes with chunk 512 gives
                    // 20 chunks, so progress is 0.05. A chunk size of 0 throws
                    // `ArithmeticException`, which the catch below turns into state 0.
                    job.progress = 1.0 / (job.watchFace.bytes().size / job.chunkSize)
                    job.sendFirmwareHeader()
                }
                0xD2.toByte() -> {
                    job.writeCommand(job.characteristicFirmware, byteArrayOf(0xD3.toByte(), 1))
                }
                0xD3.toByte() -> {
                    job.sendData(0)
                }
                0xD4.toByte() -> {
                    // Offset, little-endian in bytes 2..5
                    val lowBytes = (status.toInt() and 0xFF) or
                            ((response[3].toInt() and 0xFF) shl 8) or
                            ((response[4].toInt() and 0xFF) shl 16)
                    // For example, bytes 2..5 = 00 10 00 00 rebuild to 0x00001000, which is offset
                    // 4096.
                    job.sendData(((response[5].toInt() and 0xFF) shl 24) or lowBytes)
                }
                0xD5.toByte() -> {
                    job.writeCommand(job.characteristicFirmware, byteArrayOf(0xD6.toByte()))
                }
                0xD6.toByte() -> {
                    job.finishInstall()
                    job.listener?.onComplete()
                    job.close()
                }
            }
        } catch (e: java.lang.Exception) {
            job.setState(0)
            job.log("Error handling notification: ${e.message}")
        }
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        val settings = target as com.zipoapps.premiumhelper.ui.settings.b_2
        val config = settings.k
        if (config != null) {
            val value = config.D
            if (value != null) {
                settings.l.b(value)
            }
        }
        // Always reports the click as handled, even when there is no config or value.
        return true
    }

    override fun onDeviceFailed(device: BluetoothDevice, error: Int) {
        (target as NotificationUploader).log("Enabling notifications failed: $error")
    }

    override fun onAckSent(device: BluetoothDevice) {
        (target as AckUploader).log("Ack sent")
    }

    override fun onConnected(e: Exception) {
        val collector = target as ErrorCollector
        collector.errors.add(e)
        collector.delegate.onConnected(e)
    }

    override fun then(task: Task<StoredConfig>): Boolean {
        val config = target as RemoteConfig
        if (task.isSuccessful) {
            val fetchedCache = config.fetchedCache
            // The cached task and the file are cleared under separate locks, each on the object it
            // changes.
            synchronized(fetchedCache) {
                fetchedCache.cachedTask = Tasks.forResult(null)
            }
            val storage = fetchedCache.storage
            synchronized(storage) {
                storage.context.deleteFile(storage.fileName)
            }
            if (task.result != null) {
                val experiments = task.result.experiments
                val abTesting = config.abTesting
                if (abTesting != null) {
                    // Parse and update failures are only logged, so the task still counts as
                    // successful.
                    try {
                        abTesting.replaceAll(RemoteConfig.toExperimentList(experiments))
                    } catch (e: JSONException) {
                        Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e)
                    } catch (e: ExperimentException) {
                        Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e)
                    }
                }
            } else {
                Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.")
            }
            // Returns true for any successful task, including one whose result was null. Returns
            // false only when the task failed.
            return true
        }
        return false
    }

    override fun releaseOutputBuffer(codecbuffer: com.applovin.exoplayer2.c.i_2?) {
        (target as com.applovin.exoplayer2.i.d_2).a(codecbuffer as com.applovin.exoplayer2.i.k_2?)
    }
}
