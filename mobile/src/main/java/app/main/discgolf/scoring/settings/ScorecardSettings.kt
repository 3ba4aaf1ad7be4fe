package app.main.discgolf.scoring.settings

import android.content.Context
import androidx.core.content.edit

/**
 * How the scorecard looks, kept apart from the other settings.
 */
class ScorecardSettings(context: Context) {
    private val prefs = context.getSharedPreferences("scorecard", Context.MODE_PRIVATE)

    /** Whether the bar of played holes shows above the scores. */
    var showHoleBar: Boolean
        get() = prefs.getBoolean("show_hole_bar", true)
        set(value) = prefs.edit { putBoolean("show_hole_bar", value) }

    fun showPlayedHoles() = showHoleBar
}
