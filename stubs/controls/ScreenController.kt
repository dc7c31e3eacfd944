// Stands in for an SDK screen controller and its activity timer.
package controls

class ScreenController {
    val timer = Timer()

    class Timer {
        var lastActiveTime = 0L

        fun pause() {
        }
    }

    companion object {
        @JvmStatic
        fun timerOf(controller: ScreenController) = controller.timer
    }
}
