package se.galriria.discgolf.scoring

import android.content.Context
import kotlin.math.abs
import kotlin.math.max
import points.modifiedStablefordPoints
import se.galriria.discgolf.lite.R
import se.galriria.discgolf.model.Game
import se.galriria.discgolf.model.GameType
import se.galriria.discgolf.model.HoleResults
import se.galriria.discgolf.model.Player
import se.galriria.discgolf.model.PlayerHoleResults
import se.galriria.discgolf.model.calcParSum
import se.galriria.discgolf.model.findPlayerHoleResults
import se.galriria.discgolf.model.get
import se.galriria.discgolf.model.getPar

/** One player's score on the hole shown, with their total so far. */
data class ScorecardRow(val player: Player, val holeIndex: Int, val result: HoleResults.Result, val played: Boolean, val total: Int, val parDiff: Int) {
    constructor(game: Game, results: PlayerHoleResults, holeIndex: Int) : this(
        results.player, holeIndex, results.holeResults[holeIndex], game.playedHoles.hasPlayed(holeIndex),
        results.calcParSum(game.playedHoles), results.calcParSum(game.playedHoles) - game.playedHoles.countPlayedHolesPar(game.course),
    )
}

/** A match's standing after a hole: each player's lead over the other, in holes won. */
data class MatchScore(val firstPlayerPoints: Int, val secondPlayerPoints: Int)

/** The holes of a round from its first to its last hole, wrapping around the course's end. */
fun Game.holeRange(first: Int, last: Int): List<Int> {
    val count = course.holes.size
    return (0..(last - first + count) % count).map { (first + it) % count }
}

/** A player's points on one hole, by the game's type: the more the better. */
fun Game.holePoints(score: Int, par: Int): Int = when (type) {
    GameType.StrokePlay -> par - score
    GameType.BogeyPlay -> par.compareTo(score)
    GameType.Stableford -> max(0, par + 2 - score)
    GameType.ModifiedStableford -> score.modifiedStablefordPoints(par)
    GameType.MatchPlay -> par - score
}

/** A player's points over the played holes of the range; players with equal points share a place. */
fun Game.groupsScore(results: PlayerHoleResults, range: List<Int>): Int =
    range.filter { playedHoles.hasPlayed(it) }.sumOf { holePoints(results.getPar(it), course.holes[it].par) }

/**
 * The standing of a two-player match after each hole of the range: a played hole is won by the
 * lower score; each side's points are its holes won less the other's.
 */
fun Game.holesScores(first: Int, last: Int): Map<Int, MatchScore> {
    val (one, two) = playerHoleResults
    var firstWins = 0
    var secondWins = 0
    return holeRange(first, last).associateWith { hole ->
        if (playedHoles.hasPlayed(hole)) {
            if (one.getPar(hole) < two.getPar(hole)) firstWins++
            if (one.getPar(hole) > two.getPar(hole)) secondWins++
        }
        MatchScore(firstWins - secondWins, secondWins - firstWins)
    }
}

/** The holes of a two-player match after which it was decided: the lead is more than the holes left. */
fun Game.getMatchRoundKeys(): List<Int> {
    if (type != GameType.MatchPlay || playerHoleResults.size != 2) return emptyList()
    val last = (startingHoleIndex + course.holes.size - 1) % course.holes.size
    val scores = holesScores(startingHoleIndex, last)
    return scores.keys.filterIndexed { i, hole -> abs(scores[hole]!!.firstPlayerPoints) > scores.size - 1 - i }
}

object PlayerTexts {
    /** The player's name, strokes on the played holes and how far from par that is, e.g. "Anna 12 (+3)". */
    fun formatPlayerInfo(game: Game, context: Context, player: Player): String {
        val results = game.findPlayerHoleResults(player) ?: return player.name
        val total = results.calcParSum(game.playedHoles)
        return context.getString(R.string.scorecard_player_info, player.name, total, formatDiff(total - game.playedHoles.countPlayedHolesPar(game.course)))
    }

    /** A difference from par with its sign, e.g. "+3", "-2" or "0". */
    fun formatDiff(diff: Int) = if (diff > 0) "+$diff" else diff.toString()
}
