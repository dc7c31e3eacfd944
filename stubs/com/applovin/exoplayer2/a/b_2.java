// Stands in for AppLovin's repackaged ExoPlayer AnalyticsListener and its EventTime.
package com.applovin.exoplayer2.a;

public interface b_2 {
    final class a_2 {
    }
}
