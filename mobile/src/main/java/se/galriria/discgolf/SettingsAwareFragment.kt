package se.galriria.discgolf

import android.content.pm.ActivityInfo
import se.galriria.discgolf.common.ui.BaseFragment

/**
 * A screen that holds the scorecard's screens: it takes the hole's photos and shows the whole
 * scorecard, which the landscape layout holds, by turning the screen.
 */
abstract class SettingsAwareFragment : BaseFragment() {
    open fun takePhoto() {}

    open fun onScorecardRequested() {
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }
}
