/*
 * Fills a results summary panel from a finished game. set walks each player's result on each
 * played hole twice: once for score-minus-par differences, once for out-of-bounds counts. It then
 * writes the start time, game length, hole counts, par and an out-of-bounds figure into one
 * description string. The par differences feed three number views, and the group holding them
 * shows only for games with more than one player and at least one entry. The binding is inflated
 * in init, so set works any time after construction.
 */
package se.galriria.discgolf.game.result

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.discgolf.ui.databinding.FragmentGameResultsDetailsBinding as GameResultsDetailsBinding
import se.galriria.discgolf.util.setVisibility
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.roundToLong
import se.galriria.discgolf.lite.R
import se.galriria.discgolf.model.Game
import se.galriria.discgolf.model.get
import se.galriria.discgolf.model.getPar
import se.galriria.discgolf.model.getPlayedHoleIndexes

class GameDetailsView(context: Context, attrs: AttributeSet?): FrameLayout(context, attrs, 0) {
    val binding: GameResultsDetailsBinding

    init {
        val layoutInflater = LayoutInflater.from(context)
        binding = GameResultsDetailsBinding.inflate(layoutInflater, this, true)
    }

    fun set(game: Game) {
        val course = game.course
        val parDiffs = mutableListOf<Number>()
        var totalParAvgDiff = 0.0
        // The list sizes count player-hole entries, and best and worst start null so the first
        // entry seeds them.
        var bestParDiff: Number? = null
        var worstParDiff: Number? = null

        val playedHoleIndexes = game.getPlayedHoleIndexes()
        for (pr in game.playerHoleResults) {
            for (i in playedHoleIndexes) {
                val playerPar = pr.getPar(i)
                val coursePar = course.getPar(i)
                val holeDiff = playerPar - coursePar
                parDiffs.add(holeDiff)
                totalParAvgDiff += holeDiff

                // Keeps the lowest difference seen; with best at +1 and a hole at -1 the condition
                // holds and best becomes -1, and the elvis seeds it on the first entry; the next
                // line keeps the highest the same way.
                bestParDiff = if(bestParDiff != null && bestParDiff.toDouble() > holeDiff) holeDiff else bestParDiff ?: holeDiff
                worstParDiff = if(worstParDiff != null && worstParDiff.toDouble() < holeDiff) holeDiff else worstParDiff ?: holeDiff
            }
        }

        val outOfBoundsEntries = mutableListOf<Number>()
        var totalOutOfBoundsAvg = 0.0
        var bestOutOfBoundsAvg: Number? = null
        var worstOutOfBoundsAvg: Number? = null

        val outOfBoundsHoleIndexes = game.getPlayedHoleIndexes()
        for (pr in game.playerHoleResults) {
            for (i in outOfBoundsHoleIndexes) {
                val outOfBounds = pr.holeResults[i].outOfBounds
                outOfBoundsEntries.add(outOfBounds)
                totalOutOfBoundsAvg += outOfBounds

                bestOutOfBoundsAvg = if(bestOutOfBoundsAvg != null && bestOutOfBoundsAvg.toDouble() > outOfBounds) outOfBounds else bestOutOfBoundsAvg ?: outOfBounds
                worstOutOfBoundsAvg = if(worstOutOfBoundsAvg != null && worstOutOfBoundsAvg.toDouble() < outOfBounds) outOfBounds else worstOutOfBoundsAvg ?: outOfBounds
            }
        }

        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)
        val createdText = sdf.format(game.created)

        // Game duration written as e.g. "1d 2h 30m"
        val duration = game.updated.time - game.created.time
        // Minutes and hours wrap by modulo, so 95,400,000 ms gives 1590 % 60 = 30 minutes, 26 % 24
        // = 2 hours and 1 day.
        val minutes = duration / 60000L % 60L
        val hours = duration / 3600000L % 24L
        val days = duration / 86400000L
        val result = StringBuilder()
        if (days > 0L) {
            result.append("${days}d")
        }
        if (hours > 0L) {
            result.append(" ${hours}h")
        }
        if (minutes > 0L) {
            result.append(" ${minutes}m")
        }
        // Trim drops the leading space left when days is zero, so 45 minutes reads "45m"; under
        // one minute leaves it empty and shows the not-available text.
        var durationText = result.toString().trim()
        if (durationText.isEmpty()) {
            durationText = context.getString(R.string.not_available)
        }

        binding.description.text = context.getString(
            R.string.activity_results_summary_data,
            createdText,
            durationText,
            game.playedHoles.countPlayedHolesPar(course),
            course.par,
            game.playedHoles.countPlayedHoles(),
            course.holes.size,
            if (outOfBoundsEntries.size == 0) 0 else (100 * totalOutOfBoundsAvg / outOfBoundsEntries.size).roundToLong()
        )

        val hasPlayerInformation = parDiffs.size > 0
        val hasAtleastTwoPlayers = game.playerHoleResults.size > 1
        binding.gameResultsGroup.setVisibility(hasPlayerInformation && hasAtleastTwoPlayers)

        if (hasPlayerInformation) {
            binding.parBestView.setNumber(context.getString(R.string.best_score, bestParDiff))
            // Summed difference over all player-hole entries, e.g. 6 over 18 gives about 0.33.
            binding.parAvgView.setNumber(context.getString(R.string.avg_score, totalParAvgDiff / parDiffs.size))
            binding.parWorstView.setNumber(context.getString(R.string.worst_score, worstParDiff))
        } else {
            binding.parBestView.setNumber(null)
            binding.parAvgView.setNumber(null)
            binding.parWorstView.setNumber(null)
        }
    }
}
