// Stands in for PremiumHelper's settings fragment: a preference list with the config's title and
// its privacy-policy entry.
package com.zipoapps.premiumhelper.ui.settings;

import android.content.Context;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import app.callbacks.NotificationHandler;

public final class b_2 extends PreferenceFragmentCompat {
    public a_2 k;
    public final Links l = new Links();

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        Context context = requireContext();
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(context);
        setPreferenceScreen(screen);
        // A fragment restored by the system has no config; the activity replaces it.
        if (k == null) {
            return;
        }
        PreferenceCategory category = new PreferenceCategory(context);
        category.setTitle(k.a);
        screen.addPreference(category);
        Preference privacyPolicy = new Preference(context);
        privacyPolicy.setTitle(k.b);
        privacyPolicy.setOnPreferenceClickListener(new NotificationHandler(this));
        category.addPreference(privacyPolicy);
    }

    public static final class Links {
        public void b(Object value) {
        }
    }
}
