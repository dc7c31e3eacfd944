// Stands in for Vungle's impression tracker and its listener.
package com.vungle.ads.internal;

import android.view.View;

public final class h_2 {
    public interface b_2 {
        void onImpression(View view);
    }
}
