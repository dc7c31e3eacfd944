// Stands in for a minified Yandex Mobile Ads class and its nested item type.
package com.yandex.mobile.ads.impl;

public final class eu {
    public static final class c_2 {
    }
}
