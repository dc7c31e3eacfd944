package app.callbacks2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import miband8.watch.faces.views.Settings;

// Marks the activity as injected once its context becomes available.
public final class SettingsInjectListener implements OnContextAvailableListener {
    public final BaseSettingsActivity activity;

    public SettingsInjectListener(BaseSettingsActivity baseSettings) {
        this.activity = baseSettings;
    }

    @Override
    public final void onContextAvailable(Context context) {
        BaseSettingsActivity baseSettings = this.activity;
        // The flag keeps this block to a single run per activity.
        if (!baseSettings.injected) {
            baseSettings.injected = true;
            // Unlike the other inject listeners, nothing is attached. The cast still throws
            // ClassCastException if the component is not a SettingsRouter.
            SettingsRouter router = (SettingsRouter) baseSettings.generatedComponent();
            Settings settings = (Settings) baseSettings;
            // The router is only type- and null-checked here.
            router.getClass();
        }
    }
}
