/*
 * A host exposes an action lambda for its dialog to run.
 */
package app.host

interface DialogHost {
    val action: () -> Unit
}
