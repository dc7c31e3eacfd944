// Stands in for SDK tasks: a pending task and a callback.
package tasks

interface PendingTask {
    fun run()
}

interface TaskCallback {
    fun invoke()
}
