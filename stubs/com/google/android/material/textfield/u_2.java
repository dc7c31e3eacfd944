// Stands in for Material's minified password-toggle end-icon delegate.
package com.google.android.material.textfield;

import android.widget.EditText;

public class u_2 {
    public EditText f;

    public void q() {
    }
}
