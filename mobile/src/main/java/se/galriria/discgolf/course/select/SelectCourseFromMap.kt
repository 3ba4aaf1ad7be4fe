/*
 * Shows local courses and server courses as clustered markers on a Google map and opens course
 * details when one is chosen. Course lists come from the activity-scoped AppViewModel; each update
 * replaces both lists and calls refreshMarkers, and addMarkers then wraps every course in a
 * cluster item and records it by id. The ClusterManager is created in onMapReady before
 * super.onMapReady, so it is already set when the base class's map setup runs. Taps on an item's
 * or a cluster's info window lead to onCourseSelected, which either navigates straight away or
 * first downloads a server course.
 */
package se.galriria.discgolf.course.select

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.LongSparseArray
import android.view.View
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import se.galriria.discgolf.di.AppComponent
import se.galriria.discgolf.map.BaseMapFragment
import se.galriria.discgolf.map.HelpInfo
import se.galriria.discgolf.common.asLatLng
import se.galriria.discgolf.common.di.ComponentFetcher
import se.galriria.discgolf.common.hasPoints
import se.galriria.discgolf.common.infoText
import se.galriria.discgolf.common.resetCamera
import se.galriria.discgolf.common.toBounds
import se.galriria.discgolf.common.toLatLng
import se.galriria.discgolf.common.trackEvent
import se.galriria.discgolf.main.viewmodel.AppViewModel
import se.galriria.discgolf.data.CourseRepository
import se.galriria.discgolf.common.dpToPx
import se.galriria.discgolf.common.observeNotNull
import se.galriria.discgolf.common.runAfterLayout
import se.galriria.discgolf.common.showToast
import se.galriria.discgolf.common.supportActionBar
import mapping.toGpsLocation
import se.galriria.discgolf.settings.Settings as SettingsComponent
import se.galriria.dialogs.LoadingDialogs
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import se.galriria.discgolf.db.room.entity.LocationEntity
import se.galriria.discgolf.db.room.entity.ServerCourseEntity
import se.galriria.discgolf.lite.R
import se.galriria.discgolf.model.Course
import se.galriria.discgolf.model.GpsLocation
import se.galriria.discgolf.model.distFrom
import java.lang.ref.WeakReference
import javax.inject.Inject
import timber.log.Timber

class SelectCourseFromMap : BaseMapFragment(), GoogleMap.OnMyLocationButtonClickListener,
    ClusterManager.OnClusterClickListener<ClusterItem>, ClusterManager.OnClusterItemClickListener<ClusterItem>,
    GoogleMap.OnInfoWindowClickListener,
    ClusterManager.OnClusterInfoWindowClickListener<ClusterItem>, ClusterManager.OnClusterItemInfoWindowClickListener<ClusterItem> {

    /**
     * Resolved from the activity's ViewModelStore, so this fragment shares one AppViewModel with
     * the activity; the factory comes from the AppComponent that the application context exposes,
     * and the cast fails if that context is not a ComponentFetcher.
     */
    private val viewModel: AppViewModel by createViewModelLazy(
        AppViewModel::class,
        ActivityViewModelStoreSupplier(this),
        factoryProducer = {
            (requireContext().applicationContext as ComponentFetcher)
                .getComponent(AppComponent::class.java)
                .viewModelFactory()
        })

    /**
     * Set by inject in onCreate; reading it earlier throws because it is lateinit.
     */
    @Inject
    lateinit var preferences: CourseRepository

    /**
     * Latest lists from the view model, cleared and refilled on each observed update and read by
     * addMarkers and repositionCamera.
     */
    private val courses = ArrayList<Course>()
    private val serverCourses = ArrayList<ServerCourseEntity>()
    /**
     * Filled in addMarkers, keyed by Course.id and ServerCourseEntity.serverId; a repeated id
     * overwrites the earlier entry.
     */
    private val coursesById = LongSparseArray<Course>()
    private val serverCoursesById = LongSparseArray<ServerCourseEntity>()

    /**
     * Margin in pixels for cluster zooms, set to 50dp in onCreate; on a screen with density 2.0
     * this gives 100.
     */
    override var padding: Int = 0

    /**
     * Null until onMapReady; every use is null-safe, so marker calls made before the map is ready
     * add or clear nothing.
     */
    private var clusterManager: ClusterManager<ClusterItem>? = null

    /**
     * Name, position and snippet are computed once at construction, and a null course name becomes
     * an empty title.
     */
    class CourseClusterItem(context: Context, settings: SettingsComponent, val course: Course) : ClusterItem {

        private val name: String = course.name ?: ""
        private val latLng: LatLng = course.location.toLatLng()
        private val info: String = course.infoText(context, settings).toString()

        override fun getSnippet(): String {
            return info
        }

        override fun getPosition(): LatLng {
            return latLng
        }

        override fun getTitle(): String {
            return name
        }
    }

    class ServerCourseClusterItem(context: Context, val entity: ServerCourseEntity) : ClusterItem {

        /**
         * Construction throws if the server entity has no location.
         */
        private val location: LocationEntity = entity.location!!

        /**
         * Coordinates are stored as degrees times one million, so latitudeE6 59329300 becomes
         * 59.3293.
         */
        private val latLng: LatLng = LatLng(location.latitudeE6 * 1e-6, location.longitudeE6 * 1e-6)

        /**
         * The snippet holds the hole count and par but, unlike local courses, no distance.
         */
        private val info: String =
            context.getString(R.string.course_info_without_distance, entity.holeCount, entity.par)

        override fun getSnippet(): String {
            return info
        }

        override fun getPosition(): LatLng {
            return latLng
        }

        override fun getTitle(): String {
            return entity.name
        }
    }

    /**
     * Each course becomes a new cluster item; the id maps are still filled when the manager is
     * null, and the final cluster() call regroups and redraws all items.
     */
    override fun addMarkers(googleMap: GoogleMap) {
        Timber.d("buildMap %s", courses.size + serverCourses.size)

        for (c in courses) {
            val item = CourseClusterItem(requireContext(), requireComponent(), c)
            clusterManager?.addItem(item)
            coursesById.put(c.id, c)
        }

        for (c in serverCourses) {
            val item = ServerCourseClusterItem(requireContext(), c)
            clusterManager?.addItem(item)
            serverCoursesById.put(c.serverId, c)
        }

        clusterManager?.cluster()
    }

    override fun getHelpInfo(): HelpInfo {
        return HelpInfo.create(R.string.general_help, R.string.help_map_select_course)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireContext().applicationContext as ComponentFetcher)
            .getComponent(AppComponent::class.java)
            .inject(this)

        padding = dpToPx(requireContext(), 50).toInt()
    }

    /**
     * The lock is released in finally so the algorithm is not left locked if clearItems throws;
     * nothing is redrawn here, and the next cluster() call updates the map.
     */
    override fun clearMarkers() {
        super.clearMarkers()

        clusterManager?.let { manager ->
            // clear all cluster items while the algorithm is locked
            val algorithm = manager.algorithm
            algorithm.lock()
            try {
                algorithm.clearItems()
            } finally {
                algorithm.unlock()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        supportActionBar()?.setTitle(R.string.select_course_from_map)

        // Bound to the view lifecycle, so updates stop once the view is destroyed; first holds
        // local courses and second holds server courses.
        viewModel.courseLists.observeNotNull(viewLifecycleOwner) {
            Timber.d("observed update")

            Timber.v("Courses %s", it.first.size)
            Timber.v("Server Courses %s", it.second.size)

            courses.clear()
            courses.addAll(it.first)

            serverCourses.clear()
            serverCourses.addAll(it.second)

            refreshMarkers(true)
        }
    }

    /**
     * Returning false lets the default marker behaviour run, which opens the item's info window.
     */
    override fun onClusterItemClick(courseMarker: ClusterItem): Boolean {
        Timber.d("Info clicked for marker: %s", courseMarker.title)

        return false
    }

    override fun onClusterItemInfoWindowClick(item: ClusterItem) {
        Timber.d("onInfoWindowClick cluster item: $item")

        onCourseSelected(item)
    }

    /**
     * Only the first item of the cluster is selected, and an empty cluster is ignored.
     */
    override fun onClusterInfoWindowClick(cluster: Cluster<ClusterItem>) {
        Timber.d("onInfoWindowClick cluster: $cluster")

        val item = cluster.items.firstOrNull()
        if (item != null) {
            onCourseSelected(item)
        }
    }

    /**
     * Maps the tapped marker back to its item through the renderer; markers the renderer did not
     * draw give null and are ignored, and the selection is posted to the main looper so it runs
     * after this callback returns.
     */
    override fun onInfoWindowClick(marker: Marker) {
        // find the cluster item that the renderer drew for this marker
        val renderer = clusterManager?.renderer as DefaultClusterRenderer<ClusterItem>?
        val item = renderer?.getClusterItem(marker)
        if (item != null) {
            Handler(Looper.getMainLooper()).post(CourseInfoRunnable(this, item))
        }
    }

    /**
     * Holds the fragment weakly so a queued run does not keep it alive; if the fragment has been
     * collected by then, nothing happens.
     */
    private class CourseInfoRunnable internal constructor(
        fragment: SelectCourseFromMap,
        private val course: ClusterItem
    ) : Runnable {
        private val fragmentRef: WeakReference<SelectCourseFromMap>

        override fun run() {
            val fragment = fragmentRef.get()
            fragment?.onCourseSelected(course)
        }

        init {
            fragmentRef = WeakReference(fragment)
        }
    }

    /**
     * Builds bounds that cover every item in the cluster and returns true to consume the click, so
     * the default info window and centring are skipped.
     */
    override fun onClusterClick(cluster: Cluster<ClusterItem>): Boolean {
        Timber.d("onClusterClick")

        Timber.d("There are %d items in this cluster", cluster.size)

        val builder = LatLngBounds.builder()
        for (item in cluster.items) {
            builder.include(item.position)
        }

        val bounds = builder.build()
        // Padding is read now, so the deferred camera move uses this value.
        val margin = padding

        Timber.d("moveCamera with margin")
        // The move waits for layout because bounds-based camera updates need the map view to have
        // a size; binding!! throws if the view is already gone.
        runAfterLayout(binding!!.root) {
            map?.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, margin))
        }

        return true
    }

    override fun onMapReady(googleMap: GoogleMap) {
        clusterManager = ClusterManager(context, googleMap)

        super.onMapReady(googleMap)

        clusterManager?.let { manager ->
            googleMap.setOnMyLocationButtonClickListener(this)
            // Marker clicks, camera idle and info windows go through the manager, so it can
            // regroup items after zoom changes and show their titles and snippets.
            googleMap.setOnMarkerClickListener(manager)
            googleMap.setOnCameraIdleListener(manager)
            googleMap.setInfoWindowAdapter(manager.markerManager)

            manager.renderer = ClusterMarkerRenderer(requireContext(), googleMap, manager)
            manager.setOnClusterItemClickListener(this)

            manager.setOnClusterItemInfoWindowClickListener(this)

            manager.setOnClusterInfoWindowClickListener(this)

            manager.setOnClusterClickListener(this)

            // Map-level info window taps come to this fragment, which finds the item through the
            // renderer in onInfoWindowClick.
            googleMap.setOnInfoWindowClickListener(this)

            // First clustering pass for any items that were added during super.onMapReady.
            manager.cluster()
        }
    }

    /**
     * Runs in the view lifecycle scope, so it is cancelled with the view. It first fits every
     * course on screen, then after a second zooms to the user's last location together with the
     * nearest course.
     */
    override fun repositionCamera(map: GoogleMap) {
        viewLifecycleOwner.lifecycleScope.launch {
            var update: CameraUpdate
            val builder = LatLngBounds.builder()
            for (c in courses) {
                builder.include(c.location.toLatLng())
            }
            for (c in serverCourses) {
                val location = c.location!!
                builder.include(LatLng(location.latitudeE6 * 1e-6, location.longitudeE6 * 1e-6))
            }

            // LatLngBounds.Builder.build throws when no point was included, so with no courses the
            // camera goes to the last location at zoom 17, or is reset if that location is
            // unknown.
            if (!builder.hasPoints()) {
                Timber.w("Failed to zoom to courses")

                val location = lastLocation()
                if (location != null) {
                    update = CameraUpdateFactory.newLatLngZoom(location.asLatLng(), 17f)
                    map.moveCamera(update)
                } else {
                    map.resetCamera(cameraPadding())
                }
            } else {
                update = CameraUpdateFactory.newLatLngBounds(builder.build(), cameraPadding())
                map.moveCamera(update)

                val loc = lastLocation()

                // Without a known location the fit-all view is kept.
                if (loc == null) {
                    return@launch
                }

                // The one-second pause keeps the fit-all view on screen before the animation
                // starts.
                delay(1000)

                val gpsLocation = GpsLocation(loc)

                // Local and server locations are searched together by distance to the user, so a
                // course 500 m away is chosen over one 2 km away.
                val nearest = (courses.map { it.location } + serverCourses.map { toGpsLocation(it.location) }).minByOrNull {
                    distFrom(
                        it,
                        gpsLocation
                    )
                } ?: return@launch

                // Bounds from just two points, the nearest course and the user, so both end up on
                // screen with the camera padding.
                val pts = arrayOf(nearest.toLatLng(), loc.asLatLng())
                update = CameraUpdateFactory.newLatLngBounds(pts.toBounds(), cameraPadding())

                map.animateCamera(update)
            }
        }
    }

    override fun onMyLocationButtonClick(): Boolean {
        Timber.d("onMyLocationButtonClick")
        val ctx = context
        // The toast is shown only while the fragment is attached to a context.
        if (ctx != null) { // fragment exists
            showToast(ctx, R.string.map_acquiring_location)
        }
        // Returning false keeps the default behaviour of moving the camera to the user's location.
        return false
    }

    /**
     * A local course opens its details at once. A server course shows a loading dialog and is
     * downloaded in the view lifecycle scope, and onDownloaded then opens the details of the
     * downloaded course. Any other item is only tracked.
     */
    private fun onCourseSelected(item: ClusterItem) {
        trackEvent("Course selected")

        if (item is CourseClusterItem) {
            Timber.d("User clicked course %s", item.course)

            findNavController().navigate(SelectCourseFromMapDirections.toCourseDetails(item.course))
        } else if (item is ServerCourseClusterItem) {
            Timber.d("User clicked course %s", item.entity)
            val entity = item.entity
            val onDownloaded: (Course) -> Unit = { downloadedCourse ->
                findNavController().navigate(SelectCourseFromMapDirections.toCourseDetails(downloadedCourse))
            }
            LoadingDialogs.show(this, R.string.downloading_course)

            viewLifecycleOwner.lifecycleScope.launch {
                downloadCourse(this@SelectCourseFromMap, entity, onDownloaded)
            }
        }
    }

    /**
     * Copies each item's title and snippet onto its marker before the default rendering, so info
     * windows show the course name and details.
     */
    class ClusterMarkerRenderer(
        context: Context,
        googleMap: GoogleMap,
        clusterManager: ClusterManager<ClusterItem>
    ) :
        DefaultClusterRenderer<ClusterItem>(context, googleMap, clusterManager) {

        override fun onBeforeClusterItemRendered(courseMarker: ClusterItem, markerOptions: MarkerOptions) {
            markerOptions.title(courseMarker.title)
            markerOptions.snippet(courseMarker.snippet)

            super.onBeforeClusterItemRendered(courseMarker, markerOptions)
        }
    }

    override fun getScreenName(): String {
        return "SelectCourseFromMap"
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
