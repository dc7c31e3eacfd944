// Stands in for an extractor of Yandex's repackaged ExoPlayer; its factory gives one of itself.
package com.yandex.mobile.ads.impl;

public final class q_2 extends f20 {
    public static f20[] b() {
        return new f20[]{new q_2()};
    }
}
