/*
 * Keeps the chosen date format, by enum name, in a private preferences file called global. Reading
 * when nothing is stored gives SYSTEM, the one constant with no pattern.
 */
package discgolf.core.app.prefs

import android.app.Application
import android.content.Context
import androidx.core.content.edit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Preferences that concern the whole app rather than the game: how dates are written.
 */
@Singleton
class GlobalPrefs @Inject constructor(app: Application) {
    private val prefs = app.getSharedPreferences("global", Context.MODE_PRIVATE)

    enum class DateFormat(val pattern: String?) { SYSTEM(null), YEAR_MONTH_DAY("yyyy-MM-dd"), DAY_MONTH_YEAR("dd/MM/yyyy"), MONTH_DAY_YEAR("MM/dd/yyyy") }

    /**
     * valueOf throws on a stored name that matches no constant.
     */
    var dateFormat: DateFormat
        get() = DateFormat.valueOf(prefs.getString("date_format", null) ?: DateFormat.SYSTEM.name)
        set(value) = prefs.edit { putString("date_format", value.name) }
}
