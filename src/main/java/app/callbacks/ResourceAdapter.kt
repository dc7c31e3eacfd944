/*
 * Gives shared implementations of component factories, bundle readers, a JSON file-record reader
 * and numeric and list validators. `kind` picks the factory or rule where several interfaces share
 * one method. The JSON reader collects both required fields before building a `ReportFile`, and
 * reports every missing field in one exception. Companion helpers join strings, then either return
 * them or send them to a logger.
 */
package app.callbacks

import android.content.Context
import android.os.Bundle
import android.util.Base64
import android.util.JsonReader

import com.applovin.exoplayer2.am
import com.applovin.exoplayer2.g_2
import com.applovin.impl.sdk.y_2
import com.applovin.mediation.adapters.GoogleAdManagerMediationAdapter
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.remoteconfig.RemoteConfigRegistrar
import com.yandex.mobile.ads.impl.f20
import com.yandex.mobile.ads.impl.fd1
import com.yandex.mobile.ads.impl.j20
import com.yandex.mobile.ads.impl.k90
import com.yandex.mobile.ads.impl.ri
import com.yandex.mobile.ads.impl.ut1

import components.ComponentProvider
import components.ComponentSource

import java.io.IOException

import jsonio.JsonCodec

import kotlin.jvm.internal.Intrinsics

import org.json.JSONObject

import parsing.ErrorLogger
import parsing.ParseEnvironment

import reports.ReportFile

import scenes.SceneTransition

import validation.ListRule
import validation.ValueRule

import versions.LibraryVersion

/**
 * Implements several factory, reader and validator interfaces.
 * [kind] selects the variant where they are shared.
 */
class ResourceAdapter(val kind: Int) :
    ComponentProvider,
    SceneTransition.Notifier,
    LibraryVersion.Extractor,
    JsonCodec.ObjectReader,
    g_2.a_2,
    com.applovin.exoplayer2.g.e.g.a_2,
    j20,
    ri.a_2,
    ValueRule,
    ListRule {

    override fun a(): Array<f20> =
        when (kind) {
            // Kind 12 takes its array from `fd1`, and every other kind from `q_2`.
            12 -> fd1.b()
            else -> com.yandex.mobile.ads.impl.q_2.b()
        }

    override fun fromBundle_2(bundle: Bundle): g_2 {
        return when (kind) {
            // Only kind 7 reads through `am`. All other kinds use `o_2`.
            7 -> am.b(bundle)
            else -> com.applovin.exoplayer2.o_2.b(bundle)
        }
    }

    override fun applyTo(
        listener: SceneTransition.Listener,
        transition: SceneTransition
    ) {
        listener.onTransition(transition)
    }

    override fun fromBundle(bundle: Bundle): ri {
        return when (kind) {
            // Kind 13 reads through `k90`, and any other kind through `ut1`.
            13 -> k90.d(bundle)
            else -> ut1.d(bundle)
        }
    }

    @Throws(IOException::class)
    override fun readFileRecord(reader: JsonReader): Any {
        var filename: String? = null
        var contents: ByteArray? = null
        reader.beginObject()
        // Unknown keys are skipped. A repeated key overwrites the earlier value, so the last
        // occurrence wins.
        while (reader.hasNext()) {
            val jsonName = reader.nextName()
            if ("filename".equals(jsonName)) {
                filename = reader.nextString()
                if (filename == null) {
                    throw NullPointerException("Null filename")
                }
            } else if ("contents".equals(jsonName)) {
                // Contents are Base64 without line wrapping. Malformed Base64 makes `decode` throw
                // `IllegalArgumentException`.
                contents = Base64.decode(reader.nextString(), Base64.NO_WRAP)
                if (contents == null) {
                    throw NullPointerException("Null contents")
                }
            } else {
                reader.skipValue()
            }
        }
        reader.endObject()
        // Missing names build up one message, such as "Missing required properties: filename
        // contents" when both are absent.
        var missing: String = ""
        if (filename == null) {
            missing += " filename"
        }
        if (contents == null) {
            missing += " contents"
        }
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        return ReportFile(filename!!, contents!!)
    }

    override fun extractVersion(context: Context): String {
        val installerPackageName = context.packageManager.getInstallerPackageName(context.packageName)
        // Returns an empty string when no installer is recorded for this package.
        return if (installerPackageName != null) FirebaseCommonRegistrar.a(installerPackageName) else ""
    }

    override fun isValidValue(param: Any): Boolean {
        return when (kind) {
            // All kinds need a non-negative Long, with three exceptions: kind 19 needs a Double in
            // 0.0..1.0, kind 22 needs 0..99 inclusive, and kind 26 needs a value strictly above 0.
            // A value of the wrong type throws `ClassCastException`.
            17, 18 -> param as Long >= 0
            19 -> (param as Double) in 0.0..1.0
            20, 21 -> param as Long >= 0
            22 -> (param as Long) in 0L..99L
            23, 24 -> param as Long >= 0
            26 -> param as Long > 0
            else -> param as Long >= 0
        }
    }

    override fun evaluate(first: Int, second: Int, third: Int, fourth: Int, fifth: Int): Boolean {
        return com.applovin.exoplayer2.g.e.g.c(first, second, third, fourth, fifth)
    }

    override fun fetchConfig(container: ComponentSource): Any {
        return RemoteConfigRegistrar.a(container)
    }

    override fun isValid(list: List<*>): Boolean {
        return when (kind) {
            // Both branches give the same result, so every kind simply requires a non-empty list.
            25, 28 -> list.size >= 1
            else -> list.size >= 1
        }
    }

    companion object {

        // Checks both arguments against null under the given parameter names
        @JvmStatic
        fun resolveConfig(env: ParseEnvironment?, envName: String, jsonName: String, json: JSONObject?): ErrorLogger {
            // Each check throws with the given name when its argument is null. `json` is otherwise
            // unused.
            Intrinsics.checkNotNullParameter(env, envName)
            Intrinsics.checkNotNullParameter(json, jsonName)
            return env!!.logger()
        }

        @JvmStatic
        fun appendChar(suffix: Char, head: String, body: String): String =
            StringBuilder(head).append(body).append(suffix).toString()

        @JvmStatic
        fun concatFour(stringBuilder: String, requiredMajor: String, currentMajor: String,
                       requiredMinor: String) =
            StringBuilder(stringBuilder).append(requiredMajor).append(currentMajor).append(requiredMinor).toString()

        @JvmStatic
        fun logPair(error: String, currentVersionName: String, logger: y_2, key: String) {
            // The message is `error` followed directly by `currentVersionName`, with no separator.
            logger.b(key, StringBuilder(error).append(currentVersionName).toString())
        }

        @JvmStatic
        fun appendAndLog(stringBuilder: StringBuilder, name: String, adapter: GoogleAdManagerMediationAdapter) {
            // Changes the caller's builder in place, so the logged text includes everything
            // already in it.
            stringBuilder.append(name)
            adapter.log(stringBuilder.toString())
        }
    }
}
