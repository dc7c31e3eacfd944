// Stands in for Yandex's repackaged ExoPlayer ExtractorsFactory.
package com.yandex.mobile.ads.impl;

public interface j20 {
    f20[] a();
}
