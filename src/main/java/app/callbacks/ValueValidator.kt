/*
 * Gives validators, bundle factories and small helpers where `kind` picks the rule or the reader.
 * The value rule casts its argument to the type that kind expects, so a mismatched type throws
 * `ClassCastException`. The continuation ignores its input and completes at once. The companion
 * helpers build billing results, strings and maps.
 */
package app.callbacks

import android.os.Bundle

import com.android.billingclient.api.BillingResult
import com.applovin.exoplayer2.ab
import com.applovin.exoplayer2.az
import com.applovin.exoplayer2.ba
import com.applovin.exoplayer2.g_2
import com.google.android.gms.internal.measurement.zzjl
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.yandex.mobile.ads.impl.xn

import java.util.Collections
import java.util.HashMap

import parsing.ParseEvent

import validation.EventRouter
import validation.ListRule
import validation.ValueRule

/**
 * Implements several validator and factory interfaces.
 * [kind] selects the variant where they are shared.
 */
class ValueValidator(val kind: Int) :
    SuccessContinuation<com.google.firebase.remoteconfig.internal.a_2.a_3, Void>,
    EventRouter.Handler,
    g_2.a_2,
    xn,
    com.monetization.ads.exo.drm.g.b_2,
    ValueRule,
    ListRule {

    override fun a(o: Any?) {
        (o as com.monetization.ads.exo.drm.f_2.a_2).b()
    }

    /**
     * Does nothing, so every event given to this handler is dropped.
     */
    override fun onEvent(event: ParseEvent) {}

    /**
     * Checks whether the provided value is valid.
     * @param value The value to validate.
     * @return True if the value is valid; otherwise false.
     */
    override fun isValidValue(value: Any): Boolean {
        // Kind 20 expects a non-empty String, kinds 21–22 a Double in 0.0..1.0, and kind 28 a
        // positive Long. Listed kinds otherwise need a non-negative Long. Any unlisted kind,
        // including 23, accepts only 0..360 inclusive.
        return when (kind) {
            12, 13, 14, 15, 16, 17, 18, 19 -> value as Long >= 0
            20 -> (value as String).length >= 1
            21, 22 -> (value as Double) in 0.0..1.0
            24, 25, 26, 27 -> value as Long >= 0
            28 -> value as Long > 0
            else -> (value as Long) in 0L..360L
        }
    }

    override fun fromBundle_2(bundle: Bundle): g_2 {
        return when (kind) {
            5 -> ab.e_2.b(bundle)
            6 -> az.c(bundle)
            else -> ba.a_2.b(bundle)
        }
    }

    override fun isValid(result: List<*>): Boolean {
        return result.size >= 1
    }

    override fun then(parsedSettings: com.google.firebase.remoteconfig.internal.a_2.a_3?): Task<Void> {
        // Returns an already-completed task with a null result, whatever settings arrive.
        return Tasks.forResult(null)
    }

    override fun release() {
        com.monetization.ads.exo.drm.g.b_2.b()
    }

    companion object {

        @JvmStatic
        fun sumWithCode(initialCode: Int, sizeLength: Int, code: Int): Int {
            // The two ints are added to the result of `zzA(initialCode)`. Integer overflow wraps
            // silently.
            return zzjl.zzA(initialCode) + sizeLength + code
        }

        @JvmStatic
        fun buildResult(resultCode: Int, debugMessage: String): BillingResult {
            val billingResult = BillingResult.newBuilder()
            billingResult.setResponseCode(resultCode)
            billingResult.setDebugMessage(debugMessage)
            return billingResult.build()
        }

        @JvmStatic
        fun appendTwo(sb: StringBuilder, prefix: String,
                      detections: String): String {
            // Changes and returns the caller's builder contents, not a fresh string.
            sb.append(prefix).append(detections)
            return sb.toString()
        }

        @JvmStatic
        fun unmodifiableCopy(raw: HashMap<*, *>): Map<*, *> {
            // Copies before wrapping, so later changes to `raw` do not show in the returned map.
            return Collections.unmodifiableMap(HashMap(raw))
        }

        @JvmStatic
        fun putPair(stride: Int, map: HashMap<String, Int>,
                    keyStride: String, stride2: Int, keyStride2: String) {
            // If both keys are equal, `stride2` overwrites `stride`.
            map[keyStride] = stride
            map[keyStride2] = stride2
        }
    }
}
