/*
 * Builds a score card table for a game. set adds a row of hole numbers and a row of hole pars,
 * then one row per player with icon and name, a cell per course hole and a total cell. Every row
 * thus has a label column, one column per hole and a total column, so the columns line up. Each
 * hole cell is styled from the player's score, the course par and whether the hole was played, and
 * shows an out-of-bounds marker. Rows are appended to the table without clearing it, so a second
 * call adds a second card.
 */
package se.galriria.discgolf.game.result

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TableRow
import android.widget.TextView
import app.discgolf.ui.databinding.ViewRawResultPlayerBinding
import app.discgolf.ui.databinding.ViewRawResultPlayerParBinding
import app.discgolf.ui.databinding.ViewRawResultsBinding
import se.galriria.discgolf.util.applyParDiffStyle
import se.galriria.discgolf.util.applyParStyle
import se.galriria.discgolf.util.setVisibility
import se.galriria.discgolf.lite.R
import se.galriria.discgolf.model.Game
import se.galriria.discgolf.model.calcPar
import se.galriria.discgolf.model.calcParSum
import se.galriria.discgolf.model.calcPlayedHolesPar
import se.galriria.discgolf.model.getOutOfBounds
import se.galriria.discgolf.model.getPar

class RawResultView(context: Context, attrs: AttributeSet?): FrameLayout(context, attrs, 0) {
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    val binding: ViewRawResultsBinding
    init {
        val layoutInflater = LayoutInflater.from(context)
        binding = ViewRawResultsBinding.inflate(layoutInflater, this, true)
    }

    fun createHoleNumberView(text: String): TextView {
        // Inflated with no parent, so the view joins a row only when the caller adds it; the cast
        // needs the layout's root to be a TextView.
        val view = layoutInflater.inflate(R.layout.view_raw_result_hole_number, null) as TextView
        view.text = text
        return view
    }

    fun createHoleParView(text: String): TextView {
        val view = layoutInflater.inflate(R.layout.view_raw_result_hole_par, null) as TextView
        view.text = text
        return view
    }


    fun set(game: Game) {
        val totalCoursePar = game.course.calcPar()
        val numberRow = TableRow(context)
        val parRow = TableRow(context)

        // This first cell is the label column that player rows fill with icon and name.
        numberRow.addView(createHoleNumberView(context.getString(R.string.game_result_hole)))
        parRow.addView(createHoleParView(context.getString(R.string.game_result_par)))

        // One column per course hole, played or not, matching the player loop over holes.indices.
        for (holeConfig in game.course.holes) {
            numberRow.addView(createHoleNumberView(holeConfig.number.toString()))
            parRow.addView(createHoleParView(holeConfig.par.toString()))
        }

        numberRow.addView(createHoleNumberView(context.getString(R.string.game_result_total)))
        // The last par cell holds the course total under the total label.
        parRow.addView(createHoleParView(totalCoursePar.toString()))

        binding.table.addView(numberRow)
        binding.table.addView(parRow)

        for(playerResult in game.playerHoleResults) {
            val playerRow = TableRow(context)

            // A fresh binding per row and per cell, because a view can sit in only one parent.
            val playerView = ViewRawResultPlayerBinding.inflate(LayoutInflater.from(context), null, false)
            playerView.playerIcon.player = playerResult.player
            playerView.name.text = playerResult.player.name
            playerRow.addView(playerView.root)

            for (i in game.course.holes.indices) {
                val coursePar = game.course.getPar(i)
                val playerPar = playerResult.getPar(i)
                // played reaches the par style so unplayed holes still keep their column.
                val played = game.playedHoles.hasPlayed(i)
                // Any nonzero count shows the marker; the count itself is not displayed.
                val outOfBounds = playerResult.getOutOfBounds(i) != 0

                val playerParBinding = ViewRawResultPlayerParBinding.inflate(LayoutInflater.from(context), null, false)
                playerParBinding.score.applyParStyle(playerPar, coursePar, played)
                playerParBinding.parDiff.applyParDiffStyle(playerPar - coursePar)
                playerParBinding.outOfBounds.setVisibility(outOfBounds)
                playerRow.addView(playerParBinding.root)
            }

            // The sum covers played holes only, so it is compared with the par of those holes,
            // e.g. 57 against 54 gives +3.
            val playerTotalPar = playerResult.calcParSum(game.playedHoles)
            val playerScoreDiff = playerTotalPar - game.calcPlayedHolesPar()

            // A nonzero difference uses the format showing total and difference; an even round
            // shows the total alone.
            if (playerScoreDiff != 0) {
                val text = context.getString(
                    R.string.game_result_player_total,
                    playerTotalPar,
                    (playerScoreDiff)
                )
                // The total cell reuses the hole-number style.
                playerRow.addView(createHoleNumberView(text))
            } else {
                val text = context.getString(
                    R.string.game_result_player_total_on_par,
                    playerTotalPar
                )
                playerRow.addView(createHoleNumberView(text))
            }
            binding.table.addView(playerRow)
        }
    }
}
