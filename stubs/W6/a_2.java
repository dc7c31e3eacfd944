// Stands in for Hilt's DefaultViewModelFactories: the application's component, where it is a
// factory, builds the view models with their constructor arguments.
package W6;

import android.app.Application;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

public final class a_2 {
    public static ViewModelProvider.Factory a(ComponentActivity activity, ViewModelProvider.Factory fallback) {
        Application app = activity.getApplication();
        if (app instanceof Z6.b_2 && ((Z6.b_2) app).a() instanceof ViewModelProvider.Factory) {
            return (ViewModelProvider.Factory) ((Z6.b_2) app).a();
        }
        return fallback;
    }
}
