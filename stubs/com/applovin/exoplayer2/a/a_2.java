// Stands in for AppLovin's repackaged ExoPlayer AnalyticsCollector event dispatches; no listener
// is told anything here.
package com.applovin.exoplayer2.a;

public final class a_2 {
    public static void f0(b_2.a_2 eventTime, b_2 listener) {
    }

    public static void M(b_2.a_2 eventTime, b_2 listener) {
    }
}
