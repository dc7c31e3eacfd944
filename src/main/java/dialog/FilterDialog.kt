/*
 * Another name for BottomSheetBuilder, the bottom sheet class.
 */
package dialog

typealias FilterDialog = bottomsheet.BottomSheetBuilder
