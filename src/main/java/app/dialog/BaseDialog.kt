package app.dialog

import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog

open class BaseDialog(context: Context) : AppCompatDialog(context) {
    override fun onStart() {
        super.onStart()
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
