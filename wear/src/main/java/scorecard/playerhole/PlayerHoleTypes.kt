package scorecard.playerhole

/** A player's position in the game's results. */
typealias PlayerIndex = Int

/** A hole's position in the course. */
typealias HoleIndex = Int

/** A player's strokes on a hole. */
typealias PlayerHoleScore = Int
