// Stands in for AppLovin's repackaged ExoPlayer subtitle decoder; it holds no buffers here.
package com.applovin.exoplayer2.i;

public final class c_2 {
    public static void a(c_2 decoder, k_2 buffer) {
    }
}
