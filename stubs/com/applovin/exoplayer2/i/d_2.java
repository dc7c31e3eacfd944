// Stands in for AppLovin's repackaged ExoPlayer subtitle decoder base; it holds no buffers here.
package com.applovin.exoplayer2.i;

public final class d_2 {
    public void a(k_2 buffer) {
    }
}
