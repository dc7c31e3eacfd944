/*
 * Handles four kinds of click: a quick tip alert on the settings screen, closing an info dialog,
 * opening a watch's detail screen, and going back from the settings activity. Kind 2 works out the
 * watch's position in the list held by the hosting activity and sends it, together with the watch,
 * to the detail screen.
 */
package app.callbacks2

import adapter.WatchFaceAdapter
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.elrorel.miband.feature.detail.WatchDetailActivity
import com.elrorel.miband.feature.favourite.FavouriteActivity
import com.elrorel.miband.feature.main.activity.MainActivity
import com.elrorel.miband.feature.settings.SettingsActivity
import dialogs.InfoDialog
import miband8.watch.faces.R
import miband8.watch.faces.views.Settings

class MultiClickListener(target: Any, kind: Int) : View.OnClickListener {
    private val _kind = kind
    private val _target = target
    override fun onClick(view: View) {
        val target = _target
        when (_kind) {
            0 -> {
                AlertDialog.Builder(target as Settings)
                    .setTitle(R.string.quick_tip)
                    .setMessage(R.string.quick_tip_summary)
                    .setPositiveButton(R.string.ok, SettingsDismissListener())
                    .show()
            }
            1 -> {
                (target as InfoDialog).dismiss()
            }
            2 -> {
                // Any context that is not MainActivity is cast to FavouriteActivity, so any other
                // host throws here.
                val targetHost = target as WatchFaceAdapter.WatchDetailTarget
                val context = targetHost.context
                val watch = targetHost.watch
                val index: String
                if (context is MainActivity) {
                    val mainActivity = context as MainActivity
                    // For example, the third item gives "2"; a watch not found in the list gives
                    // "-1".
                    index = mainActivity.watchFaces.indexOf(watch).toString() + ""
                } else {
                    val favouriteActivity = context as FavouriteActivity
                    index = favouriteActivity.favourites.indexOf(targetHost.watch).toString() + ""
                }
                // The detail screen reads the watch and its index under the "watch.face" and
                // "watch.index" keys, and the index is sent as a String, not an Int.
                val intent = Intent(context, WatchDetailActivity::class.java)
                intent.putExtra("watch.face", watch)
                intent.putExtra("watch.index", index)
                context.startActivity(intent)
            }
            else -> {
                val settingsActivity = target as SettingsActivity
                // Going back through the dispatcher lets registered back callbacks run before the
                // activity closes.
                settingsActivity.onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}
