// Stands in for Firebase Remote Config's activation step: it activates when a fetched config exists.
package app.callbacks

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class ActivationContinuation(val config: RemoteConfig, val fetchedTask: Task<*>, val activatedTask: Task<*>) :
    Continuation<List<Task<*>>, Task<Boolean>> {
    override fun then(task: Task<List<Task<*>>>): Task<Boolean> =
        Tasks.forResult(fetchedTask.isSuccessful && fetchedTask.result != null)
}
