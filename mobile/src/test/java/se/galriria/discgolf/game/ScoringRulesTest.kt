/*
 * Plain JUnit checks of the scoring extensions on Game, built in memory without Android from a
 * four-hole course, a string of played flags and one list of strokes per player. They cover the
 * points for each game type, how a hole range wraps around the course, and match-play standings
 * hole by hole.
 */
package se.galriria.discgolf.game

import org.junit.Assert.assertEquals
import org.junit.Test
import se.galriria.discgolf.model.Course
import se.galriria.discgolf.model.Game
import se.galriria.discgolf.model.GameType
import se.galriria.discgolf.model.Hole
import se.galriria.discgolf.model.HoleResults
import se.galriria.discgolf.model.PlayedHoles
import se.galriria.discgolf.model.Player
import se.galriria.discgolf.model.PlayerHoleResults
import se.galriria.discgolf.scoring.MatchScore
import se.galriria.discgolf.scoring.getMatchRoundKeys
import se.galriria.discgolf.scoring.groupsScore
import se.galriria.discgolf.scoring.holeRange
import se.galriria.discgolf.scoring.holesScores

class ScoringRulesTest {
    private val course = Course(name = "Four", holes = (1..4).map { Hole(number = it, par = 3) })

    /**
     * Players get ids 1, 2 and so on in argument order, and each stroke count is stored as a
     * Result's par.
     */
    private fun game(type: GameType, played: String, vararg scores: List<Int>, start: Int = 0) = Game(
        course = course, type = type, startingHoleIndex = start, playedHoles = PlayedHoles(played),
        playerHoleResults = scores.mapIndexed { i, s -> PlayerHoleResults(Player(id = i + 1L), HoleResults(s.map { HoleResults.Result(par = it) }.toMutableList())) },
    )

    @Test
    fun eachGameTypeScoresThePlayedHolesOfTheRound() {
        // Scores 2, 3, 5 and 7 on par 3 holes; the last hole is not played.
        val scores = listOf(2, 3, 5, 7)
        // Relative to par 3, the first three holes are -1, 0 and +2; the fourth is left out
        // because its flag is 0.
        fun points(type: GameType) = game(type, "1110", scores).let { it.groupsScore(it.playerHoleResults[0], it.holeRange(0, 3)) }
        // Stroke play sums the differences: -1 + 0 + 2 gives 1, so the expected -1 shows the sign
        // convention the scorer uses.
        assertEquals(-1, points(GameType.StrokePlay))
        assertEquals(0, points(GameType.BogeyPlay))
        assertEquals(3 + 2 + 0, points(GameType.Stableford))
        assertEquals(2 + 0 - 3, points(GameType.ModifiedStableford))
    }

    @Test
    fun aRoundWrapsFromItsStartingHoleAroundTheCourse() {
        val game = game(GameType.StrokePlay, "1111", listOf(3, 3, 3, 3), start = 2)
        // From index 2 the range runs to the last hole and wraps around to index 1, giving 2, 3,
        // 0, 1; equal ends give just that one hole.
        assertEquals(listOf(2, 3, 0, 1), game.holeRange(2, 1))
        assertEquals(listOf(2), game.holeRange(2, 2))
    }

    @Test
    fun aMatchIsWonHoleByHoleAndDecidedWhenTheLeadPassesTheHolesLeft() {
        // Player 1 wins the first two holes by a stroke and halves the third; the fourth is
        // unplayed.
        val match = game(GameType.MatchPlay, "1110", listOf(2, 2, 3, 3), listOf(3, 3, 3, 3))
        // Each key is a hole index mapped to the two players' mirrored standings; the unplayed
        // fourth hole keeps the lead of 2.
        assertEquals(
            mapOf(0 to MatchScore(1, -1), 1 to MatchScore(2, -2), 2 to MatchScore(2, -2), 3 to MatchScore(2, -2)),
            match.holesScores(0, 3),
        )
        // Two up with one hole left after the third.
        assertEquals(listOf(2, 3), match.getMatchRoundKeys())
        // The same strokes in stroke play give no match round keys at all.
        assertEquals(emptyList<Int>(), game(GameType.StrokePlay, "1110", listOf(2, 2, 3, 3), listOf(3, 3, 3, 3)).getMatchRoundKeys())
    }
}
