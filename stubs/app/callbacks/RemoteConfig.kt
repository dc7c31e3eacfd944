// Stands in for Firebase Remote Config: its fetched and activated config caches, its executor and
// its A/B-testing hook.
package app.callbacks

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import configstore.StoredConfig
import java.util.concurrent.Executor
import org.json.JSONArray

class RemoteConfig(context: Context) {
    val fetchedCache = ConfigCache(ConfigStorage(context, "frc_fetched.json"))
    val activatedCache = ConfigCache(ConfigStorage(context, "frc_activated.json"))
    val executor = Executor { it.run() }
    val abTesting: AbTesting? = null

    class ConfigCache(val storage: ConfigStorage) {
        var cachedTask: Task<StoredConfig?> = Tasks.forResult(null)

        /**
         * Never reads storage, unlike Firebase's cache client, which loads the file on its first
         * get.
         */
        fun load(): Task<StoredConfig?> = cachedTask
    }

    class ConfigStorage(val context: Context, val fileName: String)

    class AbTesting {
        fun replaceAll(experiments: List<*>) {
        }
    }

    companion object {
        @JvmStatic
        fun toExperimentList(experiments: JSONArray): List<Any> = List(experiments.length()) { experiments.get(it) }
    }
}
