// Stands in for Hilt's ActivityComponentManager: hands out the application's component.
package dagger.hilt.android.internal.managers;

import androidx.activity.ComponentActivity;

import dagger.hilt.internal.GeneratedComponentManager;

public final class a_2 {
    private final ComponentActivity activity;

    public a_2(ComponentActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns the application's component, where Hilt builds an activity component.
     */
    public Object a() {
        return ((GeneratedComponentManager<?>) activity.getApplication()).generatedComponent();
    }

    public I5.e_2 c() {
        return new I5.e_2();
    }
}
