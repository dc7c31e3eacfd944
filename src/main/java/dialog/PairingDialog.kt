package dialog

import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import app.dialog.BaseDialog
import com.elrorel.miband.R
import install.PairingCallbacks

class PairingDialog(
    context: Context,
    val title: String,
    val description1: String,
    val description2: String,
    val callback: PairingCallbacks
) : BaseDialog(context) {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.dialog_confirm, null, false)
        setContentView(root)
        root.findViewById<TextView>(R.id.title).text = title
        root.findViewById<TextView>(R.id.message).text = description1
        root.findViewById<Button>(R.id.btn_close).apply {
            text = description2
            setOnClickListener {
                dismiss()
                callback.onPair()
            }
        }
    }
}
