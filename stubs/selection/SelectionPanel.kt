// Stands in for an SDK selection panel and the controller of its state.
package selection

class SelectionPanel {
    val controller = Controller()

    class Controller {
        var state = State(false)

        fun update(state: State) {
            this.state = state
        }
    }

    data class State(val selected: Boolean)
}
