package state

/**
 * The loading sheet's states on the detail screen.
 */
sealed class LoadState {
    object Loading : LoadState()

    class Success(val data: Any?) : LoadState()

    class Failure(val messageRes: Int) : LoadState()
}
