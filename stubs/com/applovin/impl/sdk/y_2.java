// Stands in for AppLovin's SDK logger.
package com.applovin.impl.sdk;

import android.util.Log;

public final class y_2 {
    public void b(String tag, String message) {
        Log.d(tag, message);
    }
}
