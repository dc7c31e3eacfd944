// Stands in for a minified Vungle ad view; it records no impressions here.
package com.vungle.ads;

import android.view.View;

public final class K {
    public static void d(K ad, View view) {
    }
}
