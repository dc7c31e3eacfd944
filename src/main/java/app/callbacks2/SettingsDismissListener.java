/*
 * A dialog button handler that only closes the dialog, whichever button was pressed.
 */
package app.callbacks2;

import android.content.DialogInterface;

public final class SettingsDismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
