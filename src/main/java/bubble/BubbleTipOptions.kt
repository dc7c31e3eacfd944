/*
 * Holds the arrow side; only BOTTOM makes BubbleTip place the bubble above its target.
 */
package bubble

class BubbleTipOptions {
    enum class ArrowPosition { TOP, BOTTOM }
}
