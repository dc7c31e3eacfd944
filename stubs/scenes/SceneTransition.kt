// Stands in for an SDK scene transition, its listener and the notifier that tells the listener.
package scenes

class SceneTransition {
    interface Notifier {
        fun applyTo(listener: Listener, transition: SceneTransition)
    }

    interface Listener {
        fun onTransition(transition: SceneTransition)
    }
}
