// Stands in for Yandex's repackaged ExoPlayer Extractor.
package com.yandex.mobile.ads.impl;

public class f20 {
}
