/*
 * A dialog whose stop button hands off to InstallProgressCallbacks.onStop. The binding is inflated
 * at construction, and the content is set in onCreate.
 */
package dialog

import android.content.Context
import android.os.Bundle
import app.databinding.InstallProgressBinding
import app.dialog.BaseDialog
import install.InstallProgressCallbacks

class InstallProgressDialog(context: Context, val callbacks: InstallProgressCallbacks) : BaseDialog(context) {
    val binding = InstallProgressBinding.inflate(layoutInflater)

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.btnStop.setOnClickListener { callbacks.onStop() }
    }
}
