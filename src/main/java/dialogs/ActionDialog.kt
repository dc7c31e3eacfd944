/*
 * A dialog contract that exposes its action as a no-argument function.
 */
package dialogs

interface ActionDialog {
    val onAction: () -> Unit
}
