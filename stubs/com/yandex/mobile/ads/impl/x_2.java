// Stands in for a minified Yandex Mobile Ads click handler; nothing is shown here.
package com.yandex.mobile.ads.impl;

import android.view.View;

public final class x_2 {
    public static void b(x_2 owner, eu.c_2 item, View view) {
    }
}
