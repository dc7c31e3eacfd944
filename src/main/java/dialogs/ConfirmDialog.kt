/*
 * Lets code in this package name app.dialog.ConfirmDialog without importing it.
 */
package dialogs

typealias ConfirmDialog = app.dialog.ConfirmDialog
