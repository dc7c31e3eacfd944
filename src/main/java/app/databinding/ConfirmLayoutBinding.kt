// Stand-in for a minified Play Core class name that the confirm dialog uses as the view binding of
// dialog_confirm: c is the close button, d the message, e the title.
package com.google.android.play.core.appupdate

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

class g(private val a: ConstraintLayout, val c: Button, val d: TextView, val e: TextView) : ViewBinding {
    override fun getRoot(): View = a
}
