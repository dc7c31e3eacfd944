// Stands in for the PremiumHelper SDK's entry point: its analytics and its premium offer. The
// offer sells nothing here, so the app stays unpaid.
package com.zipoapps.premiumhelper;

import androidx.fragment.app.FragmentManager;

public final class PremiumHelper {
    private static final PremiumHelper INSTANCE = new PremiumHelper();

    public final Analytics j = new Analytics();
    public final Object k = new Object();
    public final Offer o = new Offer();

    public static PremiumHelper getInstance() {
        return INSTANCE;
    }

    public static final class Analytics {
        public void p(String event) {
        }
    }

    public static final class Offer {
        // Nothing is bought through this stand-in; only a test sets it.
        public boolean paid;

        public void f(FragmentManager fragmentManager, int theme, Object source, Object listener) {
        }
    }
}
