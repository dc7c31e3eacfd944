// Stands in for a bundleable class of AppLovin's repackaged ExoPlayer.
package com.applovin.exoplayer2;

import android.os.Bundle;

public final class az implements g_2 {
    public static g_2 c(Bundle bundle) {
        // The bundle is ignored; an ExoPlayer creator restores fields from it.
        return new az();
    }
}
