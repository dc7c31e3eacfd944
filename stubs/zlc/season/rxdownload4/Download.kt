// Stands in for the RxDownload4 library (not served): String.download() fetches the URL over HTTP
// into String.file(), reporting the bytes received so far as it goes.
package zlc.season.rxdownload4

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Copies the URL's body into a temp-folder file on the IO scheduler, emitting bytes received with
 * the header length (-1 when unknown); non-2xx responses error.
 */
class Status(val downloadSize: Long, val totalSize: Long)

fun String.file(): File = File(File(System.getProperty("java.io.tmpdir"), "rxdownload4"), substringAfterLast('/'))

fun String.download(): Flowable<Status> = Flowable.create<Status>({ emitter ->
    val connection = URL(this).openConnection() as HttpURLConnection
    try {
        if (connection.responseCode !in 200..299) throw IOException("HTTP ${connection.responseCode}: $this")
        val total = connection.contentLengthLong
        val target = file()
        target.parentFile?.mkdirs()
        var received = 0L
        connection.inputStream.use { input ->
            target.outputStream().use { output ->
                val buffer = ByteArray(8192)
                var count = input.read(buffer)
                while (count >= 0 && !emitter.isCancelled) {
                    output.write(buffer, 0, count)
                    received += count
                    emitter.onNext(Status(received, total))
                    count = input.read(buffer)
                }
            }
        }
        emitter.onComplete()
    } catch (e: IOException) {
        emitter.tryOnError(e)
    } finally {
        connection.disconnect()
    }
}, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
