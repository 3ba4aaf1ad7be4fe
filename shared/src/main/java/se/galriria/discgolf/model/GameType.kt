/*
 * Lists the scoring formats; parse maps codes 1 to 4 to the named formats and any other code to
 * StrokePlay.
 */
package se.galriria.discgolf.model

enum class GameType {
  StrokePlay, MatchPlay, BogeyPlay, Stableford, ModifiedStableford;

  companion object {
    fun parse(gameType: Int): GameType {
      return when (gameType) {
        1 -> MatchPlay
        2 -> BogeyPlay
        3 -> Stableford
        4 -> ModifiedStableford
        else -> StrokePlay
      }
    }
  }
}
