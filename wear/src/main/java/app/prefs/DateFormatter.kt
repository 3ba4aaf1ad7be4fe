package app.prefs

import android.content.Context
import android.text.format.DateUtils
import java.text.DateFormat
import se.galriria.discgolf.domain.model.Game

/**
 * How a game's time is shown in the game list, stored by ordinal.
 */
enum class DateFormatter {
    TIME_AGO, EXACT_DATE;

    /**
     * When the game was last played: "5 minutes ago" or the date and time.
     */
    fun formatDuration(game: Game, context: Context): String = when (this) {
        TIME_AGO -> DateUtils.getRelativeTimeSpanString(game.updated.time).toString()
        EXACT_DATE -> DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(game.updated)
    }

    companion object {
        @JvmField
        val formats: List<DateFormatter> = entries
    }
}
