package se.galriria.discgolf.map

import android.content.Context
import androidx.core.content.edit

/** Whether the map editor follows the device's location; kept across screens. */
class AutoUpdateHelper(context: Context) {
    private val prefs = context.getSharedPreferences("map.prefs", Context.MODE_PRIVATE)

    var isEnabled: Boolean
        get() = prefs.getBoolean("auto_update_location", false)
        set(value) = prefs.edit { putBoolean("auto_update_location", value) }
}
