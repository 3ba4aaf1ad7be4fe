/*
 * Draws an original and an updated version of a course on one Google map, in player colours 0 and
 * 1, with the updated course layered above by a z-index offset of 1. `course` and `newCourse` are
 * read from the navigation arguments in `onCreate`, so they must be set before `drawCourses` or
 * `repositionCamera` runs. Each drawn hole line and route line goes into a list, and its hidden
 * distance label goes into a map keyed by that line. `onPolylineClick` and `onMarkerClick` use
 * these maps to show and hide labels, `updateVisibility` and `getHelpInfo` use the lists, and
 * `clearMapObjects` empties all of them. The camera first fits the original course and then widens
 * to include the updated one.
 */
package se.galriria.discgolf.course.compare

import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import se.galriria.discgolf.common.addDistanceMarker
import se.galriria.discgolf.common.addRouteDistanceMarker
import se.galriria.discgolf.common.addRouteLine
import se.galriria.discgolf.common.hasPoints
import se.galriria.discgolf.common.toLatLng
import se.galriria.discgolf.common.zoomToDefault
import se.galriria.discgolf.common.addToBounds
import se.galriria.discgolf.common.supportActionBar
import se.galriria.discgolf.lite.R
import se.galriria.discgolf.map.BaseMapFragment
import se.galriria.discgolf.map.HelpInfo
import se.galriria.discgolf.model.Course
import se.galriria.discgolf.model.distFrom
import se.galriria.discgolf.model.isMapped
import se.galriria.discgolf.model.isSet
import se.galriria.discgolf.ui.theme.colors.PlayerColors

/** Shows the maps of an original and an updated course on top of each other. */
class CompareCourseMaps : BaseMapFragment(),
    GoogleMap.OnPolylineClickListener, GoogleMap.OnMarkerClickListener {

    private val navArgs: CompareMapsArgs by navArgs()

    /**
     * `getHelpInfo` reads whether this list and the next three are empty to choose the legend
     * entries, and `updateVisibility` walks them to apply the display settings.
     */
    private val circles: MutableList<Circle> = mutableListOf()
    private val markers: MutableList<Marker> = mutableListOf()
    private val holeLines: MutableList<Polyline> = mutableListOf()
    /**
     * Maps each hole polyline to its distance label, which starts hidden; tapping the line toggles
     * that label.
     */
    private val distanceTextMarkers: HashMap<Polyline, Marker> = hashMapOf()
    private val routeLines: MutableList<Polyline> = mutableListOf()
    /**
     * Same pairing as `distanceTextMarkers`, but for the route lines drawn from one basket to the
     * next tee.
     */
    private val routeBetweenHolesText: HashMap<Polyline, Marker> = hashMapOf()
    /**
     * Accessing this before `onCreate` assigns it throws `UninitializedPropertyAccessException`.
     */
    private lateinit var course: Course
    private lateinit var newCourse: Course

    override fun drawCourses(googleMap: GoogleMap) {
        val context = requireContext()
        // The player colours are loaded before `colorAt` is called, so both courses get the loaded
        // palette.
        PlayerColors.load(context)

        // Offset 0 puts original hole lines at z 1; offset 1 puts updated ones at z 2, so the
        // updated course draws on top where the two overlap.
        drawCourse(googleMap, course, PlayerColors.colorAt(0), 0f)
        drawCourse(googleMap, newCourse, PlayerColors.colorAt(1), 1f)
    }

    override fun getScreenName(): String = "CompareCourseMaps"

    /**
     * The legend flags follow what was actually drawn, except `playerThrows`, which is always
     * shown.
     */
    override fun getHelpInfo(): HelpInfo {
        return HelpInfo.create(
            R.string.general_help,
            R.string.help_map_compare_course_maps,
            listOf(
                getString(R.string.text_diff__original),
                getString(R.string.text_diff__updated),
            ),

            holeMarkers = markers.isNotEmpty(),
            routeLines = routeLines.isNotEmpty(),
            circles = circles.isNotEmpty(),
            baskets = holeLines.isNotEmpty(),
            playerThrows = true,
        )
    }

    override fun clearMapObjects() {
        super.clearMapObjects()

        // Dropping the stale references keeps click lookups and visibility toggles from acting on
        // shapes from an earlier draw.
        circles.clear()
        markers.clear()
        holeLines.clear()
        distanceTextMarkers.clear()
        routeLines.clear()
        routeBetweenHolesText.clear()
    }

    override fun repositionCamera(map: GoogleMap) {
        // Launched in the view lifecycle scope, so the delayed animation is cancelled if the view
        // is destroyed during the pause.
        viewLifecycleOwner.lifecycleScope.launch {
            val bounds = LatLngBounds.Builder()
            course.addToBounds(bounds)
            if (bounds.hasPoints()) {
                // Show the original course first, then widen the view to include the updated one
                val oldBounds = bounds.build()
                map.moveCamera(
                    CameraUpdateFactory.newLatLngBounds(
                        bounds.build(),
                        mapPadding
                    )
                )

                newCourse.addToBounds(bounds)
                val newBounds = bounds.build()
                // If the updated course lies entirely inside the original's bounds, the built
                // bounds are equal and no second camera move is made.
                if (oldBounds != newBounds) {
                    // The one-second pause lets the user see the original course framed alone
                    // before the view widens.
                    delay(1_000)
                    map.animateCamera(
                        CameraUpdateFactory.newLatLngBounds(
                            newBounds,
                            mapPadding
                        )
                    )
                }
            } else {
                Timber.w("Failed to zoom to course map for Course ID: ${course.serverId}")

                // With the original unmapped, the camera falls back to the updated course alone.
                newCourse.addToBounds(bounds)
                if (bounds.hasPoints()) {
                    val newBounds = bounds.build()
                    map.moveCamera(
                        CameraUpdateFactory.newLatLngBounds(
                            newBounds,
                            mapPadding
                        )
                    )

                } else {
                    Timber.w("Failed to zoom to course map for Course ID: ${newCourse.serverId}")

                    // Used only when neither course has any positioned point.
                    map.zoomToDefault(mapPadding)
                }
            }
        }
    }

    /**
     * Holes are drawn in list order, and `course.holes` must be non-empty, because `last()` throws
     * on an empty list. `start` begins at the last hole's end, so the first route line runs from
     * the final basket to the first tee. Inside the loop, `end` holds the hole's `start`, which is
     * where the incoming route line ends and the hole line begins.
     */
    private fun drawCourse(
        map: GoogleMap,
        course: Course,
        color: Int,
        zIndexOffset: Float,
    ) {

        // Draw
        var start = course.holes.last().end
        for (each in course.holes) {
            val end = each.start
            if (each.isMapped()) {
                // This overwrites the stored distance on the course's own hole object for mapped
                // holes, and the label below formats that value.
                each.distance = end.distFrom(each.end)
            }

            if (each.isMapped()) {
                // `getDimension` returns pixels, which the polyline width expects.
                val lineWidth = requireContext().resources.getDimension(R.dimen.map_line_width)
                val polyline = map.addPolyline(
                    PolylineOptions()
                        .add(end.toLatLng(), each.end.toLatLng())
                        .color(color)
                        .clickable(true)
                        .width(lineWidth)
                        .zIndex(1f + zIndexOffset)
                )
                holeLines.add(polyline)

                val distance = settings.distanceUnits.format(each.distance)
                val actionMarker: Marker = map.addDistanceMarker(
                    requireContext(),
                    end.toLatLng(),
                    each.end.toLatLng(),
                    distance,
                    resources.getDimension(R.dimen.map_distance_marker_font_size)
                ).apply {
                    zIndex = 1.1f + zIndexOffset
                    // Hidden until its hole line is tapped.
                    isVisible = false
                }
                distanceTextMarkers[polyline] = actionMarker
            }

            // Route from the previous basket to this tee
            if (start.isSet && end.isSet) {
                val polyline = map.addRouteLine(
                    requireContext(),
                    start.toLatLng(),
                    end.toLatLng(),
                    zIndexOffset
                )
                routeLines.add(polyline)

                // The route distance is computed here and only shown on the label; nothing stores
                // it.
                val distance = settings.distanceUnits.format(start.distFrom(end))

                routeBetweenHolesText[polyline] = map.addRouteDistanceMarker(
                    requireContext(),
                    start.toLatLng(),
                    end.toLatLng(),
                    distance,
                    zIndexOffset
                )
            }
            // This advances even when the end is unset, so the next hole then gets no route line.
            start = each.end
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        course = navArgs.course
        newCourse = navArgs.newCourse
    }

    override fun onMapReady(googleMap: GoogleMap) {
        super.onMapReady(googleMap)

        // Without these registrations the label toggling in the two handlers below never runs.
        googleMap.setOnPolylineClickListener(this)
        googleMap.setOnMarkerClickListener(this)
    }

    override fun onMarkerClick(marker: Marker?): Boolean {
        Timber.d("Marker clicked: $marker")

        // Tapping one of this class's labels hides it and returns true, which consumes the event
        // and skips the map's default marker handling. Any other marker returns false.
        if (distanceTextMarkers.values.contains(marker)) {
            marker?.isVisible = false
            return true
        } else if (routeBetweenHolesText.values.contains(marker)) {
            marker?.isVisible = false
            return true
        }
        return false
    }

    @CallSuper
    override fun onPolylineClick(polyline: Polyline?) {
        Timber.d("Polyline clicked: $polyline")

        // Each polyline is a key in only one of the two maps, so a tap flips a single label.
        routeBetweenHolesText[polyline]?.let {
            it.isVisible = !it.isVisible
        }
        distanceTextMarkers[polyline]?.let {
            it.isVisible = !it.isVisible
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val actionBar = supportActionBar()
        if (actionBar != null) {
            actionBar.setTitle(R.string.map_compare_courses_title)
            actionBar.subtitle = null
        }
    }

    /**
     * Only circles, markers and route lines follow the settings; hole lines and distance labels
     * are not touched here.
     */
    override fun updateVisibility() {
        circles.forEach {
            it.isVisible = settings.showCircles
        }
        markers.forEach {
            it.isVisible = settings.showMarkers
        }
        routeLines.forEach {
            it.isVisible = settings.showRouteLines
        }
    }
}
