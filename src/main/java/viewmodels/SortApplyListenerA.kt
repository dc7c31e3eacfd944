/*
 * Saves the sort choice from two radio buttons: the first stores 0 under sorting and the second
 * stores 1. It then applies the dialog and reloads the list by setting query.
 */
package viewmodels

import android.view.View

import com.google.android.material.radiobutton.MaterialRadioButton

class SortApplyListenerA(
    val firstRadio: MaterialRadioButton,
    val viewModel: FilterViewModel,
    val secondRadio: MaterialRadioButton
) : View.OnClickListener {

    override fun onClick(view: View) {
        // If neither button is checked, the saved sorting stays as it was, but the list still
        // reloads.
        if (firstRadio.isChecked) {
            viewModel.preferences.putInt(0, "sorting")
        } else if (secondRadio.isChecked) {
            viewModel.preferences.putInt(1, "sorting")
        }
        viewModel.sortDialog.apply()

        viewModel.query.value = "changed"
        viewModel.scrollToTop.value = true
    }
}
