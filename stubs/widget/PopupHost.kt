// Stands in for an SDK view that owns a popup list and its selected item.
package widget

import androidx.appcompat.widget.ListPopupWindow

interface PopupHost {
    val item: Any?
    val popup: ListPopupWindow
}
