/*
 * Robolectric tests of the game results screen, opened directly with a game stored through
 * GameScreens.storeGame on its three-hole course with pars 3, 4 and 3. The first test checks the
 * ranked player groups, the score table, the chart models and the dialog of a player's holes. The
 * second checks that a partly played game is scored against the par of its played holes only.
 */
package se.galriria.discgolf.game

import android.view.View
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import se.galriria.discgolf.R
import se.galriria.discgolf.game.result.GameResultsFragment
import se.galriria.discgolf.game.result.PlayerSummaryView

@RunWith(RobolectricTestRunner::class)
class GameResultsTest : GameScreens() {

    @Test
    fun resultsRankThePlayersAndShowTheirScoresAndCharts() {
        // storePlayers returns the saved players in the order given, so they can be destructured.
        val (anna, bo, cem) = storePlayers("Anna", "Bo", "Cem")
        // Par 10; Anna 11, Bo 9, Cem 11 on the three holes.
        val game = storeGame(listOf(anna, bo, cem), listOf(4, 4, 3), listOf(3, 3, 3), listOf(3, 5, 3))
        val home = launchHome()
        // As home's last-game card shows a game's results.
        home.onActivity { home.navController().navigate(R.id.gameResultsFragment, bundleOf("game" to game)) }
        idle()
        val results = home.screen<GameResultsFragment>()

        val groups = results.find<LinearLayout>(R.id.groups)
        // One list of names per rank group, read from each group's players layout in the order
        // shown.
        val ranked = (0 until groups.childCount).map { i ->
            val players = groups.getChildAt(i).find<LinearLayout>(R.id.players)
            (0 until players.childCount).map { (players.getChildAt(it) as PlayerSummaryView).binding.playerName.text.toString() }
        }
        // Bo's 9 ranks alone first; Anna and Cem tie on 11 and share the second group.
        assertEquals(listOf(listOf("Bo"), listOf("Anna", "Cem")), ranked)
        // 9 strokes against the course's par of 3 + 4 + 3 = 10 shows as -1.
        assertEquals("9 (-1)", (groups.getChildAt(0).find<LinearLayout>(R.id.players).getChildAt(0) as PlayerSummaryView).binding.playerScore.text.toString())

        // The table: hole numbers, pars, then a row per player ending in their total.
        val table = results.find<TableLayout>(R.id.table)
        // Two header rows plus three player rows.
        assertEquals(5, table.childCount)
        // Row 3 is Bo, the second player, so the table keeps the stored player order rather than
        // the ranking.
        val boRow = table.getChildAt(3) as TableRow
        // Child 4 follows the label and three hole cells, and holds the total.
        assertEquals("9 (-1)", (boRow.getChildAt(4) as TextView).text.toString())
        // Child 2 is the second hole, where Bo took 3 on a par 4.
        assertEquals("-1", boRow.getChildAt(2).find<TextView>(R.id.parDiff).text.toString())

        // The charts get their models once built; no lies were marked, so no map and no distance chart.
        eventually { assertEquals(3, results.find<AAChartView>(R.id.playerParChart).chartModel!!.series.size - 1) }
        assertEquals(View.GONE, results.find<View>(R.id.playerDistanceChart).visibility)
        assertEquals(View.GONE, results.find<View>(R.id.viewMap).visibility)

        // A tap on a player shows their holes.
        groups.getChildAt(0).find<LinearLayout>(R.id.players).getChildAt(0).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Bo's holes: 3 on par 3 is 0, and 3 on par 4 is -1.
        assertTrue(dialog.findViewById<TextView>(android.R.id.message)!!.text.startsWith("Hole 1 (par 3): 3 (0)\nHole 2 (par 4): 3 (-1)"))
    }

    @Test
    fun aPartlyPlayedGameIsComparedWithThePlayedHolesPar() {
        val (anna) = storePlayers("Anna")
        // Only the first hole is played; storeGame gives the unplayed holes their par and marks
        // them not played.
        val game = storeGame(listOf(anna), listOf(4, 0, 0))
        val home = launchHome()
        home.onActivity { home.navController().navigate(R.id.gameResultsFragment, bundleOf("game" to game)) }
        idle()
        val annaRow = home.screen<GameResultsFragment>().find<TableLayout>(R.id.table).getChildAt(2) as TableRow
        // 4 against the played first hole's par of 3 gives +1, instead of a comparison with the
        // whole course's par of 10.
        assertEquals("4 (+1)", (annaRow.getChildAt(4) as TextView).text.toString())
    }
}
