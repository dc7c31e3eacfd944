/*
 * Handles clicks for five screens by id: installing a watch face, building and showing the filter
 * sheet, reopening a popup list, closing a message dialog, or going back from the install screen.
 * In the filter branch, every sheet button gets its own listener, and each of those listeners
 * receives the same FacesList and FilterDialog.
 */
package app.callbacks2

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import com.google.android.material.button.MaterialButton
import com.elrorel.miband.feature.install.InstallActivity
import dialogs.MessageDialog
import miband8.watch.faces.R
import miband8.watch.faces.views.FaceDetail
import miband8.watch.faces.views.FacesList
import popups.PopupHelper
import sheet.FilterDialog
import widget.PopupHost

class DialogClickListener(target: KeyEvent.Callback, id: Int) : View.OnClickListener {
    private val _id = id
    private val _target = target
    override fun onClick(view: View) {
        val target = _target
        when (_id) {
            0 -> {
                val faceDetail = target as FaceDetail
                faceDetail.installWatchFace()
            }
            1 -> {
                val facesList2 = target as FacesList
                // A new sheet and a newly inflated view are made on every click; no earlier sheet
                // is reused.
                val filterDialog2 = FilterDialog(facesList2, true)
                val view2 = LayoutInflater.from(facesList2).inflate(R.layout.sheet_filter, null)
                val matchNotMatch = view2.findViewById<MaterialButton>(R.id.matchNotMatch)
                val sortType = view2.findViewById<MaterialButton>(R.id.sortType)
                val checkEngine = view2.findViewById<MaterialButton>(R.id.checkEngine)
                val settings = view2.findViewById<MaterialButton>(R.id.settings)
                // The close button reuses ClickActionListener id 1, which only dismisses this
                // sheet.
                view2.findViewById<MaterialButton>(R.id.close).setOnClickListener(ClickActionListener(filterDialog2, 1))
                matchNotMatch.setOnClickListener(DialogIntentClickListener(0, facesList2, filterDialog2))
                sortType.setOnClickListener(FavouriteClickListener(0, facesList2, filterDialog2))
                checkEngine.setOnClickListener(SettingsClickListener(0, facesList2, filterDialog2))
                settings.setOnClickListener(PremiumClickListener(filterDialog2, facesList2))
                // Content is attached after create and before show, the same order
                // FaceDetailStateHandler uses for its loading sheet.
                filterDialog2.create()
                filterDialog2.setContent(view2)
                filterDialog2.expanded = true
                filterDialog2.show()
            }
            2 -> {
                val popupHost = target as PopupHost
                // A null item skips applyItem, but the popup is still shown.
                val item = popupHost.item
                if (item != null) {
                    PopupHelper.applyItem(popupHost, item)
                }
                val popup = popupHost.popup
                val listView = popup.listView
                // Moves the list selection past any header rows before showing; a missing list
                // view is skipped.
                listView?.setSelectionAfterHeaderView()
                popup.show()
            }
            3 -> {
                val dialog = target as MessageDialog
                dialog.dismiss()
            }
            else -> {
                // Going back through the dispatcher lets registered back callbacks run instead of
                // closing the activity directly.
                val installActivity = target as InstallActivity
                installActivity.onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}
