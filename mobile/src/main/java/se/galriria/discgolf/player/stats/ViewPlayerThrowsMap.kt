/*
 * Draws every player's recorded throws for one game on top of the course map inherited from
 * ViewCourseMap. onCreate restores or builds the game, selection flags and one PlayerOverlays per
 * player; those overlays must exist before drawHoles fills them with throw circles, connecting
 * lines and distance labels. updateVisibility then shows or hides each player's overlays from
 * playerSelections, which the legend dialog edits and onSaveInstanceState stores with the game.
 * Clicks on lines and distance labels toggle those labels, and clearMapState empties the
 * per-player lists along with the inherited map state.
 */
package se.galriria.discgolf.player.stats

import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import se.galriria.discgolf.ui.theme.colors.PlayerColors
import se.galriria.discgolf.util.ViewUtils
import se.galriria.discgolf.map.HelpInfo
import se.galriria.discgolf.common.MapUtils
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polyline
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch
import logging.Log as Logger
import se.galriria.discgolf.course.ViewCourseMap
import se.galriria.discgolf.lite.R
import se.galriria.discgolf.model.Game
import se.galriria.discgolf.model.GpsLocation
import se.galriria.discgolf.model.Player
import se.galriria.discgolf.model.ThrowingLocations
import se.galriria.discgolf.model.deepCopy
import se.galriria.discgolf.model.distFrom
import se.galriria.discgolf.model.findPlayerHoleResults
import se.galriria.discgolf.model.getLocations
import se.galriria.discgolf.model.index
import se.galriria.discgolf.model.isBasketLocation
import se.galriria.discgolf.model.isTeeLocation
import se.galriria.discgolf.model.noThrows
import se.galriria.discgolf.model.players
import se.galriria.discgolf.model.validLocations

class ViewPlayerThrowsMap : ViewCourseMap() {

    companion object {
        private const val INITIAL_INDEX = 0
    }

    /**
     * Groups the map objects drawn for one player so they can be shown, hidden or cleared
     * together; distanceMarkers links each connecting line to the label drawn for it, which lets a
     * click on either one find the other.
     */
    private class PlayerOverlays {
        val circles = ArrayList<Circle>()
        val polylines = ArrayList<Polyline>()
        val distanceMarkers: HashMap<Polyline, Marker> = HashMap()
    }

    private val navArgs: ThrowsMapArgs by navArgs()
    /**
     * Filled once in onCreate with an entry for every player, so the later lookups with !! rely on
     * that and on Player working as a map key.
     */
    private val playerMarkers = HashMap<Player, PlayerOverlays>()

    private lateinit var game: Game

    /** Enabled/disabled by the user. */
    private lateinit var playerSelections: BooleanArray

    /** Moves the camera to include the course and all player throws. */
    override fun repositionCamera(map: GoogleMap) {
        // Runs in the view's lifecycle scope, so the camera move is dropped if the view goes away
        // first.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val bounds = computeBounds()
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, cameraUpdatePadding()))
            } catch (ignored: IllegalStateException) {
                Logger.warn("No location for course nor player throws found")
                ViewUtils.showWarning(requireContext(), R.string.map_players_throws_warn_no_player_throws)
                findNavController().popBackStack()
            }
        }
    }

    /** Returns a bounds that includes the course and all valid disc throw locations, or throws [IllegalStateException] if no location was included. */
    private fun computeBounds(): LatLngBounds {
        val builder = LatLngBounds.Builder()
        ViewUtils.includeCourse(course, builder)
        for (hole in course.holes) {
            for (result in game.playerHoleResults) {
                val holeThrows: ThrowingLocations = result.getLocations(hole.index)
                // Holes where the player recorded no throws add nothing to the bounds.
                if (holeThrows.noThrows > 0) {
                    for (location in holeThrows.validLocations) {
                        val latLng = MapUtils.toLatLng(location)
                        builder.include(latLng)
                    }
                }
            }
        }
        return builder.build()
    }

    // Also draws distances and shows them on markers.
    override fun drawHoles(googleMap: GoogleMap) {
        super.drawHoles(googleMap)
        for (hole in course.holes) {
            for ((playerIndex, player) in game.players.withIndex()) {
                // Assumes every player in the game has a hole-result entry; a missing one would
                // throw here.
                val result = game.findPlayerHoleResults(player)!!
                val locations: ThrowingLocations = result.getLocations(hole.index)
                val playerOverlays = playerMarkers[player]!!
                if (locations.noThrows > 0) {
                    // The colour comes from the player's position in game.players, the same index
                    // the legend uses, so line colours and legend names match.
                    val color: Int = PlayerColors.colorAt(playerIndex)
                    // Holds the previous valid location so each line joins two consecutive throws;
                    // three valid locations give two lines and two distance labels, and the first
                    // location gets none.
                    var prevLocation: GpsLocation? = null
                    for (location in locations.validLocations) {
                        val latLng = MapUtils.toLatLng(location)

                        if (prevLocation != null) {
                            val prevLatLng = MapUtils.toLatLng(prevLocation)
                            val polyline = MapUtils.drawLine(
                                googleMap,
                                requireContext(),
                                prevLatLng,
                                latLng,
                                color
                            )
                            playerOverlays.polylines.add(polyline)
                            // The distance between the two throws is formatted with the user's
                            // chosen distance setting before it becomes the label text.
                            val distance = prevLocation distFrom location
                            val distanceLabel: String = getSettings().distanceFormatter().format(distance)
                            val distanceMarker = MapUtils.addDistanceMarker(
                                googleMap,
                                requireContext(),
                                latLng,
                                prevLatLng,
                                distanceLabel
                            )
                            playerOverlays.distanceMarkers[polyline] = distanceMarker
                        }

                        // Tee or basket? Will be shown using marker.
                        if (!locations.isTeeLocation(location) && !locations.isBasketLocation(location)) {
                            val circle: Circle? = MapUtils.drawCircle(
                                googleMap,
                                location
                            )
                            // drawCircle may return null; only real circles go into the shared
                            // list, and into the player's so that they hide with the player.
                            circle ?.let { c ->
                                circles.add(c)
                                playerOverlays.circles.add(c)
                            }

                            // Circle at each throw (not tee or basket).
                            val circleOpts = MapUtils.drawThrowCircle(
                                googleMap,
                                requireContext(),
                                latLng,
                                color
                            )
                            // This throw circle goes only into the player's list, so it follows
                            // that player's visibility but not the inherited circles list.
                            playerOverlays.circles.add(circleOpts)
                        }
                        // Updated for tee and basket locations too, so the lines still run from
                        // the tee and end at the basket.
                        prevLocation = location
                    }
                }
            }
        }
    }

    override fun getHelpInfo(): HelpInfo {
            val players: ArrayList<String> = ArrayList(game.players.map { p: Player -> p.name })
            // circles and polylines here are the inherited collections, and they decide whether
            // the help mentions circles and distance lines.
            val hasCircles = !circles.isEmpty()
            val hasPolylines = !polylines.isEmpty()
            val hasPlayerMarkers = !playerMarkers.isEmpty()
            // More than one hole-result entry is needed before the player-throws part of the help
            // is enabled.
            val hasMultipleHoleResults = game.playerHoleResults.size > 1
            return HelpInfo.create(
                R.string.general_help,
                R.string.help_map_view_player_throws,
                players,
                enableDistanceLine = hasPolylines,
                enableShowCircles = hasCircles,
                // The colours are named when more than one player's throws are drawn.
                playerThrows = hasPlayerMarkers && hasMultipleHoleResults,
            )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over the navigation argument, so a recreated fragment keeps the same
        // game it saved.
        game = savedInstanceState?.getParcelable("ViewPlayerThrowsMap.game") ?: navArgs.game.deepCopy()
        // The course comes from the game so the inherited drawing and computeBounds use the course
        // the throws belong to.
        course = game.course
        // Defaults to every player selected; the array is indexed by position in game.players, and
        // saving it with the game keeps the two aligned.
        playerSelections =
            savedInstanceState?.getBooleanArray("ViewPlayerThrowsMap.playerSelections")
                ?: game.players.map { true }.toBooleanArray()
        for (player in game.players) {
            playerMarkers[player] = PlayerOverlays()
        }
        // Colours must be loaded before drawHoles and showPlayerLegend call colorAt.
        PlayerColors.load(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewUtils.actionBarOf(this)?.let { bar -> bar.title = this.getString(R.string.map_players_throws_title) }
    }

    @CallSuper
    override fun updateVisibility() {
        super.updateVisibility()
        for ((i, player) in game.players.withIndex()) {
            val visible: Boolean = playerSelections[i]
            val playerOverlays = playerMarkers[player]!!

            // Each player has its own circle and polyline sets.
            for (circle in playerOverlays.circles) {
                // A throw circle needs both its player selected and the throw-circle setting on; a
                // selected player with the setting off keeps lines but loses circles.
                circle.isVisible = visible && getSettings().showThrowCircles
            }
            for (polyline in playerOverlays.polylines) {
                polyline.isVisible = visible
            }
        }
    }

    override val hasPlayerLegend: Boolean get() = true

    override fun showPlayerLegend() {
        val names = game.players.mapIndexed { i, player ->
            val color: String = java.lang.String.format("#%06X", PlayerColors.colorAt(i) and 0xFFFFFF)
            ViewUtils.toSpanned("<font color=\"$color\">${player.name}</font>")
        }
        val items = names.toTypedArray()
        // The dialog's check boxes start from playerSelections, so the legend reflects the current
        // player filter.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.setting_map_player_legend))
            .setMultiChoiceItems(items, playerSelections, PlayerSelectionListener(this))
            .setPositiveButton(R.string.general_ok, DialogClickListeners.oKListener)
            .create()
            .show()
    }

    override fun clearMapState() {
        super.clearMapState()
        // Only the per-player lists are emptied here; the player entries themselves stay so later
        // lookups with !! still succeed.
        for (playerOverlays in playerMarkers.values) {
            playerOverlays.circles.clear()
            playerOverlays.polylines.clear()
            playerOverlays.distanceMarkers.clear()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("ViewPlayerThrowsMap.game", game)
        outState.putBooleanArray("ViewPlayerThrowsMap.playerSelections", playerSelections)
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        // The inherited handler gets the click first; only unclaimed markers are checked against
        // the distance labels.
        val isClaimed: Boolean = super.onMarkerClick(marker)
        return if (isClaimed) {
            true
        } else {
            val isDistanceMarker: Boolean = playerMarkers.values.any {playerDist: PlayerOverlays ->
                playerDist.distanceMarkers.values.contains(marker)
            }
            if (isDistanceMarker) {
                // A clicked distance label is hidden, and returning true tells Google Maps the
                // click was handled so its default marker behaviour does not run.
                marker ?.isVisible = false
                return true
            }
            false
        }
    }

    override fun onPolylineClick(polyline: Polyline) {
        super.onPolylineClick(polyline)
        for (playerOverlays in playerMarkers.values) {
            // Only the player who drew this line has it as a key; for every other player the
            // lookup is null and the loop moves on, so one label is toggled.
            val distMarker: Marker = playerOverlays.distanceMarkers[polyline ?: continue] ?: continue
            distMarker.isVisible = !distMarker.isVisible
        }
    }

    override fun getScreenName(): String = "ViewPlayerThrowsMap"
}
