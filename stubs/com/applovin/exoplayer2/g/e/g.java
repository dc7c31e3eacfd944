// Stands in for AppLovin's repackaged ExoPlayer ID3 decoder and its frame predicate.
package com.applovin.exoplayer2.g.e;

public final class g {
    public interface a_2 {
        boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3);
    }

    // The decoder's default predicate: no frame is kept.
    public static boolean c(int majorVersion, int id0, int id1, int id2, int id3) {
        return false;
    }
}
