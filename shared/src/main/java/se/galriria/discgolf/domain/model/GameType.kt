/*
 * Defines the game scoring formats, converts stored integer codes into them, and gives each format
 * a display-name string resource.
 */
package se.galriria.discgolf.domain.model

import se.galriria.discgolf.domain.R

enum class GameType {
    StrokePlay,
    MatchPlay,
    BogeyPlay,
    Stableford,
    ModifiedStableford;
    companion object {
        /**
         * Codes 0 to 4 follow declaration order; any other value, such as -1 or 5, yields
         * StrokePlay instead of failing.
         */
        fun parse(type: Int): GameType = when (type) {
            0 -> StrokePlay
            1 -> MatchPlay
            2 -> BogeyPlay
            3 -> Stableford
            4 -> ModifiedStableford
            else -> StrokePlay
        }
    }
}

/**
 * Gets the display name string resource of the game type
 */
fun GameType.toStringRes() = when (this) {
    // With no else branch, adding a constant breaks compilation until it gets a string here.
    GameType.StrokePlay -> R.string.view_games_game_type_stroke_play
    GameType.MatchPlay -> R.string.view_games_game_type_match_play
    GameType.BogeyPlay -> R.string.view_games_game_type_bogey_play
    GameType.Stableford -> R.string.view_games_game_type_stableford
    GameType.ModifiedStableford -> R.string.view_games_game_type_modified_stableford
}
