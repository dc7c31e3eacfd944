// Stands in for PremiumHelper's settings-fragment factory: builds the fragment for a config.
package premium;

import androidx.fragment.app.Fragment;

import com.zipoapps.premiumhelper.ui.settings.a_2;
import com.zipoapps.premiumhelper.ui.settings.b_2;

public final class SettingsFragmentFactory {
    public static Fragment create(a_2 config) {
        b_2 fragment = new b_2();
        fragment.k = config;
        return fragment;
    }
}
