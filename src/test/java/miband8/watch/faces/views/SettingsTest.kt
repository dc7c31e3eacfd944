/*
 * Drives the Settings activity under Robolectric. The fragment container must show the settings
 * title and the privacy-policy text. A tap on the image view must raise an AlertDialog whose
 * message is the quick-tip summary and which its positive button dismisses. A tap on the
 * constraint layout must then finish the activity.
 */
package miband8.watch.faces.views

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import miband8.watch.faces.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * Collects texts depth-first through nested ViewGroups; any TextView subclass, such as a
     * Button, counts, while views of other kinds contribute nothing.
     */
    private fun texts(view: View): List<CharSequence> = when (view) {
        is TextView -> listOf(view.text)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun showsTheSettingsListTheQuickTipAndGoesBack() {
        val settings = Robolectric.buildActivity(Settings::class.java).setup().get()
        // Runs tasks still queued on the main looper before the tree is read, so posted work such
        // as a fragment commit has taken effect.
        shadowOf(Looper.getMainLooper()).idle()

        val list = texts(settings.binding.fragmentContainer)
        assertTrue(list.contains(settings.getString(R.string.settings_title)))
        assertTrue(list.contains(settings.getString(R.string.privacy_policy)))

        settings.binding.imageView.performClick()
        val tip = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(tip.isShowing)
        assertEquals(settings.getString(R.string.quick_tip_summary), tip.findViewById<TextView>(android.R.id.message)!!.text)
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(tip.isShowing)

        settings.binding.constraintLayout.performClick()
        assertTrue(settings.isFinishing)
    }
}
