// Stands in for an SDK action run when its result arrives.
package app.callbacks

interface ResultAction {
    fun invoke()
}
