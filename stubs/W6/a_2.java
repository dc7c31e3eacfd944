// Stands in for Hilt's DefaultViewModelFactories: the application's component, where it is a
// factory, builds the view models with their constructor arguments.
package W6;

import android.app.Application;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;

public final class a_2 {
    public static ViewModelProvider.Factory a(ComponentActivity activity, ViewModelProvider.Factory fallback) {
        Application app = activity.getApplication();
        if (app instanceof GeneratedComponentManager
                && ((GeneratedComponentManager<?>) app).generatedComponent() instanceof ViewModelProvider.Factory) {
            return (ViewModelProvider.Factory) ((GeneratedComponentManager<?>) app).generatedComponent();
        }
        return fallback;
    }
}
