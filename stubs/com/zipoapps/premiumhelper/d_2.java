// Stands in for PremiumHelper's static helpers (the app-start ad flag and the rate prompt of a
// "happy moment"); they do nothing here.
package com.zipoapps.premiumhelper;

import android.app.Activity;

public final class d_2 {
    public static void a() {
    }

    public static void b() {
    }

    public static void c(Activity activity, int theme, int delay, Object listener) {
    }
}
