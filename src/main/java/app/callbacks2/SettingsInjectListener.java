package app.callbacks2;

import androidx.activity.ComponentActivity;

import miband8.watch.faces.views.Settings;

// Marks the activity as injected once its context becomes available.
public final class SettingsInjectListener implements c.b_2 {
    public final BaseSettingsActivity activity;

    public SettingsInjectListener(BaseSettingsActivity baseSettings) {
        this.activity = baseSettings;
    }

    @Override
    public final void a(ComponentActivity componentActivity) {
        BaseSettingsActivity baseSettings = this.activity;
        // The flag keeps this block to a single run per activity.
        if (!baseSettings.injected) {
            baseSettings.injected = true;
            // Unlike the other inject listeners, nothing is attached. The cast still throws
            // ClassCastException if the component is not a SettingsRouter.
            SettingsRouter router = (SettingsRouter) baseSettings.a();
            Settings settings = (Settings) baseSettings;
            // The router is only type- and null-checked here.
            router.getClass();
        }
    }
}
