package sheet

typealias FilterDialog = bottomsheet.BottomSheetBuilder
