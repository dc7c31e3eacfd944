package app.callbacks2;

import android.content.DialogInterface;

import miband8.watch.faces.views.Settings;

public final class SettingsDismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int index = Settings.DEFAULT_VALUE;
        // Only closes the dialog; which button was pressed is not checked.
        dialog.dismiss();
    }
}
