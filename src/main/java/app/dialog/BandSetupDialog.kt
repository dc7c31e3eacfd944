package app.dialog

import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.elrorel.miband.R
import install.BandSetupCallback

class BandSetupDialog(context: Context, val callback: BandSetupCallback) : BaseDialog(context) {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.dialog_confirm, null, false)
        setContentView(root)
        root.findViewById<TextView>(R.id.title).setText(R.string.band_setup_title)
        root.findViewById<TextView>(R.id.message).setText(R.string.band_setup_message)
        root.findViewById<Button>(R.id.btn_close).apply {
            setText(R.string.band_setup_button)
            setOnClickListener {
                dismiss()
                callback.onContinue()
            }
        }
    }
}
