/*
 * Presents the settings screen: it inflates a view binding, fills each switch and row from stored
 * settings, and wires each control to write changes back. Switch rows write straight from their
 * change listeners. List rows open a ListDialog tagged with a title resource, and the chosen row
 * comes back through onListDialogItemSelected, which maps it to an enum or interval, stores it and
 * calls the matching bind method to redraw the row. Injection in onCreate must run before
 * onViewCreated reads globalPrefs, and the binding is only set between onCreateView and
 * onDestroyView.
 */
package se.galriria.discgolf.settings

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import se.galriria.discgolf.common.ui.BaseFragment
import se.galriria.discgolf.common.di.ComponentFetcher
import se.galriria.discgolf.util.setOnClick
import se.galriria.discgolf.common.styleSnackbar
import app.discgolf.ui.databinding.FragmentSettingsBinding
import se.galriria.discgolf.dialog.ListDialog
import se.galriria.discgolf.scoring.settings.ScorecardSettings
import discgolf.core.app.prefs.GlobalPrefs
import discgolf.core.app.prefs.LocationCallbacks
import se.galriria.discgolf.settings.display.Orientation
import se.galriria.discgolf.settings.display.ScreenOnMode
import discgolf.core.app.prefs.WeatherUnit
import discgolf.core.app.prefs.gpsIntervals
import discgolf.core.app.ui.confirmAction
import se.galriria.discgolf.ui.setupToolbar
import se.galriria.discgolf.di.AppComponent

import com.google.android.material.snackbar.Snackbar

import javax.inject.Inject
import timber.log.Timber

import se.galriria.discgolf.lite.R

/**
 * Handles user settings and preferences
 */

class SettingsFragment : BaseFragment(), ListDialog.Listener,
    LocationCallbacks.Callback {

    /**
     * Built on first access to value, which calls requireContext(), so it must not be read before
     * the fragment is attached; only the hole bar switch uses it.
     */
    val lazyStore = lazy { ScorecardSettings(requireContext()) }

    /**
     * Set in onCreateView and cleared in onDestroyView; every binding!! in this class throws a
     * NullPointerException if reached outside that window.
     */
    var binding: FragmentSettingsBinding? = null

    /**
     * Filled by the inject call in onCreate; reading it earlier throws
     * UninitializedPropertyAccessException. Only the date format row reads and writes it.
     */
    @Inject lateinit var globalPrefs: GlobalPrefs

    /**
     * dialogId is the title resource passed to ListDialog.newInstance, and index is
     * the row picked in that dialog. Each branch maps index straight to an enum ordinal or list
     * position, so each string array must list its entries in the same order as its enum or list.
     * An index past the end throws.
     */
    override fun onListDialogItemSelected(dialogId: Int, index: Int) {
        Timber.d("onListDialogItemSelected(%d, %d)", dialogId, index)

        // Every branch does its work inside confirmAction and ends by calling its bind method, so
        // the row's description and the index captured by that row's click listener reflect the
        // new value. A dialogId with no branch is ignored.
        when (dialogId) {

            R.string.setting_date_format_title -> {
                confirmAction {
                    // Date format is kept in globalPrefs rather than settings(), and this branch
                    // calls no save().
                    val selectedFormat = GlobalPrefs.DateFormat.values()[index]
                    Timber.d("Selected date format: %s", selectedFormat.name)
                    showMessage("Date format set: ${selectedFormat.name}")
                    globalPrefs.dateFormat = selectedFormat
                    bindDateFormat()
                }
            }

            R.string.setting_display_mode_title -> {

                confirmAction {
                    val selectedMode = ScreenOnMode.values()[index]
                    Timber.d("Selected screen mode: %s", selectedMode.name)
                    showMessage("Screen mode: " + selectedMode.name)

                    with(settings()) {
                        // Only a changed value is written and saved; picking the current mode
                        // skips save() but still rebinds and reapplies the window flag.
                        if (screenMode != selectedMode) {
                            screenMode = selectedMode
                            save()
                        }
                    }
                    bindScreenMode()

                    // Reads back the stored mode: ALWAYS_ON adds FLAG_KEEP_SCREEN_ON to the
                    // activity window and every other mode clears it, so leaving ALWAYS_ON takes
                    // effect at once. With no activity attached, the ?. chain skips both calls.
                    if (settings().screenMode == ScreenOnMode.ALWAYS_ON)
                        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    else
                        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
            }

            R.string.setting_gps_updates_title -> {
                confirmAction {

                    // gpsIntervals holds milliseconds, and index is a position in that list,
                    // matching the order bindGpsUpdates used to build the dialog rows.
                    val selectedMode = gpsIntervals[index]
                    Timber.d("Selected GPS interval ms: %s", selectedMode)
                    showMessage("GPS interval ms: $selectedMode")

                    // The comparison has to run before updateGpsInterval below, because afterwards
                    // the stored value would already equal the choice and the restart notice would
                    // never show. LENGTH_INDEFINITE keeps the snackbar up until it is dismissed or
                    // replaced.
                    if (settings().gpsInterval != selectedMode) {
                        val snackbar = Snackbar.make(binding!!.scrollView, R.string.setting_alert_restart_to_apply_changes, Snackbar.LENGTH_INDEFINITE)
                        snackbar.styleSnackbar()
                        snackbar.show()
                    }

                    // Unlike the other branches, this update is called even when the interval is
                    // unchanged.
                    settings().updateGpsInterval(selectedMode)
                    bindGpsUpdates()
                }
            }

            R.string.setting_orientation_mode_title -> {

                confirmAction {
                    val selectedMode = Orientation.values()[index]
                    Timber.d("Selected screen orientation: %s", selectedMode.name)
                    showMessage("Screen orientation: " + selectedMode.name)

                    with(settings()) {
                        if (screenOrientation != selectedMode) {
                            screenOrientation = selectedMode
                            save()
                        }
                    }
                    bindScreenOrientation()

                    // PORTRAIT_ALWAYS locks the activity to SCREEN_ORIENTATION_PORTRAIT; any other
                    // Orientation value hands rotation back to the user's device setting through
                    // SCREEN_ORIENTATION_USER.
                    activity?.requestedOrientation = if (settings().screenOrientation == Orientation.PORTRAIT_ALWAYS) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_USER
                }
            }

            R.string.setting_unit_title -> {

                confirmAction {
                    // DistanceUnit's ordinal order must match R.array.units, which bindUnit passes
                    // to the dialog as its rows.
                    val selectedUnit = DistanceFormatter.DistanceUnit.values()[index]
                    Timber.d("Selected unit: %s", selectedUnit.name)
                    showMessage("Unit set: " + selectedUnit.name)
                    with(settings()) {
                        if (distanceUnit != selectedUnit) {
                            distanceUnit = selectedUnit
                            save()
                        }
                    }
                    bindUnit()
                }
            }

            R.string.setting_weather_unit_title -> {

                confirmAction {
                    val selectedUnit = WeatherUnit.values()[index]
                    Timber.d("Selected weather unit: %s", selectedUnit.name)
                    showMessage("Weather unit set: " + selectedUnit.name)

                    // Checked before the store below for the same reason as in the GPS branch:
                    // once saved, the values would match and the restart notice would not appear.
                    if (settings().weatherUnit != selectedUnit) {
                        val snackbar = Snackbar.make(binding!!.scrollView, R.string.setting_alert_restart_to_apply_changes, Snackbar.LENGTH_INDEFINITE)
                        snackbar.styleSnackbar()
                        snackbar.show()
                    }

                    with(settings()) {
                        if (weatherUnit != selectedUnit) {
                            weatherUnit = selectedUnit
                            save()
                        }
                    }
                    bindWeatherUnit()
                }
            }
        }

    }

    /**
     * Injects globalPrefs from the AppComponent reached through the application context; the cast
     * throws ClassCastException if that context does not implement ComponentFetcher. This runs
     * before onViewCreated, where bindDateFormat needs globalPrefs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (requireContext().applicationContext as ComponentFetcher).component(AppComponent::class.java).inject(this)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // attachToParent is false because the fragment manager adds the returned root to container
        // itself.
        binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the binding releases the view hierarchy while the fragment instance itself may
        // live on.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val actionBar = setupToolbar(binding!!.toolbar)

        actionBar?.apply {
            setIcon(null)
            setTitle(R.string.general_settings)

            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }

        binding!!.toolbar.setNavigationOnClickListener(navigationClickListener)

        // Each switch is given its stored value before its listener is attached, so this initial
        // assignment does not trigger a save or a log entry.
        binding!!.settingsAutoplayHoles.isChecked = settings().autoplayHoles

        // The first lambda handed to confirmAction puts the switch back to the stored value; the
        // second writes the new state and saves it. logAction is called on every change, outside
        // confirmAction.
        binding!!.settingsAutoplayHoles.setOnCheckedChangeListener { buttonView, isChecked ->
            confirmAction({ buttonView.isChecked = settings().autoplayHoles }) {
                settings().autoplayHoles = isChecked
                settings().save()
            }

            logAction(if (isChecked) "Autoplay holes enabled" else "Autoplay holes disabled")
        }

        binding!!.settingsUpdateParWithThrows.isChecked = settings().updateParWithThrows

        binding!!.settingsUpdateParWithThrows.setOnCheckedChangeListener { buttonView, isChecked ->
            confirmAction({ buttonView.isChecked = settings().updateParWithThrows }) {
                settings().updateParWithThrows = isChecked
                settings().save()
            }

            logAction(if (isChecked) "Update par with throws enabled" else "Update par with throws disabled")
        }

        // The hole bar switch reads and writes the ScorecardSettings held by lazyStore instead of
        // settings().
        binding!!.settingsShowHoleBar.isChecked = lazyStore.value.showHoleBar

        binding!!.settingsShowHoleBar.setOnCheckedChangeListener { buttonView, isChecked ->
            confirmAction({ buttonView.isChecked = lazyStore.value.showHoleBar }) {
                lazyStore.value.showHoleBar = isChecked
            }

            logAction(if (isChecked) "Show hole selection bar enabled" else "Show hole selection bar disabled")
        }

        binding!!.settingsShowPlayerPars.isChecked = settings().showPlayerParSum

        binding!!.settingsShowPlayerPars.setOnCheckedChangeListener { buttonView, isChecked ->
            confirmAction({ buttonView.isChecked = settings().showPlayerParSum }) {
                settings().showPlayerParSum = isChecked
                settings().save()
            }

            logAction(if (isChecked) "Show total player par sum enabled" else "Show total player par sum disabled")
        }

        binding!!.settingsShowPlayerOrder.isChecked = settings().showPlayerOrder

        // This switch and the two after it restore the opposite of isChecked rather than rereading
        // settings, which gives the same state as long as the switch matched the stored value
        // before the change.
        binding!!.settingsShowPlayerOrder.setOnCheckedChangeListener { buttonView, isChecked ->
            confirmAction({ buttonView.isChecked = !isChecked }) {
                settings().showPlayerOrder = isChecked
                settings().save()
            }

            logAction(if (isChecked) "Show player order enabled" else "Show player order disabled")
        }

        binding!!.settingsVibration.isChecked = settings().vibration

        binding!!.settingsVibration.setOnCheckedChangeListener { buttonView, isChecked ->
            confirmAction({ buttonView.isChecked = !isChecked }) {
                settings().vibration = isChecked
                settings().save()
            }

            logAction(if (isChecked) "Vibration enabled" else "Vibration disabled")
        }

        binding!!.settingsFinishEarlyAlert.isChecked = settings().finishEarlyAlert

        binding!!.settingsFinishEarlyAlert.setOnCheckedChangeListener { buttonView, isChecked ->
            confirmAction({ buttonView.isChecked = !isChecked }) {
                settings().finishEarlyAlert = isChecked
                settings().save()
            }

            logAction(if (isChecked) "Finish game early alert enabled" else "Finish game early alert disabled")
        }

        // Shows the stored location text on entry; setLocationText replaces it later.
        binding!!.settingsCachedLocation.text = settings().locationText(requireContext())

        binding!!.locationGroup.setOnClick {
            // hasFixedLocation is passed as confirmAction's second argument, and the first lambda
            // rewrites the label from the stored location. The action asks
            // LocationCallbacks.requestLocation with this fragment as the Callback.
            val hasFixedLocation = settings().hasFixedLocation()

            confirmAction({ setLocationText(settings().locationText(requireContext())) }, hasFixedLocation) {
                LocationCallbacks.requestLocation(this)
            }
        }

        // Same shape as the locationGroup handler, but the action calls pickLocation instead of
        // requestLocation.
        binding!!.changeLocation.setOnClick {
            val hasFixedLocation = settings().hasFixedLocation()

            confirmAction({ setLocationText(settings().locationText(requireContext())) }, hasFixedLocation) {
                LocationCallbacks.pickLocation(this)
            }
        }

        // Fills the description of each list row and installs its click listener; each bind call
        // reads settings() or globalPrefs as they are at this moment.
        bindUnit()
        bindWeatherUnit()
        bindGpsUpdates()
        bindDateFormat()
        bindScreenMode()
        bindScreenOrientation()
    }

    /**
     * Temperature and wind arrays are paired by index with WeatherUnit ordinals. Bounds are
     * checked only against the wind array, so the temperature array must be at least as long. With
     * an out-of-range ordinal the description is left as is, but the dialog still opens with that
     * ordinal as the preselected index.
     */
    fun bindWeatherUnit() {
        val weatherUnitTitles = resources.getStringArray(R.array.short_temperature)
        val weatherWindTitles = resources.getStringArray(R.array.wind_speed)

        val weatherUnit = settings().weatherUnit.ordinal
        if (weatherUnit >= 0 && weatherUnit < weatherWindTitles.size) {
            binding!!.weatherUnit.setDescription(getString(
                R.string.setting_weather_unit_value,
                weatherUnitTitles[weatherUnit],
                weatherWindTitles[weatherUnit]
            ))
        }

        binding!!.weatherUnit.setOnClick {

            // Builds one combined label per index; for example, index 1 gives
            // setting_weather_unit_value filled with the temperature entry at 1 and the wind entry
            // at 1.
            val weatherUnits = weatherWindTitles.indices.map {
                getString(R.string.setting_weather_unit_value, weatherUnitTitles[it], weatherWindTitles[it])
            }.toTypedArray()

            val dialog = ListDialog.newInstance(R.string.setting_weather_unit_title, weatherUnits, weatherUnit)
            dialog.show(childFragmentManager, "dialog_settings")
        }
    }

    fun bindGpsUpdates() {

        // Converts each millisecond interval to whole seconds with integer division: 5000 becomes
        // 5, 1500 becomes 1, and 0 stays 0, which formatGpsInterval shows as disabled.
        val values: List<Int> = gpsIntervals.map { (it / 1000).toInt() }

        // If the stored interval is not in gpsIntervals, the description is left untouched, and
        // indexOf below passes -1 as the preselected index.
        if (gpsIntervals.contains(settings().gpsInterval)) {
            val intervalSeconds = (settings().gpsInterval / 1000).toInt()
            binding!!.gpsUpdates.setDescription(formatGpsInterval(intervalSeconds))
        }

        binding!!.gpsUpdates.setOnClick {

            val intervalsText = values.map {
                formatGpsInterval(it)
            }.toTypedArray()

            val dialog = ListDialog.newInstance(R.string.setting_gps_updates_title, intervalsText, gpsIntervals.indexOf(settings().gpsInterval))
            dialog.show(childFragmentManager, "dialog_settings")
        }

    }

    /**
     * selectedUnit is captured once per bind, so the click listener keeps the index from the
     * latest bind; onListDialogItemSelected rebinds after each change to refresh it. The same
     * holds for the other bind methods.
     */
    fun bindUnit() {
        val units = resources.getStringArray(R.array.units)
        val selectedUnit = settings().distanceUnit.ordinal
        if (selectedUnit >= 0 && selectedUnit < units.size) {
            binding!!.unit.setDescription(units[selectedUnit])
        }

        binding!!.unit.setOnClick {
            val dialog = ListDialog.newInstance(R.string.setting_unit_title, units, selectedUnit)
            dialog.show(childFragmentManager, "dialog_settings")
        }
    }

    fun bindScreenOrientation() {
        val screenOrientation = resources.getStringArray(R.array.screen_orientation)
        val selectedOrientation = settings().screenOrientation.ordinal
        if (selectedOrientation >= 0 && selectedOrientation < screenOrientation.size) {
            binding!!.screenOrientation.setDescription(screenOrientation[selectedOrientation])
        }

        binding!!.screenOrientation.setOnClick {
            val dialog = ListDialog.newInstance(R.string.setting_orientation_mode_title, screenOrientation, selectedOrientation)
            dialog.show(childFragmentManager, "dialog_settings")
        }

    }

    fun bindScreenMode() {
        val displayModes = resources.getStringArray(R.array.screen_modes)
        val selectedMode = settings().screenMode.ordinal
        if (selectedMode >= 0 && selectedMode < displayModes.size) {
            binding!!.screenMode.setDescription(displayModes[selectedMode])
        }

        binding!!.screenMode.setOnClick {
            val dialog = ListDialog.newInstance(R.string.setting_display_mode_title, displayModes, selectedMode)
            dialog.show(childFragmentManager, "dialog_settings")
        }

    }

    fun bindDateFormat() {
        val displayModes = resources.getStringArray(R.array.setting_date_format)
        val selectedDateFormat = globalPrefs.dateFormat.ordinal
        if (selectedDateFormat >= 0 && selectedDateFormat < displayModes.size) {
            binding!!.dateFormat.setDescription(displayModes[selectedDateFormat])
        }

        binding!!.dateFormat.setOnClick {
            // map { it }.toTypedArray() passes a new array holding the same strings.
            val dialog = ListDialog.newInstance(R.string.setting_date_format_title, displayModes.map { it }.toTypedArray(), selectedDateFormat)
            dialog.show(childFragmentManager, "dialog_settings")
        }

    }

    /**
     * Zero seconds maps to the disabled string; any other count picks the plural form for that
     * count, so 1 and 30 can select different wordings.
     */
    fun formatGpsInterval(seconds: Int): String {
        return if (seconds == ZERO)
            getString(R.string.setting_gps_updates_disabled)
        else
            resources.getQuantityString(R.plurals.settings_gps_interval_seconds, seconds, seconds)
    }

    /**
     * Receives location text from the LocationCallbacks flow and is also called by the location
     * rows' first lambdas; it uses binding!!, so it needs a live view.
     */
    override fun setLocationText(location: String) {
        binding!!.settingsCachedLocation.text = location
    }

    override fun getScreenName() = "SettingsFragment"

    companion object {
        /**
         * Compared against the seconds value in formatGpsInterval to pick the disabled text.
         */
        const val ZERO = 0
    }
}
