/*
 * One listener class serves two buttons. Mode 1, or any other non-zero value, resets the filter
 * before closing the filter dialog.
 */
package filter

import android.view.View
import viewmodels.FilterViewModel

/**
 * mode 0 closes the sort dialog; any other mode resets the filter and closes the filter dialog.
 */
class FilterActionListener(val viewModel: FilterViewModel, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> viewModel.sortDialog.dismiss()
            else -> {
                viewModel.resetFilters()
                viewModel.filterDialog.dismiss()
            }
        }
    }
}
