package app.ui.selectgame

import se.galriria.discgolf.domain.model.Game

/**
 * What the game list shows: progress, the games, or an error.
 */
abstract class GameLoadState

open class LoadingState : GameLoadState()

/**
 * Loading progress as a fraction, 1 when done and negative before it starts. level counts the
 * errors met so far.
 */
data class LevelProgressState(
    val progress: Float = 0f,
    val showError: Boolean = false,
    val errorMessages: List<Throwable> = emptyList(),
    val games: List<Game> = emptyList(),
) : LoadingState() {
    val level: Int get() = errorMessages.size
}

class LoadingProgressState : LoadingState()

data class PercentProgressState(val percent: Int) : LoadingState()
