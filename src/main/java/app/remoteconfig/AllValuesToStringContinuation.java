/*
 * Saved state for a suspended RemoteConfig.allValuesToString call. invokeSuspend stores the
 * resumed value in result and re-enters allValuesToString with this object.
 */
package app.remoteconfig;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

// Continuation state for RemoteConfig.allValuesToString.
@DebugMetadata(c = "com.zipoapps.premiumhelper.configuration.remoteconfig.RemoteConfig", f = "RemoteConfig.kt", l = {131}, m = "allValuesToString")
public final class AllValuesToStringContinuation extends ContinuationImpl {
    public Object result;

    public int label;

    public final RemoteConfig remoteConfig;

    public AllValuesToStringContinuation(RemoteConfig remoteConfig, ContinuationImpl continuation) {
        super(continuation);
        this.remoteConfig = remoteConfig;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resumption, so allValuesToString reuses this object instead
        // of making a new one.
        this.label |= Integer.MIN_VALUE;
        return this.remoteConfig.allValuesToString(this);
    }
}
