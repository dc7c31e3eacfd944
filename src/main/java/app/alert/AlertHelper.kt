/*
 * Holds AlertBuilder, which keeps an optional ActionClickListener.
 */
package app.alert

import app.dialog.ActionClickListener

class AlertHelper {
    class AlertBuilder(val listener: ActionClickListener?)
}
