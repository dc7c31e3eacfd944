// Stands in for AppLovin's Google Ad Manager mediation adapter (only its log).
package com.applovin.mediation.adapters;

import android.util.Log;

public class GoogleAdManagerMediationAdapter {
    public void log(String message) {
        Log.d("GoogleAdManager", message);
    }
}
