/*
 * Gives app.dialog.MessageDialog a name within this package.
 */
package dialogs

typealias MessageDialog = app.dialog.MessageDialog
