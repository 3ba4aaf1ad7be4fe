/*
 * Draws a disc golf course on a Google map and turns taps on it into a single hole-details bubble.
 * drawHoles walks the holes in order. For a mapped hole it draws its shapes, and for a partly
 * placed hole it draws one numbered marker. Between consecutive holes it adds a route line with a
 * distance label. Each drawn shape is recorded in a map back to its hole, so the click handlers
 * can look up which hole was tapped, and clearMapState empties these maps. course is read from the
 * navigation arguments in onCreate and has to be set before drawHoles, repositionCamera or
 * onViewCreated use it.
 */
package se.galriria.discgolf.course

import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import se.galriria.discgolf.course.ViewCourseArgs
import se.galriria.discgolf.common.drawHole
import se.galriria.discgolf.common.addRoute
import se.galriria.discgolf.common.addRouteText
import se.galriria.discgolf.common.createMarkerIcon
import se.galriria.discgolf.common.hasValidBounds
import se.galriria.discgolf.common.moveToDefaultView
import se.galriria.discgolf.common.toLatLng
import se.galriria.discgolf.map.BaseMapFragment
import se.galriria.discgolf.map.HelpInfo
import se.galriria.discgolf.common.formatIconText
import se.galriria.discgolf.common.getActionBar
import se.galriria.discgolf.common.getColor
import se.galriria.discgolf.common.includeCourse
import com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds
import com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.OnCircleClickListener
import com.google.android.gms.maps.GoogleMap.OnMapClickListener
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener
import com.google.android.gms.maps.GoogleMap.OnPolygonClickListener
import com.google.android.gms.maps.GoogleMap.OnPolylineClickListener
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.Polyline
import com.google.maps.android.ui.IconGenerator
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import se.galriria.discgolf.lite.R
import se.galriria.discgolf.model.Course
import se.galriria.discgolf.model.GpsLocation
import se.galriria.discgolf.model.Hole
import se.galriria.discgolf.model.distFrom
import se.galriria.discgolf.model.isMapped
import se.galriria.discgolf.model.isSet
import java.lang.reflect.InvocationTargetException
import timber.log.Timber

open class ViewCourseMap : BaseMapFragment(), OnPolygonClickListener, OnCircleClickListener, OnPolylineClickListener,
        OnMarkerClickListener, OnMapClickListener {

    /**
     * These maps link each drawn shape back to its hole for the click handlers. They are filled by
     * drawHoles and emptied by clearMapState.
     */
    private val polygonHoles = HashMap<Polygon, Hole>()
    private val innerPolygonHoles = HashMap<Polygon, Hole>()
    private val markerHoles = HashMap<Marker, Hole>()
    private val circleHoles = HashMap<Circle, Hole>()
    /**
     * If reading the argument in onCreate throws InvocationTargetException, this stays unset, so
     * it must be assigned some other way before it is read.
     */
    lateinit var course: Course

    /**
     * Holds the one details bubble on screen, or null when none is shown. Only showHoleDetails and
     * hideHoleDetails change it.
     */
    private var holeDetailsMarker: Marker? = null

    private val args: ViewCourseArgs by navArgs()
    /**
     * Lazy because it needs a context, so it is resolved on first use once the fragment is
     * attached.
     */
    private val defaultLineColor by lazy { getColor(requireContext(), R.color.map_default_line_color) }
    private val disabledLineColor by lazy { getColor(requireContext(), R.color.map_disabled_line_color) }
    /**
     * Protected so subclasses can reach these. updateVisibility toggles them, and getHelpInfo
     * checks whether they are empty.
     */
    protected val circles = ArrayList<Circle>()
    protected val polylines = ArrayList<Polyline>()
    private val routeTextMarkers = HashMap<Polyline, Marker>()

    override fun drawHoles(map: GoogleMap) {
        // The course needs at least one hole, since last() throws on an empty list. Starting from
        // the last pin draws a route from the final hole back to the first tee.
        var previousHoleLocation: GpsLocation = course.holes.last().end // draw first hole route from last hole's pin
        for (hole in course.holes) {
            val teeGps = hole.start
            val teeLatLng = teeGps.toLatLng()
            val pinGps = hole.end
            val pinLatLng = pinGps.toLatLng()
            // A mapped hole gets its tee-to-pin distance stored on the hole, and that value is
            // later shown by showHoleDetails. Its tee polygon, pin polygon, marker and circle are
            // each registered to the hole.
            if (hole.isMapped) {
                hole.distance = distFrom(teeGps, pinGps)
                val polygonSet = drawHole(map, requireContext(), hole, getHoleColor(hole))
                this.polygonHoles[polygonSet.tee] = hole
                this.innerPolygonHoles[polygonSet.pin] = hole
                this.markerHoles[polygonSet.marker] = hole
                this.circleHoles[polygonSet.circle] = hole
                circles.add(polygonSet.circle)
            } else if (teeGps.isSet() || pinGps.isSet()) {
                val teePinDistanceMarker = createMarkerIcon(requireContext(), getHoleColor(hole), hole.number.toString(),
                        resources.getDimension(R.dimen.map_distance_marker_font_size))
                val marker = map.addMarker(MarkerOptions()
                        .alpha(0.8f)
                        .position(if (teeGps.isSet()) teeLatLng else pinLatLng)
                        .icon(teePinDistanceMarker)
                        .anchor(0.5f, 0.5f)
                        .zIndex(1.4f))
                this.markerHoles[marker] = hole
            }
            // A route is drawn only when both the previous pin and this tee are set.
            // previousHoleLocation moves to this pin even when the pin is unset, so an unset pin
            // skips the route to the next tee.
            if (previousHoleLocation.isSet() && teeGps.isSet()) {
                val previousPoint: LatLng = previousHoleLocation.toLatLng()
                val polyline = addRoute(map, requireContext(), previousPoint, teeLatLng, 0f)
                polylines.add(polyline)
                val distanceText = settings.distanceUnits.getCompactRoundedDistance(distFrom(previousHoleLocation, teeGps))
                // The label is stored under its polyline, so tapping the line toggles the label in
                // onPolylineClick.
                routeTextMarkers[polyline] = addRouteText(map, requireContext(), previousPoint, teeLatLng, distanceText, 0f)
            }
            previousHoleLocation = pinGps
        }
    }

    /**
     * Returns the same color for every hole. Subclasses can override it to color holes one by one.
     */
    open fun getHoleColor(hole: Hole): Int {
        return getColor(requireContext(), R.color.map_marker_background)
    }

    override fun getScreenName(): String {
        return "ViewCourseMap"
    }

    override fun getHelpInfo(): HelpInfo {
        val hasCircles = circles.isNotEmpty()
        val hasPolylines = polylines.isNotEmpty()
        // The distance-line and circle help entries are enabled only when drawHoles actually drew
        // polylines or circles.
        return HelpInfo.create(R.string.general_help, R.string.help_map_view_course, enableDistanceLine = hasPolylines, enableShowCircles = hasCircles)
    }

    /**
     * Drops every reference to the old shapes, so clicks on a redrawn map never resolve to stale
     * holes.
     */
    override fun clearMapState() {
        super.clearMapState()
        polygonHoles.clear()
        innerPolygonHoles.clear()
        markerHoles.clear()
        circleHoles.clear()
        holeDetailsMarker = null
        circles.clear()
        polylines.clear()
        routeTextMarkers.clear()
    }

    override fun updateVisibility() {
        for (circle in circles) {
            circle.isVisible = settings.showCircles
        }
        for (polyline in polylines) {
            polyline.isVisible = settings.showPolylines
        }
    }

    /**
     * Runs in the view's lifecycle scope, so the wait for a location and the delay are cancelled
     * when the view is destroyed.
     */
    override fun repositionCamera(map: GoogleMap) {
        viewLifecycleOwner.lifecycleScope.launch {
            val boundsBuilder = LatLngBounds.builder()
            includeCourse(course, boundsBuilder)
            if (!boundsBuilder.hasValidBounds()) {
                Timber.w("Failed to zoom to course map for Course ID: ${course.serverId}")
                // moveCamera returns Unit, so the let result is null only when no location
                // arrives. Only then does the camera fall back to the default view.
                if (awaitLocation()?.let { map.moveCamera(newLatLngZoom(it.toLatLng(), 17f)) } == null) {
                    map.moveToDefaultView(padding)
                }
            } else {
                // Frames the course at once, then waits one second and animates to wider bounds
                // that also contain the user's location.
                map.moveCamera(newLatLngBounds(boundsBuilder.build(), padding))
                awaitLocation()?.let {
                    delay(1000)
                    boundsBuilder.include(it.toLatLng()) // widen the bounds to include the user's location
                    map.animateCamera(newLatLngBounds(boundsBuilder.build(), padding))
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getActionBar(this)?.apply {
            setTitle(R.string.map_view_course_title)
            subtitle = course.name
        }
    }

    /**
     * This fragment registers itself for every kind of click, so each tap goes through the
     * handlers below.
     */
    override fun onMapReady(map: GoogleMap) {
        super.onMapReady(map)
        map.setOnCircleClickListener(this)
        map.setOnMarkerClickListener(this)
        map.setOnMapClickListener(this)
        map.setOnPolygonClickListener(this)
        map.setOnPolylineClickListener(this)
    }

    override fun onCircleClick(circle: Circle) {
        Timber.d("Circle clicked: $circle")
        val hole = circleHoles[circle]
        if (hole == null) {
            hideHoleDetails()
        } else {
            showHoleDetails(hole)
        }
    }

    /**
     * The tee polygon is checked first, then the pin polygon. A polygon that matches neither
     * closes the details bubble.
     */
    override fun onPolygonClick(polygon: Polygon) {
        Timber.d("Polygon clicked: $polygon")
        val hole = polygonHoles[polygon]
        if (hole != null) {
            showHoleDetails(hole)
        } else {
            val innerHole = innerPolygonHoles[polygon]
            if (innerHole != null) {
                showHoleDetails(innerHole)
            } else {
                hideHoleDetails()
            }
        }
    }

    /**
     * Overrides must call super to keep the route label toggling and the closing of the details
     * bubble.
     */
    @CallSuper
    override fun onPolylineClick(polyline: Polyline) {
        Timber.d("Polyline clicked: $polyline")
        routeTextMarkers[polyline]?.apply {
            isVisible = !isVisible
        }
        hideHoleDetails()
    }

    override fun onMapClick(point: LatLng) {
        hideHoleDetails()
    }

    /**
     * Returning true consumes the tap. Returning false for unknown markers lets the map apply its
     * default marker behavior. Tapping a route label hides it, and tapping its polyline shows it
     * again.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        Timber.d("Marker clicked: $marker")
        val hole = markerHoles[marker]
        if (hole != null) {
            showHoleDetails(hole)
            return true
        } else if (!routeTextMarkers.values.contains(marker)) {
            hideHoleDetails()
            return false
        } else { // marker is route text
            marker.isVisible = false // hide the route text
            return true
        }
    }

    /**
     * Removes any existing bubble first, so at most one is shown. If googleMap is null, nothing is
     * drawn.
     */
    private fun showHoleDetails(hole: Hole) {
        Timber.d("showHoleDetailsMarker: ${hole.number}")
        hideHoleDetails()
        googleMap?.apply {
            // A distance of exactly zero selects the shorter text with only number and par.
            val text = if (hole.distance == 0.0f) {
                getString(R.string.map_hole_details, hole.number, hole.par)
            } else {
                val distance = settings.distanceUnits.getCompactRoundedDistance(hole.distance)
                getString(R.string.map_hole_ext_details, hole.number, distance, hole.par)
            }
            // The bubble goes at the pin when it is set, otherwise at the tee.
            val location = if (hole.end.isSet()) hole.end.toLatLng() else hole.start.toLatLng()
            val iconGenerator = IconGenerator(requireContext())
            iconGenerator.setTextAppearance(R.style.IconGenText)
            val icon = BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon(text.formatIconText()))
            // Anchoring at the bottom centre places the bubble just above the point. zIndex 3
            // keeps it above the numbered markers at 1.4.
            holeDetailsMarker = addMarker(MarkerOptions()
                    .icon(icon)
                    .position(location)
                    .anchor(0.5f, 1f)
                    .zIndex(3f))
        }
    }

    private fun hideHoleDetails() {
        Timber.d("hideHoleDetailsMarker")
        holeDetailsMarker?.remove()
        holeDetailsMarker = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The exception is swallowed, so a failed read leaves course unset rather than stopping
        // creation.
        try {
            course = args.course
        } catch (ignored: InvocationTargetException) {
        }
    }
}
