/*
 * Reads the WatchFaceItem stored under the "watchFace" intent extra, or null when the extra is
 * absent; callers must cast the Object result.
 */
package app.callbacks2;

import android.content.Intent;

import miband8.watch.faces.models.WatchFaceItem;

public final class WatchFaceIntentHelper {
    public static Object getWatchFaceItem(Intent intent) {
        return intent.getParcelableExtra("watchFace", WatchFaceItem.class);
    }
}
