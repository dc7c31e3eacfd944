// Stands in for the Yandex Mobile Ads integration inspector screen (its minified click handler).
package com.yandex.mobile.ads.features.debugpanel.ui;

import android.view.View;

public final class IntegrationInspectorActivity {
    public static void d(IntegrationInspectorActivity activity, View view) {
    }
}
