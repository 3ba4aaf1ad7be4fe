/*
 * Stores a game whose first hole records where each player's discs landed, opens its results and
 * then the throws map, and inspects the shapes drawn on it. Polylines and circles are read by
 * reflection from private list fields of GoogleMap. Each player's lines are told apart by the
 * colour that PlayerColors gives the player's position in the game. A tap on the first legend
 * entry must hide that player's lines and landing circles, while the other player's lines stay.
 */
package se.galriria.discgolf.game

import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.Polyline
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import se.galriria.discgolf.R
import se.galriria.discgolf.common.toLatLng
import se.galriria.discgolf.model.Game
import se.galriria.discgolf.model.GpsLocation
import se.galriria.discgolf.model.HoleResults
import se.galriria.discgolf.model.PlayedHoles
import se.galriria.discgolf.model.Player
import se.galriria.discgolf.model.PlayerHoleResults
import se.galriria.discgolf.model.ThrowingLocations
import se.galriria.discgolf.player.stats.ViewPlayerThrowsMap
import se.galriria.discgolf.ui.theme.colors.PlayerColors

@RunWith(RobolectricTestRunner::class)
class ThrowsMapTest : GameScreens() {

    @Test
    fun resultsOpenTheMapOfEachPlayersThrowsAndTheLegendHidesAPlayer() {
        val (anna, bo) = storePlayers("Anna", "Bo")
        // Three landing points near the first hole: Anna's throw uses the first, and Bo's throws
        // use the other two.
        val lands = listOf(GpsLocation(59.0002, 18.0), GpsLocation(59.0001, 18.0001), GpsLocation(59.0003, 18.0001))
        val tee = course.holes[0].start
        val basket = course.holes[0].end
        // Hole 1: Anna lands once between tee and basket, Bo twice.
        fun lies(player: Player, vararg throws: GpsLocation) = PlayerHoleResults(
            player, HoleResults(course.holes.map { HoleResults.Result(par = 3) }.toMutableList())
                .apply { results[0] = HoleResults.Result(par = throws.size + 1, throwingLocations = ThrowingLocations(arrayListOf(tee, *throws, basket))) }
        )
        // Through lies, strokes are the throws plus one and the locations run tee, landings,
        // basket, so each landing adds a segment: 2 for Anna, 3 for Bo. save suspends, so
        // runBlocking waits for the stored game.
        val game = runBlocking {
            // Only the first hole is marked as played.
            games.save(Game(course = course, playedHoles = PlayedHoles(listOf(true, false, false)), playerHoleResults = listOf(
                lies(anna, lands[0]),
                lies(bo, lands[1], lands[2]),
            )))
        }
        val home = launchHome()
        home.onActivity { home.navController().navigate(R.id.gameResultsFragment, bundleOf("game" to game)) }
        // Idling lets the results screen appear before its map button is clicked.
        idle()
        home.screen<androidx.fragment.app.Fragment>().click(R.id.viewMap)

        // Only lines that have a landing point among their points are counted, so other polylines
        // are left out; each line is matched to a player by colour index, 0 for Anna and 1 for Bo.
        val map = home.screen<ViewPlayerThrowsMap>()
        // The throws' lines, those that start or end where a disc landed.
        val lines = map.googleMap!!.shapes<Polyline>("polylines").filter { it.points.any { p -> lands.any { it.toLatLng() == p } } }
        // A line for each throw, in the player's colour: Anna's two, Bo's three.
        assertEquals(listOf(2, 3), (0..1).map { i -> lines.count { it.color == PlayerColors.colorAt(i) } })

        // The legend's first box hides Anna's throws.
        map.binding!!.toolbar.menu.performIdentifierAction(R.id.map_player_legend, 0)
        // Idling lets the legend dialog, opened as if its toolbar item were tapped, show before
        // its list is read.
        idle()
        val legend = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // The first row is Anna, the first player in the game.
        legend.performItemClick(legend.getChildAt(0), 0, 0)
        idle()
        // The same line objects are counted again, now only the visible ones: Anna's 2 are hidden
        // and Bo's 3 still show.
        assertEquals(listOf(0, 3), (0..1).map { i -> lines.count { it.color == PlayerColors.colorAt(i) && it.isVisible } })
        // No circle stays where Anna's disc landed.
        assertEquals(false, map.googleMap!!.shapes<Circle>("circles").any { it.center == lands[0].toLatLng() && it.isVisible })
    }

    /**
     * Reads the named private field of this GoogleMap and casts it to a list of T without checking
     * the element type, hence the suppression.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> GoogleMap.shapes(field: String) =
        GoogleMap::class.java.getDeclaredField(field).also { it.isAccessible = true }.get(this) as List<T>
}
