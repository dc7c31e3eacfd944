/*
 * Hosts the settings screen. It inflates the layout, attaches click listeners to two views and
 * builds a settings configuration carrying the title and privacy policy strings. It then places
 * the fragment made from that configuration into the container view.
 */
package miband8.watch.faces.views

import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import miband8.watch.faces.R
import premium.SettingsFragmentFactory
import settingsbinding.SettingsBinding
import app.callbacks2.BaseSettingsActivity
import app.callbacks2.IntentClickListener
import app.callbacks2.MultiClickListener

@AndroidEntryPoint
class Settings : BaseSettingsActivity() {

    lateinit var binding: SettingsBinding

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SettingsBinding.inflate(layoutInflater)

        setContentView(binding.root)

        supportActionBar?.hide()

        binding.constraintLayout.setOnClickListener(IntentClickListener(this, 1))

        binding.imageView.setOnClickListener(MultiClickListener(this, 0))

        // Only the first two string arguments and one true flag are set; every other position is
        // passed as null.
        val settingsConfig = com.zipoapps.premiumhelper.ui.settings.a_2(
            getString(R.string.settings_title),
            getString(R.string.privacy_policy),
            null, null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null, null, null,
            null, null, null, true, null
        )

        com.zipoapps.premiumhelper.d_2.a()

        // The fragment is created from settingsConfig, so the configuration has to be built first.
        val settingsFragment = SettingsFragmentFactory.create(settingsConfig)

        // replace removes any fragment already in the container before adding this one, and commit
        // schedules the transaction instead of running it at once.
        supportFragmentManager.beginTransaction().run {
            replace(binding.fragmentContainer.id, settingsFragment)

            commit()
        }
    }
}
