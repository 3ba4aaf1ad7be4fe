/*
 * Holds typed references to the views of the fragment_settings layout: a toolbar, a scroll view,
 * compound-button toggles, a location text and button, and SettingsView rows. All are found once
 * at construction, and inflate builds the layout.
 */
package app.discgolf.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import se.galriria.discgolf.R
import se.galriria.discgolf.settings.SettingsView

/**
 * Every field is resolved with findViewById and !! in the constructor, so each id must exist under
 * root or construction fails with NullPointerException.
 */
class FragmentSettingsBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    val toolbar: Toolbar = root.findViewById(R.id.toolbar)!!
    val scrollView: ScrollView = root.findViewById(R.id.scrollView)!!
    /**
     * The toggles are typed as CompoundButton, so any checkable widget with these ids fits, such
     * as a switch or a checkbox.
     */
    val settingsAutoplayHoles: CompoundButton = root.findViewById(R.id.settingsAutoplayHoles)!!
    val settingsUpdateParWithThrows: CompoundButton = root.findViewById(R.id.settingsUpdateParWithThrows)!!
    val settingsShowHoleBar: CompoundButton = root.findViewById(R.id.settingsShowHoleBar)!!
    val settingsShowPlayerPars: CompoundButton = root.findViewById(R.id.settingsShowPlayerPars)!!
    val settingsShowPlayerOrder: CompoundButton = root.findViewById(R.id.settingsShowPlayerOrder)!!
    val settingsVibration: CompoundButton = root.findViewById(R.id.settingsVibration)!!
    val settingsFinishEarlyAlert: CompoundButton = root.findViewById(R.id.settingsFinishEarlyAlert)!!
    val settingsCachedLocation: TextView = root.findViewById(R.id.settingsCachedLocation)!!
    val locationGroup: View = root.findViewById(R.id.locationGroup)!!
    val changeLocation: Button = root.findViewById(R.id.changeLocation)!!
    /**
     * These rows are SettingsView instances. A view under one of these ids that has another type
     * throws ClassCastException here.
     */
    val unit: SettingsView = root.findViewById(R.id.unit)!!
    val weatherUnit: SettingsView = root.findViewById(R.id.weatherUnit)!!
    val gpsUpdates: SettingsView = root.findViewById(R.id.gpsUpdates)!!
    val dateFormat: SettingsView = root.findViewById(R.id.dateFormat)!!
    val screenMode: SettingsView = root.findViewById(R.id.screenMode)!!
    val screenOrientation: SettingsView = root.findViewById(R.id.screenOrientation)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSettingsBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_settings, parent, attachToParent)
    }
}
