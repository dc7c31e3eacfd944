/*
 * Shows a two-column paged grid of watch faces fed by FilterViewModel, and opens filter and sort
 * dialogs whose state is split between that view model and Preferences keys. onCreate connects the
 * adapter to the view model's LiveData, switches the loading, error and empty views from the
 * adapter's refresh state, and queues two bubble tips. onClick builds each dialog from an inflated
 * layout, restores the saved choices onto its views, attaches listeners that share the same view
 * model, and stores the dialog on the view model before showing it. onBackPressed resets the type,
 * tag, category and sorting keys before leaving.
 */
package miband8.watch.faces.views

import adapter.FacesListAdapter
import adapter.FacesLoadStateAdapter
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import bubble.BubbleTip
import bubble.BubbleTipGroup
import bubble.BubbleTipOptions
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.radiobutton.MaterialRadioButton
import com.zipoapps.premiumhelper.PremiumHelper
import common.EnglishAnalogBatteryListener
import data.Preferences
import databinding.FacesListBinding
import dialog.FilterDialog
import filter.AlternateSortListener
import filter.ApplyFilterListener
import filter.CalorieListener
import filter.ChineseListener
import filter.DefaultSortListener
import filter.FilterActionListener
import viewmodels.FilterViewModel
import filter.FrenchDistanceListener
import filter.GermanPaiListener
import filter.ItalianListener
import filter.KoreanAlarmListener
import filter.PolishPulseListener
import filter.PortugueseStepsListener
import filter.RussianDigitalDateListener
import filter.SpanishDayListener
import filter.TurkishListener
import filter.WeatherListener
import java.lang.ref.WeakReference
import miband8.watch.faces.R
import miband8.watch.faces.models.WatchFaceItem
import app.callbacks2.BaseFacesListActivity
import app.callbacks2.DialogClickListener
import app.callbacks2.FacesListClickListener
import ui.FilterButtonListener

class FacesList : BaseFacesListActivity(), FacesListAdapter.Listener {
    /**
     * Exposed as the Lazy itself; viewModel below delegates to it, so both paths resolve to the
     * same FilterViewModel instance.
     */
    val viewModelLazy = viewModels<FilterViewModel>()
    private val viewModel: FilterViewModel by viewModelLazy
    /**
     * Assigned in onCreate; reading it earlier throws because it is lateinit.
     */
    internal lateinit var binding: FacesListBinding
    /**
     * Created on first use with this activity as its Listener, so taps on faces arrive in
     * onItemClick; the span lookup in onCreate also reads it.
     */
    val adapter by lazy { FacesListAdapter(this) }
    /**
     * Lateinit and not assigned in this class, so it must be set before onBackPressed touches it.
     */
    internal lateinit var preferences: Preferences
    private lateinit var filterBubble: BubbleTip

    override fun onStart() {
        super.onStart()
        // Runs on every start of the activity, not only the first creation.
        PremiumHelper.getInstance().j.p("main_screen")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setContentView and before any of the view setup below
        // reads binding fields.
        binding = FacesListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.hide()

        // Moves the refresh spinner's end position down by 130 pixels; the gesture is turned off
        // further down, so the spinner appears only when the load-state listener sets
        // isRefreshing.
        binding.swipeRefresh.setProgressViewOffset(false, 0, 130)

        // Two columns: an item whose view type is 0 takes span 1, so two faces share a row, while
        // any other type takes span 2 and fills the row alone.
        val layoutManager = GridLayoutManager(this, 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // faces take one column, any other row spans both
                    return if (adapter.getItemViewType(position) == 0) 1 else 2
                }
            }
        }
        binding.recyclerView.run {
            this.layoutManager = layoutManager
            hasFixedSize()
            // Removing the animator makes rows appear without change animations when pages are
            // submitted.
            itemAnimator = null
        }
        // The footer adapter is placed after the face list; its retry callback asks the paging
        // adapter to repeat the load that failed.
        binding.recyclerView.adapter = adapter.withLoadStateFooter(FacesLoadStateAdapter { adapter.retry() })
        // Each new PagingData from the view model replaces the previous one in the adapter, tied
        // to this activity's lifecycle.
        viewModel.watchFaces.observe(this) { adapter.submitData(lifecycle, it) }
        viewModel.scrollToTop.observe(this) {
            binding.recyclerView.scrollToPosition(0)
        }
        // Runs on each load-state change and derives every view's visibility from the source
        // refresh state; for example, a refresh Error hides the grid and the bottom bar and shows
        // the retry button, error text and image.
        adapter.addLoadStateListener { loadState ->
            with(binding) {
                recyclerView.isVisible = loadState.source.refresh is LoadState.NotLoading
                retryButton.isVisible = loadState.source.refresh is LoadState.Error
                errorText.isVisible = loadState.source.refresh is LoadState.Error
                errorImage.isVisible = loadState.source.refresh is LoadState.Error
                bottomAppBar.isVisible = loadState.source.refresh !is LoadState.Error
                swipeRefresh.isRefreshing = loadState.source.refresh is LoadState.Loading
                // Empty case: refresh done, append reports the end reached and no items, so the
                // grid set visible above is hidden again and the empty text is shown; in every
                // other state the empty text is hidden.
                if (loadState.source.refresh is LoadState.NotLoading && loadState.append.endOfPaginationReached && adapter.itemCount < 1) {
                    recyclerView.visibility = View.GONE
                    emptyText.visibility = View.VISIBLE
                } else {
                    emptyText.visibility = View.GONE
                }
            }
        }

        // Pull-to-refresh is disabled; the spinner is driven only by the refresh state above.
        binding.swipeRefresh.isEnabled = false
        binding.retryButton.setOnClickListener(FacesListClickListener(this, 0))
        binding.actionIcon.setOnClickListener(DialogClickListener(this, 1))

        // The arrow list is cleared and only BOTTOM added, then updateLayout runs before the
        // colour, size and target are assigned.
        filterBubble = BubbleTip(this).apply {
            text = getString(R.string.filter_faces)
            arrowPositions.clear()
            arrowPositions.add(BubbleTipOptions.ArrowPosition.BOTTOM)
            updateLayout()
            textColor = Color.WHITE
            showOnceId = "BUBBLE_FILTER"
            textSize = 15
            // The target is held through a WeakReference, so the bubble does not keep the filter
            // icon reachable on its own.
            target = WeakReference(binding.filterIcon)
        }

        val sortBubble = BubbleTip(this).apply {
            text = getString(R.string.sort_faces)
            arrowPositions.clear()
            arrowPositions.add(BubbleTipOptions.ArrowPosition.BOTTOM)
            updateLayout()
            textColor = Color.WHITE
            // Each bubble carries its own showOnceId, so the two are tracked separately.
            showOnceId = "BUBBLE_SORT"
            textSize = 15
            target = WeakReference(binding.sortIcon)
        }

        // The group keeps the order filter then sort, and start(0) is called on it once both are
        // added.
        BubbleTipGroup().apply {
            bubbles.add(filterBubble)
            bubbles.add(sortBubble)
        }.start(0)
    }

    /**
     * Opens FaceDetail with the tapped item as an extra; putExtra accepts it only as a Parcelable
     * or Serializable value, and sentFromSearch is fixed to false on this path.
     */
    override fun onItemClick(item: WatchFaceItem) {
        val intent = Intent(this, FaceDetail::class.java)
        intent.putExtra("watchFace", item)
        intent.putExtra("sentFromSearch", false)
        startActivity(intent)
    }

    /**
     * Preferences.putInt here takes the value first and the key second. langList is not reset, so
     * the language choice stays stored.
     */
    override fun onBackPressed() {
        try {
            // reset the saved filter and sorting before leaving
            preferences.putList("typeList", ArrayList<String>())
            preferences.putList("selectedTags", ArrayList<String>())
            preferences.putInt(0, "selectedCategory")
            preferences.putInt(0, "sorting")
            // On API 31 and above the activity calls finish() directly; on older versions the
            // default back handling runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                finish()
            } else {
                super.onBackPressed()
            }
        } catch (e: Exception) {
            println(e.message)
        }
    }

    /**
     * Dispatches on the clicked view's id; ids other than the three below are ignored.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.iv_favourite -> startActivity(Intent(this, FavouriteList::class.java))
            R.id.iv_filter -> {
                val value = viewModel
                // The current lists are emptied first and then replaced by the stored ones, so the
                // dialog always reflects Preferences rather than unsaved view-model state.
                value.langList.clear()
                value.typeList.clear()
                value.selectedTags.clear()
                val prefs = value.preferences
                value.langList = prefs.getList("langList")
                value.typeList = prefs.getList("typeList")
                value.selectedTags = prefs.getList("selectedTags")
                // Read straight from SharedPreferences with default 0, so a missing key behaves
                // like category 0.
                val category = prefs.sharedPreferences.getInt("selectedCategory", 0)

                // Inflated without a parent; the view is attached only when set as the dialog
                // content further down.
                val filterView = LayoutInflater.from(this).inflate(R.layout.d_filter, null)
                // Views are looked up by raw integer ids; each must exist in d_filter, or the
                // result is null and the first call on it throws.
                val b_eng = filterView.findViewById<TextView>(2131362182)
                val b_rus = filterView.findViewById<TextView>(2131362633)
                val b_por = filterView.findViewById<TextView>(2131362567)
                val b_spa = filterView.findViewById<TextView>(2131362695)
                val b_pol = filterView.findViewById<TextView>(2131362565)
                val b_kor = filterView.findViewById<TextView>(2131362343)
                val b_ger = filterView.findViewById<TextView>(2131362248)
                val b_fra = filterView.findViewById<TextView>(2131362244)
                val b_ita = filterView.findViewById<TextView>(2131362308)
                val ab1 = filterView.findViewById<TextView>(2131362125)
                val ab0 = filterView.findViewById<TextView>(2131361942)
                val b_chi = filterView.findViewById<TextView>(2131362067)
                val b_tur = filterView.findViewById<TextView>(2131362819)
                val spinner = filterView.findViewById<Spinner>(2131362701)
                val i_battery = filterView.findViewById<TextView>(2131361992)
                val i_date = filterView.findViewById<TextView>(2131362104)
                val i_day = filterView.findViewById<TextView>(2131362106)
                val i_steps = filterView.findViewById<TextView>(2131362732)
                val i_calorie = filterView.findViewById<TextView>(2131362043)
                val i_pulse = filterView.findViewById<TextView>(2131362586)
                val i_distance = filterView.findViewById<TextView>(2131362133)
                val i_alarm = filterView.findViewById<TextView>(2131361935)
                val i_weather = filterView.findViewById<TextView>(2131362874)
                val i_pie = filterView.findViewById<TextView>(2131362541)
                val ab2 = filterView.findViewById<MaterialButton>(2131362075)
                // This button's listener receives only the view model and the number 4.
                ab2.setOnClickListener(FilterButtonListener(value, 4))
                val ab5 = filterView.findViewById<MaterialButton>(2131362516)
                val ab3 = filterView.findViewById<MaterialButton>(2131362045)
                val selectedText = filterView.findViewById<TextView>(2131362698)
                val selectedTags = filterView.findViewById<FlexboxLayout>(2131362697)

                // The apply listener receives every language, tag and type view plus the spinner,
                // so it can read their state when pressed; the argument order differs from the
                // lookup order above (French before Spanish, distance before calorie) and must
                // match the listener's constructor.
                ab5.setOnClickListener(
                    ApplyFilterListener(
                        value, b_eng, b_rus, b_por, b_fra, b_spa, b_ita, b_pol, b_ger, b_chi,
                        b_kor, b_tur, i_battery, i_date, i_day, i_steps, i_distance, i_calorie,
                        i_pulse, i_weather, i_alarm, i_pie, ab1, ab0, spinner
                    )
                )
                // Several views share one listener class and differ only by the number passed,
                // e.g. b_eng, ab0 and i_battery all use EnglishAnalogBatteryListener with 2, 3 and
                // 1.
                ab3.setOnClickListener(FilterActionListener(value, 1))
                b_eng.setOnClickListener(EnglishAnalogBatteryListener(2))
                b_rus.setOnClickListener(RussianDigitalDateListener(1))
                b_spa.setOnClickListener(SpanishDayListener(1))
                b_por.setOnClickListener(PortugueseStepsListener(1))
                b_ita.setOnClickListener(ItalianListener())
                b_pol.setOnClickListener(PolishPulseListener(1))
                b_fra.setOnClickListener(FrenchDistanceListener(1))
                b_ger.setOnClickListener(GermanPaiListener(1))
                b_chi.setOnClickListener(ChineseListener())
                b_kor.setOnClickListener(KoreanAlarmListener(1))
                b_tur.setOnClickListener(TurkishListener())
                ab0.setOnClickListener(EnglishAnalogBatteryListener(3))
                ab1.setOnClickListener(RussianDigitalDateListener(2))
                i_battery.setOnClickListener(EnglishAnalogBatteryListener(1))
                i_date.setOnClickListener(RussianDigitalDateListener(0))
                i_day.setOnClickListener(SpanishDayListener(0))
                i_steps.setOnClickListener(PortugueseStepsListener(0))
                i_pulse.setOnClickListener(PolishPulseListener(0))
                i_distance.setOnClickListener(FrenchDistanceListener(0))
                i_weather.setOnClickListener(WeatherListener())
                i_calorie.setOnClickListener(CalorieListener())
                i_pie.setOnClickListener(GermanPaiListener(0))
                i_alarm.setOnClickListener(KoreanAlarmListener(0))

                // mark the saved selection in the dialog
                try {
                    // Each stored language name that matches a known label gets tag "selected" and
                    // the solid background; unknown names are skipped and duplicates only repeat
                    // the same assignment. Listeners are already attached, but setting tags and
                    // backgrounds does not trigger them.
                    if (value.langList.isNotEmpty()) {
                        for (l in value.langList) {
                            when (l) {
                                "English" -> {
                                    b_eng.tag = "selected"
                                    b_eng.setBackgroundResource(R.drawable.button_solid)
                                }
                                "Russian" -> {
                                    b_rus.tag = "selected"
                                    b_rus.setBackgroundResource(R.drawable.button_solid)
                                }
                                "Portuguese" -> {
                                    b_por.tag = "selected"
                                    b_por.setBackgroundResource(R.drawable.button_solid)
                                }
                                "Spanish" -> {
                                    b_spa.tag = "selected"
                                    b_spa.setBackgroundResource(R.drawable.button_solid)
                                }
                                "Italian" -> {
                                    b_ita.tag = "selected"
                                    b_ita.setBackgroundResource(R.drawable.button_solid)
                                }
                                "German" -> {
                                    b_ger.tag = "selected"
                                    b_ger.setBackgroundResource(R.drawable.button_solid)
                                }
                                "Polish" -> {
                                    b_pol.tag = "selected"
                                    b_pol.setBackgroundResource(R.drawable.button_solid)
                                }
                                "French" -> {
                                    b_fra.tag = "selected"
                                    b_fra.setBackgroundResource(R.drawable.button_solid)
                                }
                                "Chinese" -> {
                                    b_chi.tag = "selected"
                                    b_chi.setBackgroundResource(R.drawable.button_solid)
                                }
                                "Korean" -> {
                                    b_kor.tag = "selected"
                                    b_kor.setBackgroundResource(R.drawable.button_solid)
                                }
                                "Turkish" -> {
                                    b_tur.tag = "selected"
                                    b_tur.setBackgroundResource(R.drawable.button_solid)
                                }
                            }
                        }
                    }
                    // Same marking for the stored feature tags; note "PAI" maps to i_pie.
                    if (value.selectedTags.isNotEmpty()) {
                        for (l in value.selectedTags) {
                            when (l) {
                                "Battery" -> {
                                    i_battery.tag = "selected"
                                    i_battery.setBackgroundResource(R.drawable.button_solid)
                                }
                                "Date" -> {
                                    i_date.tag = "selected"
                                    i_date.setBackgroundResource(R.drawable.button_solid)
                                }
                                "Day" -> {
                                    i_day.tag = "selected"
                                    i_day.setBackgroundResource(R.drawable.button_solid)
                                }
                                "Distance" -> {
                                    i_distance.tag = "selected"
                                    i_distance.setBackgroundResource(R.drawable.button_solid)
                                }
                                "Steps" -> {
                                    i_steps.tag = "selected"
                                    i_steps.setBackgroundResource(R.drawable.button_solid)
                                }
                                "Calorie" -> {
                                    i_calorie.tag = "selected"
                                    i_calorie.setBackgroundResource(R.drawable.button_solid)
                                }
                                "Pulse" -> {
                                    i_pulse.tag = "selected"
                                    i_pulse.setBackgroundResource(R.drawable.button_solid)
                                }
                                "Alarm" -> {
                                    i_alarm.tag = "selected"
                                    i_alarm.setBackgroundResource(R.drawable.button_solid)
                                }
                                "Weather" -> {
                                    i_weather.tag = "selected"
                                    i_weather.setBackgroundResource(R.drawable.button_solid)
                                }
                                "PAI" -> {
                                    i_pie.tag = "selected"
                                    i_pie.setBackgroundResource(R.drawable.button_solid)
                                }
                            }
                        }
                    }
                    // Only "Digital" and "Analog" are recognised; the list is also printed to
                    // standard output first.
                    if (value.typeList.isNotEmpty()) {
                        println(value.typeList.toString())
                        for (l in value.typeList) {
                            when (l) {
                                "Digital" -> {
                                    ab1.tag = "selected"
                                    ab1.setBackgroundResource(R.drawable.button_solid)
                                }
                                "Analog" -> {
                                    ab0.tag = "selected"
                                    ab0.setBackgroundResource(R.drawable.button_solid)
                                }
                            }
                        }
                    }
                    // A spinner starts at position 0, so only a non-zero saved category needs
                    // setting; e.g. 2 selects the third entry. An exception anywhere in this block
                    // is printed and the dialog still opens.
                    if (category != 0) spinner.setSelection(category)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // The dialog is stored on the view model so code holding the view model can reach
                // the open dialog; setup runs before the content view is set, and the content is
                // set before show.
                FilterDialog(this, true).also { value.filterDialog = it }.setup()
                value.filterDialog.setContentView(filterView)
                value.filterDialog.apply {
                    // cancelable is true, so the dialog can be dismissed without pressing any of
                    // its buttons.
                    cancelable = true
                    show()
                }
            }
            R.id.iv_sort -> {
                val value = viewModel
                // Builds the sort dialog from d_sorting; its ids must exist in that layout for the
                // listeners to attach.
                val filterView = LayoutInflater.from(this).inflate(R.layout.d_sorting, null)
                val mb0 = filterView.findViewById<MaterialRadioButton>(2131362104)
                val mb1 = filterView.findViewById<MaterialRadioButton>(2131362158)
                filterView.findViewById<MaterialButton>(2131362075).setOnClickListener(FilterActionListener(value, 0))
                // Saved sorting 0 checks mb0 and 1 checks mb1; any other value leaves both
                // unchecked.
                when (value.preferences.sharedPreferences.getInt("sorting", 0)) {
                    0 -> mb0.isChecked = true
                    1 -> mb1.isChecked = true
                }

                // Both listeners receive both radio buttons and the view model, so each one has
                // access to the other button as well as its own.
                mb0.setOnClickListener(DefaultSortListener(mb0, value, mb1))
                mb1.setOnClickListener(AlternateSortListener(mb0, value, mb1))

                // Stored as sortDialog, separate from filterDialog, and shown the same way as the
                // filter dialog.
                FilterDialog(this, true).also { value.sortDialog = it }.setup()
                value.sortDialog.setContentView(filterView)
                value.sortDialog.apply {
                    cancelable = true
                    show()
                }
            }
        }
    }
}
