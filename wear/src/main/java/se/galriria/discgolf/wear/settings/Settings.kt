package se.galriria.discgolf.wear.settings

import android.content.Context
import android.content.SharedPreferences

/**
 * The settings as the older scorecard screen reads them: the watch's old preferences file, which
 * the settings screen's store takes its first values from.
 */
class Settings(context: Context) {
    val preferences: SharedPreferences = context.getSharedPreferences("DGWear", Context.MODE_PRIVATE)

    /** Milliseconds between location updates; 0 turns location off. */
    val locationInterval: Long get() = preferences.getLong("gps_interval", 10000L)
}
