// Stands in for Yandex's repackaged ExoPlayer DRM session and its event dispatcher.
package com.monetization.ads.exo.drm;

public final class f_2 {
    public static final class a_2 {
        public void b() {
        }
    }
}
