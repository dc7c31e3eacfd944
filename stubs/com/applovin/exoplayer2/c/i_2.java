// Stands in for AppLovin's repackaged ExoPlayer decoder output buffer and its owner.
package com.applovin.exoplayer2.c;

public class i_2 {
    public interface a_2<T extends i_2> {
        void releaseOutputBuffer(T buffer);
    }
}
