// Stands in for Yandex's repackaged ExoPlayer DrmSessionManager and its session reference.
package com.monetization.ads.exo.drm;

public final class g {
    public interface b_2 {
        void release();

        static void b() {
        }
    }
}
