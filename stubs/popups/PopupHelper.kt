// Stands in for an SDK helper that applies a popup host's item; nothing is applied here.
package popups

import widget.PopupHost

object PopupHelper {
    fun applyItem(host: PopupHost, item: Any) {
    }
}
