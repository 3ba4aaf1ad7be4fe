/*
 * Lets the user place and drag the tee and basket of one hole on a Google map, building on the
 * read-only course map it extends. onCreate restores the course from saved state or deep-copies
 * the argument course, then picks the edited hole by index. drawHoles adds draggable markers for
 * that hole and records which hole each marker belongs to. The end of a drag or a press of the add
 * button flows through setHoleTee or setHoleBasket, which recalculate distance, call
 * saveAllChanges and redraw. saveAllChanges either stores the course through the repository and
 * schedules a sync, or pushes an updated course into a view model shared across the edit
 * navigation graph, while camera moves and location following run as coroutines tied to the view
 * lifecycle.
 */
package se.galriria.discgolf.course.edit

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import se.galriria.discgolf.common.createCircle
import se.galriria.discgolf.common.di.ComponentFetcher
import se.galriria.discgolf.common.trackEvent
import se.galriria.discgolf.common.hasLocations
import se.galriria.discgolf.common.latLng
import se.galriria.discgolf.common.moveToDefault
import se.galriria.discgolf.util.onClick
import se.galriria.discgolf.common.toGpsLocation
import se.galriria.discgolf.course.edit.EditCourseMapArgs
import se.galriria.discgolf.course.edit.EditCourseViewModel
import se.galriria.discgolf.map.MapPalette
import se.galriria.discgolf.map.AutoUpdateHelper
import se.galriria.discgolf.map.HelpInfo
import se.galriria.discgolf.data.CourseRepository
import se.galriria.discgolf.common.formatIconText
import se.galriria.discgolf.common.getActionBar
import se.galriria.discgolf.common.getColorCompat
import se.galriria.discgolf.common.includeCourse
import se.galriria.discgolf.common.includeHole
import se.galriria.discgolf.util.setVisible
import se.galriria.discgolf.common.showErrorToast
import se.galriria.discgolf.common.showToast
import se.galriria.discgolf.di.AppComponent
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.ui.IconGenerator
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import se.galriria.discgolf.course.ViewCourseMap
import se.galriria.discgolf.lite.R
import se.galriria.discgolf.model.Course
import se.galriria.discgolf.model.GpsLocation
import se.galriria.discgolf.model.Hole
import se.galriria.discgolf.model.calculateLocation
import se.galriria.discgolf.model.deepCopy
import se.galriria.discgolf.model.distFrom
import se.galriria.discgolf.model.index
import se.galriria.discgolf.model.isMapped
import se.galriria.discgolf.model.DatabaseObjectKt.isSaved
import se.galriria.discgolf.model.isSet
import se.galriria.discgolf.model.recalcDistance
import se.galriria.discgolf.sync.SyncWorker
import java.lang.reflect.InvocationTargetException

/**
 * Base fragment for editing course map.
 */
open class EditCourseMap : ViewCourseMap() {

    /**
     * Navigation arguments.
     */
    val args: EditCourseMapArgs by navArgs()

    /**
     * Hole being edited.
     */
    lateinit var hole: Hole

    /**
     * Tee markers.
     */
    private val teeMarkerHoles = HashMap<Marker, Hole>()

    /**
     * Basket markers.
     */
    private val basketMarkerHoles = HashMap<Marker, Hole>()

    /**
     * Automatically update GPS location from device.
     */
    val autoUpdateHelper by lazy {
        // Built on first access, and it needs an attached context, so it must not be touched
        // before the fragment is attached.
        AutoUpdateHelper(requireContext())
    }

    /**
     * Filled by the component injection in onCreate and used only by the server branch of
     * saveAllChanges.
     */
    @Inject
    lateinit var courseRepository: CourseRepository

    /**
     * Draw play court holes.
     */
    override fun drawHoles(map: GoogleMap) {
        // Both maps are emptied before redrawing so that only markers created in this pass map
        // back to a hole when onMarkerMoved looks them up.
        teeMarkerHoles.clear()
        basketMarkerHoles.clear()

        super.drawHoles(map)

        // Only the hole accepted by isEditableHole gets draggable markers, which by default means
        // the hole whose index matches the edited hole.
        if (isEditableHole(hole)) {
            val start = hole.start
            val tee = start.latLng
            val end = hole.end
            val basket = end.latLng

            // A tee marker exists only once a tee is set, and anchor 0.5, 1.0 puts the bottom
            // centre of the label on the location.
            if (start.isSet) {
                val iconGenerator = IconGenerator(requireContext()).apply {
                    setTextAppearance(R.style.IconGenText)
                }

                val teeMarker = map.addMarker(
                    MarkerOptions().apply {
                        val text = getString(R.string.edit_map_drag_tee)
                        icon(BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon(text.formatIconText())))
                        position(tee)
                        anchor(0.5f, 1.0f)
                        draggable(true)
                        // zIndex 1.3 is above the basket's 1.22, so the tee label is drawn on top
                        // when the two overlap.
                        zIndex(1.3f)
                    }
                )
                // The value stored is the edited hole itself, so dragging this marker changes that
                // object through setHoleTee.
                teeMarkerHoles[teeMarker] = hole
                // createCircle may return null; only real circles are kept, and getHelpInfo reads
                // the circle list.
                createCircle(
                    map = map,
                    location = start
                )?.let {
                    circles.add(it)
                }
            }

            // Same as the tee, but keyed in the basket map so that a drag ends in setHoleBasket.
            if (end.isSet) {
                val iconGenerator = IconGenerator(requireContext())
                val endMarker = map.addMarker(
                    MarkerOptions().apply {
                        val text = getString(R.string.edit_map_drag_basket)
                        icon(BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon(text.formatIconText())))
                        position(basket)
                        anchor(0.5f, 1.0f)
                        draggable(true)
                        zIndex(1.22f)
                    }
                )
                basketMarkerHoles[endMarker] = hole
                createCircle(
                    map = map,
                    location = end
                )?.let {
                    circles.add(it)
                }
            }
        }
        // Buttons are refreshed after every redraw so the add button's label and visibility follow
        // which points are still missing.
        updateButtons()
    }

    /**
     * @inherit
     */
    override fun getHelpInfo(): HelpInfo {
        // Help sections depend on what the last draw produced: circles turn on the course-lines
        // part and polylines turn on the split-lines part.
        val hasCourseLines = circles.isNotEmpty()
        val hasSplitLines = polylines.isNotEmpty()
        return HelpInfo.create(
            mainTitleText = R.string.general_help,
            introText = R.string.help_map_edit_course_hole,
            showCourseLines = hasCourseLines,
            showSplitLines = hasSplitLines
        )
    }

    /**
     * @inherit
     */
    override fun clearMapState() {
        // The marker maps are cleared together with the rest of the map state so that no lookup
        // can hit a marker that has been removed.
        super.clearMapState()
        teeMarkerHoles.clear()
        basketMarkerHoles.clear()
    }

    /**
     * @inherit
     */
    override fun repositionCamera(map: GoogleMap) {
        Timber.d("repositionCamera")

        // Launched in the view lifecycle scope, so the delays and the follow loop are cancelled
        // when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val builder = LatLngBounds.Builder()

            // Start with current hole
            hole.includeHole(builder)
            // False when the hole has neither tee nor basket, and then the course bounds are tried
            // instead.
            if (builder.hasLocations) {
                Timber.d("repositionCamera hasLocations = true")
                val bounds = builder.build()
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, getMapPadding()))

                // Waits one second after the first move before asking for the device location.
                delay(1000L)
                val currentLocation = getCurrentLocation()
                if (currentLocation != null) {
                    Timber.d("repositionCamera has currentLocation")
                    // For a mapped hole the bounds are widened to take in the user; for an
                    // unmapped hole the camera goes to the user at zoom 17 and starts following,
                    // so the next point can be placed where the user stands.
                    if (hole.isMapped) {
                        // Include current location in bounds
                        builder.include(currentLocation.latLng)
                        val newBounds = builder.build()
                        map.animateCamera(CameraUpdateFactory.newLatLngBounds(newBounds, getMapPadding()))
                    } else {
                        Timber.d("repositionCamera to currentLocation")
                        map.animateCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                currentLocation.latLng,
                                17.0f
                            )
                        )
                        followUserLocation()
                    }
                } else {
                    // Following is still started with no known location; followUserLocation does
                    // nothing unless auto-update is on and the hole is unmapped.
                    followUserLocation()
                }
            } else {
                Timber.d("repositionCamera hasLocations = false")
                // Fall back to course bounds
                Timber.w("Failed to zoom to current hole for Course ID: ${course.serverId}")

                val courseBuilder = LatLngBounds.Builder()
                course.includeCourse(courseBuilder)

                if (courseBuilder.hasLocations) {
                    val bounds = courseBuilder.build()
                    map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, getMapPadding()))
                    delay(1000L)

                    // With course bounds shown, the camera animates to the user only if a location
                    // is known, and the returned result is ignored here.
                    zoomToUserLocation(true)
                    followUserLocation()
                } else {
                    Timber.w("Failed to zoom to map for Course ID: ${course.serverId}")
                    // A non-animated jump is tried first; when no location is known it returns
                    // false and the map falls back to its default position.
                    if (!zoomToUserLocation(false)) {
                        Timber.w("repositionCamera to currentLocation failed")
                        map.moveToDefault(getMapPadding())
                    }
                    followUserLocation()
                }
            }
        }
    }

    override fun getHoleColor(hole: Hole): Int {
        // The edited hole keeps the normal marker background, while every other hole is drawn in
        // the disabled colour.
        val isCurrentHole = hole.isCurrentHole()
        val colorId = if (isCurrentHole) {
            R.color.map_marker_background
        } else {
            R.color.map_disabled_marker_background
        }
        return requireContext().getColorCompat(colorId)
    }

    /**
     * Add [location] to hole.
     */
    open fun addLocation(location: GpsLocation): Boolean {
        // Fills the first missing point, tee before basket. With the tee set, a location 1600 m
        // away is over the 1500 m limit, so a toast is shown and nothing is stored. It returns
        // true whenever a tee or basket slot was open, even when the basket was refused, and
        // returns false only when both are already set.
        Timber.d("addLocation: %s", location)

        var updated = false

        when {
            !hole.start.isSet -> {
                // Can save tee
                setHoleTee(hole, location)
                updated = true
            }
            !hole.end.isSet -> {
                // Can save basket
                val metersFromTee = hole.start.distFrom(location)
                if (metersFromTee > 1500F) {
                    context?.showToast(R.string.hole_basket_marker_not_added)
                } else {
                    setHoleBasket(hole, location)
                }
                updated = true
            }
        }

        return updated
    }

    /**
     * Check if hole can be edited.
     */
    open fun isEditableHole(hole: Hole) = hole.isCurrentHole()

    /**
     * Updating continuously and center on current location.
     */
    suspend fun followUserLocation(immediate: Boolean = false) {
        // Polls every 2.5 seconds by calling itself. The test is repeated after the delay because
        // the user may turn auto-update off, or the hole may become mapped, while it waits. The
        // loop ends on either of those or when the coroutine is cancelled, and immediate = true
        // skips only the first wait.
        if (autoUpdateHelper.isEnabled && !hole.isMapped) {
            if (!immediate) {
                delay(2500L)
            }
            if (autoUpdateHelper.isEnabled && !hole.isMapped) {
                zoomToUserLocation(true)
                followUserLocation(false)
            }
        }
    }

    /**
     * Check if this is current hole being edited.
     */
    fun Hole.isCurrentHole(): Boolean = this.index == hole.index

    /**
     * Save any changes from parent fragment.
     */
    fun saveAllChanges() {
        // The course location is recalculated from all holes before either branch, so both
        // branches start from current positions.
        val location = course.holes.calculateLocation()
        course = course.copy(location = location)

        // If reading the navigation arguments throws, the method treats the course as local-only
        // and takes the view-model branch.
        val editCourse = try {
            args.saveToServer
        } catch (e: Exception) {
            false
        }
        // Writes to the repository only when the arguments ask for a server save and the course is
        // already saved.
        if (editCourse && isSaved(course)) {
            Timber.d("saveAllChanges: true")

            viewLifecycleOwner.lifecycleScope.launch {
                try {
                    courseRepository.save(course)
                    showStatus("Course map updated")
                    // A sync is scheduled with no delay, but only after the save succeeds; any
                    // failure shows an error toast instead.
                    SyncWorker.schedule(requireContext().applicationContext, 0L)
                } catch (e: Exception) {
                    Timber.e(e, "Failed to save changes to course map")
                    context?.showErrorToast(R.string.error_failed_to_save_hole)
                }
            }
        } else {
            // Local path: the list entry with the edited hole's index gets the new tee, basket and
            // distance. The course location is recalculated from that list and the result goes to
            // the shared view model, while this fragment's course keeps only the earlier location
            // update.
            Timber.d("Updating current hole: %s", hole)
            showStatus("Update hole locations and distance")

            try {
                val newHoleList = course.holes.map {
                    if (it.index == hole.index) {
                        it.copy(
                            start = hole.start,
                            end = hole.end,
                            distance = hole.distance
                        )
                    } else {
                        it
                    }
                }
                val location = newHoleList.calculateLocation()

                val updatedCourse = course.copy(
                    location = location,
                    holes = newHoleList
                )

                // The view model is scoped to editCourseGraph and made by the app component's
                // factory, so other destinations in that graph see the same instance.
                val viewModel by navGraphViewModels<EditCourseViewModel>(R.id.editCourseGraph) {
                    (requireContext().applicationContext as ComponentFetcher)
                        .getComponent(AppComponent::class.java)
                        .viewModelFactory()
                }
                viewModel.updateCourse(updatedCourse)
                Timber.d("Updated hole location/distances: %s", updatedCourse)
            } catch (e: Exception) {
                Timber.e(e, "Failed to edit course hole")
                context?.showErrorToast(R.string.error_failed_to_save_hole)
            }
        }
    }

    /**
     * Update basket location for [hole].
     */
    open fun setHoleBasket(hole: Hole, location: GpsLocation) {
        Timber.d("setHoleBasket: %s", location)
        // The new point is set, then distance is recalculated before saving so the stored or
        // shared distance matches the new points, and the redraw comes last so markers are rebuilt
        // from the saved state.
        hole.end = location
        hole.recalcDistance()
        Timber.v("Hole updated: %s", hole)
        saveAllChanges()
        redraw()
    }

    /**
     * Update tee location for [hole].
     */
    open fun setHoleTee(hole: Hole, location: GpsLocation) {
        Timber.d("setHoleTee: %s", location)
        // Mirrors setHoleBasket for the tee, in the same order of update, recalculation, save and
        // redraw.
        hole.start = location
        hole.recalcDistance()
        Timber.v("Hole updated: %s", hole)
        saveAllChanges()
        redraw()
    }

    /**
     * @inherit
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (requireContext().applicationContext as ComponentFetcher)
            .getComponent(AppComponent::class.java)
            .inject(this)

        try {
            // Restore course from saved state
            val savedCourse: Course? = savedInstanceState?.getParcelable("EditCourseMap.course")
            // Saved state is preferred so edits survive re-creation, and the argument course is
            // deep-copied so that edits never change the argument object.
            course = savedCourse ?: args.course.deepCopy()
            hole = course.holes[args.holeIndex]
            Timber.d("Editing hole: $hole")
        } catch (ite: InvocationTargetException) {
            Timber.d("Arguments are passed in child class of EditCourseMap")
        }

        MapPalette.applyPalette(requireContext())
    }

    /**
     * @inherit
     */
    override fun onMapReady(map: GoogleMap) {
        super.onMapReady(map)
        // Only the end of a drag changes data; the start is only tracked.
        map.setOnMarkerDragListener(
            object : GoogleMap.OnMarkerDragListener {
                override fun onMarkerDragStart(marker: Marker) {
                    trackEvent("Move map marker")
                    Timber.d("Moving marker: %s", marker.title)
                }

                override fun onMarkerDrag(m: Marker) {
                    // NOP
                }

                override fun onMarkerDragEnd(marker: Marker) {
                    trackEvent("Move map marker done")
                    onMarkerMoved(marker)
                }
            }
        )
    }

    /**
     * Marker has been moved.
     */
    open fun onMarkerMoved(marker: Marker): Boolean {
        Timber.d("Marker has been moved: %s", marker.title)
        // The tee map is checked first, and the method returns false for any marker that drawHoles
        // did not record, such as markers added by the parent class.
        val teeHole = teeMarkerHoles[marker]
        if (teeHole != null) {
            setHoleTee(teeHole, marker.position.toGpsLocation())
            return true
        }
        val basketHole = basketMarkerHoles[marker]
        if (basketHole != null) {
            setHoleBasket(basketHole, marker.position.toGpsLocation())
            return true
        }
        return false
    }

    /**
     * @inherit
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        try {
            // The key matches the one read in onCreate, and the course is stored only for a
            // non-negative hole index.
            if (args.holeIndex >= 0) {
                outState.putParcelable("EditCourseMap.course", course)
            }
        } catch (ite: InvocationTargetException) {
            Timber.d("Arguments are passed in child class of EditCourseMap")
        }
    }

    /**
     * @inherit
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getActionBar()?.apply {
            title = getString(R.string.map_edit_course_title)
            // A course with a name shows the edit subtitle; an unnamed course shows the create
            // subtitle with only the hole number.
            subtitle = if (!course.name.isNullOrEmpty()) {
                getString(R.string.map_edit_course_sub_title, hole.number, course.name)
            } else {
                getString(R.string.map_create_course_sub_title, hole.number)
            }
        }
        updateButtons()

        with(binding!!.addMarker) {
            onClick {
                trackEvent("Save course map")
                // The location added is the camera centre, so the user aims by panning the map
                // under the place marker; nothing happens before the map has a camera position.
                googleMap?.cameraPosition?.target?.let {
                    addLocation(it.toGpsLocation())
                }
            }
        }

        // The button's activated state mirrors the helper. Turning it on zooms to the user and
        // starts the follow loop, while turning it off only lets the loop stop at its next check.
        binding!!.autoUpdateLocation.isActivated = autoUpdateHelper.isEnabled
        with(binding!!.autoUpdateLocation) {
            onClick {
                val enabled = !autoUpdateHelper.isEnabled
                autoUpdateHelper.isEnabled = enabled
                binding!!.autoUpdateLocation.isActivated = enabled
                if (enabled) {
                    viewLifecycleOwner.lifecycleScope.launch {
                        zoomToUserLocation(true)
                        followUserLocation(false)
                    }
                }
            }
        }
    }

    /**
     * Update buttons state.
     */
    open fun updateButtons() {
        val target = googleMap?.cameraPosition?.target
        // Saving is possible only while the hole still lacks a point and the map has a camera
        // target, which is null before the map is ready.
        val canSave = !hole.isMapped && target != null

        with(binding!!.placeMarker) {
            setVisible(canSave)
        }
        with(binding!!.addMarker) {
            setVisible(canSave)
            if (canSave) {
                // The label asks for the tee until one is set, and after that for the basket.
                text = if (!hole.start.isSet) {
                    getString(R.string.help_map_edit_course_hole_save_tee)
                } else {
                    getString(R.string.help_map_edit_course_hole_save_basket)
                }
            }
        }
        with(binding!!.autoUpdateLocation) {
            setVisible(canSave)
        }
    }

    /**
     * Zoom to current user location if known.
     */
    suspend fun zoomToUserLocation(animate: Boolean): Boolean {
        // Uses a fixed zoom of 17. It returns true whenever a location is known, even if no map is
        // present to move.
        val location = getCurrentLocation()
        return if (location != null) {
            Timber.d("repositionCamera to currentLocation")
            if (animate) {
                googleMap?.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        location.latLng,
                        17.0f
                    )
                )
            } else {
                googleMap?.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        location.latLng,
                        17.0f
                    )
                )
            }
            true
        } else {
            false
        }
    }

    override fun getScreenName(): String =
        "EditCourseMap"

    companion object {
        const val NO_FLAGS = 0
    }
}
