/*
 * Reads the toggle TextViews, grouped by the value each stands for, and copies the choices to the
 * view model and to the preferences that FaceRepository.select reads. A button counts only when
 * its tag equals the string selected.
 */
package filter

import android.view.View
import android.widget.Spinner
import android.widget.TextView
import viewmodels.FilterViewModel

/**
 * Stores the buttons tagged "selected" as the filter, with the spinner's category, closes the
 * filter dialog and reloads the list.
 */
class ApplyFilterListener(
    val viewModel: FilterViewModel,
    english: TextView, russian: TextView, portuguese: TextView, french: TextView, spanish: TextView,
    italian: TextView, polish: TextView, german: TextView, chinese: TextView, korean: TextView,
    turkish: TextView, battery: TextView, date: TextView, day: TextView, steps: TextView,
    distance: TextView, calorie: TextView, pulse: TextView, weather: TextView, alarm: TextView,
    pai: TextView, digital: TextView, analog: TextView, val spinner: Spinner
) : View.OnClickListener {
    /**
     * The keys are what gets stored, so they must equal the faces' language and type values
     * exactly. mapOf keeps insertion order, so the lists are stored in this order.
     */
    private val languages = mapOf(
        "English" to english, "Russian" to russian, "Portuguese" to portuguese, "French" to french,
        "Spanish" to spanish, "Italian" to italian, "Polish" to polish, "German" to german,
        "Chinese" to chinese, "Korean" to korean, "Turkish" to turkish
    )
    private val tags = mapOf(
        "Battery" to battery, "Date" to date, "Day" to day, "Steps" to steps, "Distance" to distance,
        "Calorie" to calorie, "Pulse" to pulse, "Weather" to weather, "Alarm" to alarm, "PAI" to pai
    )
    private val types = mapOf("Digital" to digital, "Analog" to analog)

    /**
     * With English and Italian tagged selected, languages.selected() gives [English, Italian].
     */
    private fun Map<String, TextView>.selected() = ArrayList(filterValues { it.tag == "selected" }.keys)

    override fun onClick(view: View) {
        viewModel.langList = languages.selected()
        viewModel.typeList = types.selected()
        viewModel.selectedTags = tags.selected()
        val preferences = viewModel.preferences
        preferences.putList("langList", viewModel.langList)
        preferences.putList("typeList", viewModel.typeList)
        preferences.putList("selectedTags", viewModel.selectedTags)
        // The spinner position is stored as is. FaceRepository treats 0 as every category and
        // otherwise uses the position as an index into its category array.
        preferences.putInt(spinner.selectedItemPosition, "selectedCategory")
        viewModel.filterDialog.dismiss()

        // Set after the preferences are written and the dialog is closed, so a reload sees the new
        // filter.
        viewModel.query.value = "changed"
        viewModel.scrollToTop.value = true
    }
}
