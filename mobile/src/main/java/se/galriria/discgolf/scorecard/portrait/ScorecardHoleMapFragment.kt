/*
 * Draws the scorecard's course on a Google map and keeps the current hole framed. The shared
 * scorecard view model's course and hole feed `MapViewModel.course` and `holeIndex`. `onMapReady`
 * publishes the configured map into `MapViewModel.googleMap`, and `onDestroyView` clears it. Two
 * observers then act on what `MapViewModel` emits. `mapRebuild` supplies a map and course, and
 * every hole is redrawn. `view` supplies a map, course and hole index, and the camera is rotated
 * and zoomed to that hole.
 */
package se.galriria.discgolf.scorecard.portrait

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.navGraphViewModels
import se.galriria.discgolf.common.createMarkerIcon
import se.galriria.discgolf.common.di.ComponentFetcher
import se.galriria.discgolf.common.drawLine
import se.galriria.discgolf.common.moveCamera
import se.galriria.discgolf.common.toLatLng
import se.galriria.discgolf.common.toMercatorY
import app.discgolf.ui.databinding.FragmentScorecardHoleMapBinding
import se.galriria.discgolf.common.drawHole
import se.galriria.discgolf.map.MapFragment
import se.galriria.discgolf.scoring.ScorecardViewModel
import se.galriria.discgolf.scoring.map.HoleClickListener
import se.galriria.discgolf.scoring.map.MapViewModel
import se.galriria.discgolf.util.getColorCompat
import se.galriria.discgolf.common.include
import se.galriria.discgolf.util.observeChanges
import se.galriria.discgolf.util.setVisible
import se.galriria.discgolf.di.AppComponent
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.SphericalUtil
import timber.log.Timber
import se.galriria.discgolf.lite.R
import se.galriria.discgolf.model.distFrom
import se.galriria.discgolf.model.index
import se.galriria.discgolf.model.isMapped
import se.galriria.discgolf.model.isSet
import kotlin.math.PI
import kotlin.math.ln

class ScorecardHoleMapFragment : MapFragment() {

    // Binding
    private var binding: FragmentScorecardHoleMapBinding? = null

    // View models
    private val viewModel: ScorecardViewModel by navGraphViewModels(R.id.scorecardGraph) {
        (requireContext().applicationContext as ComponentFetcher).getComponent(AppComponent::class.java).scorecardViewModelFactory()
    }
    /**
     * The scorecard view model above is shared across the scorecard navigation graph, but this one
     * belongs to this fragment alone, so its map and course state go away with the fragment.
     */
    val mapViewModel: MapViewModel by viewModels {
        (requireContext().applicationContext as ComponentFetcher).getComponent(AppComponent::class.java).mapViewModelFactory()
    }

    // Lazy values
    private val zoomPaddingLazy by lazy {
        // Resolved on first zoom, so the fragment must be attached by then.
        resources.getDimensionPixelSize(R.dimen.map_hole_zoom_padding)
    }

    private val markerBackgroundLazy by lazy {
        requireContext().getColorCompat(R.color.map_marker_background)
    }

    // Public
    override fun getMapView() = binding!!.map

    // Overrides

    override fun getScreenName() = "ScorecardHoleMapFragment"

    @SuppressLint("MissingPermission")
    override fun enableMyLocation(myLocationEnabled: Boolean) {
        // Turns the location layer on or off.
        googleMap?.isMyLocationEnabled = myLocationEnabled
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        // The binding lives only between this call and onDestroyView; `getMapView` and the zoom
        // code use `!!`, so calling them outside that window throws.
        binding = FragmentScorecardHoleMapBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // The view model can outlive the view, so the map tied to the destroyed view is dropped; a
        // recreated view has no map until onMapReady runs again.
        mapViewModel.googleMap.value = null
        super.onDestroyView()
        binding = null
    }

    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMap: GoogleMap) {
        super.onMapReady(googleMap)
        googleMap.uiSettings.also {
            it.isCompassEnabled = false
            it.isRotateGesturesEnabled = true
            it.isScrollGesturesEnabled = true
            it.isTiltGesturesEnabled = false
            it.isMapToolbarEnabled = false
            it.isZoomControlsEnabled = false
        }
        googleMap.mapType = settings.mapType
        // Reapplies the flag that enableMyLocation may have set before the map existed, when
        // `googleMap` was still null.
        googleMap.isMyLocationEnabled = myLocationEnabled

        // Published last, so observers only ever get a map with these settings already applied.
        mapViewModel.googleMap.value = googleMap
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.courseLiveData.observeChanges(viewLifecycleOwner) { course ->
            mapViewModel.course.value = course
        }
        viewModel.holeLiveData.observeChanges(viewLifecycleOwner) { hole ->
            mapViewModel.holeIndex.value = hole.index
        }

        mapViewModel.mapRebuild.observe(viewLifecycleOwner) { (googleMap, course) ->
            Timber.d("Rebuild map")
            googleMap.clear()

            // Seeded with the last hole's end, so the first hole gets a connecting line from the
            // final basket. For holes 1 to 3, the first pass links hole 3's end to hole 1's start
            // if both are set.
            var lastEnd = course.holes.last().end
            course.holes.forEach { hole ->
                val start = hole.start
                val startPos = start.toLatLng()
                val end = hole.end
                val endPos = end.toLatLng()

                when {
                    hole.isMapped -> {
                        // The distance is recomputed and stored on the hole as a side effect of
                        // drawing.
                        hole.distance = start.distFrom(end)
                        googleMap.drawHole(requireContext(), hole, markerBackgroundLazy)
                    }
                    // A half-mapped hole gets only a numbered marker, at the start if it is set,
                    // otherwise at the end.
                    start.isSet() || end.isSet() -> {
                        val fontSize = resources.getDimension(R.dimen.map_distance_marker_font_size)
                        val icon = requireContext().createMarkerIcon(markerBackgroundLazy, hole.number.toString(), fontSize)
                        googleMap.addMarker(MarkerOptions()
                                .alpha(0.8f)
                                .position(if (start.isSet()) startPos else endPos)
                                .icon(icon)
                                .anchor(0.5f, 0.5f)
                                .zIndex(1.4f)
                        )
                    }
                }

                // The line runs from the previous hole's end to this hole's start, and
                // `settings.showLines` decides whether it is visible.
                if (lastEnd.isSet() && start.isSet()) {
                    val startPrev = lastEnd.toLatLng()
                    val startLine = googleMap.drawLine(requireContext(), startPrev, startPos, 0f)
                    startLine.isVisible = settings.showLines
                }

                // Updated even when unset, so a hole without an end suppresses the next hole's
                // connecting line.
                lastEnd = end

            }
        }

        // Only a fresh creation jumps straight to the first hole; after a restore, every framing
        // animates.
        var firstMove = savedInstanceState == null

        mapViewModel.view.observeChanges(viewLifecycleOwner) { (googleMap, course, holeIndex) ->
            val hole = course.holes[holeIndex]

            // The warning is shown only for unmapped holes and is refreshed on every emission with
            // the current course and index.
            binding!!.missingCoordinatesText.also {
                it.text = getString(R.string.warning_hole_missing_location, hole.number)
                it.setVisible(!hole.isMapped)
                it.setOnClickListener(HoleClickListener(this@ScorecardHoleMapFragment, course, holeIndex))
            }

            if (hole.isMapped) {
                Timber.d("Zoom to hole")
                val holeStart = hole.start.toLatLng()
                val holeEnd = hole.end.toLatLng()

                // Heading from tee to basket in degrees clockwise from north.
                val holeAngle = SphericalUtil.computeHeading(holeStart, holeEnd)
                val markerBound = LatLngBounds.builder()
                hole.include(markerBound)
                // Create 2 points 90 degrees away from the play line, half way between tee and basket
                val holeMidpointSplit = SphericalUtil.computeDistanceBetween(holeStart, holeEnd) / 2
                val middle = SphericalUtil.computeOffset(holeStart, holeMidpointSplit, holeAngle)
                // Each side point sits half the hole length from the midpoint, at right angles to
                // the play line. For a 200 m hole, the midpoint is 100 m from the tee and the side
                // points are 100 m to its left and right, so the bounds cover the hole's length
                // across as well as along it.
                val middleLeft = SphericalUtil.computeOffset(middle, holeMidpointSplit, holeAngle - 90)
                val middleRight = SphericalUtil.computeOffset(middle, holeMidpointSplit, holeAngle + 90)
                markerBound.include(middleLeft)
                markerBound.include(middleRight)
                // A heading of 90 (due east) gives a bearing of 0, which leaves the map north-up
                // with the tee on the left.
                val bounds = markerBound.build()
                val cameraPosBuilder = CameraPosition.Builder()
                        // Move camera to play line center
                        .target(bounds.center)
                        // Rotate the map so the play line runs from left to right
                        .bearing(holeAngle.toFloat() - 90f)
                // Measured pixel sizes of the map view, reduced by padding on both sides below.
                val width = binding!!.map.measuredWidth
                val height = binding!!.map.measuredHeight
                val padding = zoomPaddingLazy
                val padding2 = padding * 2

                // Zoom level that fits the bounds into the padded map view, using 256 px tiles

                val boundNorthEast = bounds.northeast
                val boundSouthWest = bounds.southwest
                var latDistance = boundNorthEast.latitude.toMercatorY() - boundSouthWest.latitude.toMercatorY()
                latDistance = latDistance / PI

                var lonDistance = boundNorthEast.longitude - boundSouthWest.longitude

                // A negative span means the bounds cross the antimeridian. With a northeast of
                // -179 and a southwest of 179, the span is -358 + 360 = 2 degrees.
                if (lonDistance < 0) {
                    lonDistance += 360
                }
                // The longitude span becomes a fraction of the full 360 degrees.
                lonDistance /= 360

                // Zoom is log2 of the free pixels divided by 256 and by the span fraction. With a
                // width of 1080 and padding of 48, 984 px are free; a span of 0.00001 gives 984 /
                // 256 / 0.00001 = 384375, which is about zoom 18.55.
                val latZoom = (ln((height - padding2) / 256.0 / latDistance) / ln(2.0)).toFloat()
                val lonZoom = (ln((width - padding2) / 256.0 / lonDistance) / ln(2.0)).toFloat()

                // The smaller of the two zooms makes both axes fit, capped at 21.
                val zoom = Math.min(Math.min(latZoom, lonZoom), 21f)

                val newCameraPosition = cameraPosBuilder.zoom(zoom).build()

                if (firstMove) {
                    firstMove = false
                    googleMap.moveCamera(newCameraPosition)
                } else {
                    googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(newCameraPosition))
                }
            } else {
                // The camera stays where it was.
                Timber.w("Failed to zoom to current hole, missing coordinates")
            }
        }
    }
}
