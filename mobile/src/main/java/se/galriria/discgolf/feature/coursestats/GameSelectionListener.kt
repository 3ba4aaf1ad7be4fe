/*
 * Flips one game's selected flag in the statistics options dialog it serves, by writing a new list
 * into that dialog's view model's selectable games.
 */
package se.galriria.discgolf.feature.coursestats

import androidx.fragment.app.Fragment
import se.galriria.discgolf.course.stats.CourseStatisticsOptionsDialog
import se.galriria.discgolf.game.list.CourseGamesAdapter
import se.galriria.discgolf.game.list.GameSelectionToggle
import se.galriria.discgolf.player.stats.PlayerStatisticsOptionsDialog
import app.core.main.game.selection.SelectableGame

/** A tap on a game of a statistics filter counts it, or stops counting it. */
class GameSelectionListener(private val dialog: Fragment) : GameSelectionToggle {
    override fun toggle(game: SelectableGame) {
        // Only the two statistics dialogs are handled; any other fragment throws
        // IllegalStateException on the first tap.
        val games = when (dialog) {
            is CourseStatisticsOptionsDialog -> dialog.viewModel.selectableGames
            is PlayerStatisticsOptionsDialog -> dialog.statsViewModel.selectableGames
            else -> error("No statistics in $dialog")
        }
        // Games match by id, so every entry with the tapped game's id flips. A null list is
        // written back as null.
        games.value = games.value?.map { if (it.game.id == game.game.id) it.copy(selected = !it.selected) else it }
    }
}
