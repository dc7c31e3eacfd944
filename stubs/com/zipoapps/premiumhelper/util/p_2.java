// Stands in for PremiumHelper's message helper: a snackbar with an icon on the given view.
package com.zipoapps.premiumhelper.util;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

public final class p_2 {
    public static void u(View view, int icon, String message) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        TextView text = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        text.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        snackbar.show();
    }
}
