// Stands in for the minified OnContextAvailableListener that Hilt's activities register.
package c;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;

public interface b_2 extends OnContextAvailableListener {
    void a(ComponentActivity componentActivity);

    @Override
    default void onContextAvailable(Context context) {
        a((ComponentActivity) context);
    }
}
