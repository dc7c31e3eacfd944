/*
 * Two names, DialogSheet and FilterDialog, both for BottomSheetBuilder.
 */
package dialogs

typealias DialogSheet = bottomsheet.BottomSheetBuilder

typealias FilterDialog = bottomsheet.BottomSheetBuilder
