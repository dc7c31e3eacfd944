// Stands in for the minified Timber logger: writes a formatted debug line.
package j9;

import android.util.Log;

public final class a_2 {
    public static void a(String format, Object... args) {
        Log.d("j9", String.format(format, args));
    }
}
