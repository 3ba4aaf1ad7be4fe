package se.galriria.discgolf.scoring.settings

import android.content.Context
import androidx.core.content.edit

/** How the scorecard looks: whether it shows the bar of played holes. */
class ScorecardSettings(context: Context) {
    private val prefs = context.getSharedPreferences("scorecard.prefs", Context.MODE_PRIVATE)

    var showHoleBar: Boolean
        get() = prefs.getBoolean("show_hole_bar", true)
        set(value) = prefs.edit { putBoolean("show_hole_bar", value) }

    fun showPlayedHoles() = showHoleBar
}
