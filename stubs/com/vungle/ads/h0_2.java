// Stands in for a minified Vungle ad view; it records no impressions here.
package com.vungle.ads;

import android.view.View;

public final class h0_2 {
    public static void a(h0_2 ad, View view) {
    }
}
