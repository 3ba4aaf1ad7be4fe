package scorecard

/**
 * What the scorecard shows: the game still loading, an error, or the loaded game.
 */
sealed class ScorecardState

object LoadingState : ScorecardState() {
    override fun toString(): String = "Loading"
}
