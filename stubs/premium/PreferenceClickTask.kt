// Stands in for the coroutine that PremiumHelper's settings fragment starts on a preference click.
package premium

import com.zipoapps.premiumhelper.ui.settings.b_2
import kotlinx.coroutines.CoroutineScope

class PreferenceClickTask(val fragment: b_2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    }
}
