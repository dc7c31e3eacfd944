/*
 * Holds WatchDetailTarget, a pair of a Context and one watch face item.
 */
package adapter

import android.content.Context
import miband8.watch.faces.models.WatchFaceItem

class WatchFaceAdapter {
    class WatchDetailTarget(val context: Context, val watch: WatchFaceItem)
}
