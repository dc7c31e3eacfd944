/*
 * InfoDialog is app.dialog.MessageDialog under another name, like MessageDialog beside it.
 */
package dialogs

typealias InfoDialog = app.dialog.MessageDialog
