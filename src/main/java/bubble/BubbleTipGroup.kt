/*
 * start(i) sets bubble i's onDismiss to start(i + 1). An index past the end of the list ends the
 * chain.
 */
package bubble

/**
 * Shows its bubbles one after another: each one dismissed brings up the next.
 */
class BubbleTipGroup {
    val bubbles: MutableList<BubbleTip> = mutableListOf()

    fun start(index: Int) {
        val bubble = bubbles.getOrNull(index) ?: return
        bubble.onDismiss = { start(index + 1) }
        bubble.show()
    }
}
