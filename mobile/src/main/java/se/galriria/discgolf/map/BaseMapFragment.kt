package se.galriria.discgolf.map

import android.annotation.SuppressLint
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.discgolf.ui.databinding.FragmentMapBinding
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withTimeoutOrNull
import se.galriria.discgolf.lite.R
import se.galriria.discgolf.settings.Settings
import se.galriria.discgolf.util.setVisible

/**
 * Base of the course maps: a map below a toolbar. Once the map is ready it draws the screen's
 * shapes (the draw hooks), shows what the settings ask for and places the camera; the help in the
 * menu explains what is drawn.
 */
abstract class BaseMapFragment : MapFragment() {
    /** Set between onCreateView and onDestroyView. */
    var binding: FragmentMapBinding? = null

    val map: GoogleMap? get() = googleMap

    /** Room kept around what the camera frames, in pixels. */
    protected open var padding = 0

    val mapPadding: Int @JvmName("mapPaddingPx") get() = padding

    fun getMapPadding(): Int = padding

    fun cameraPadding(): Int = padding

    fun cameraUpdatePadding(): Int = padding

    override fun getMapView(): MapView = binding!!.map

    /** The settings the map's texts follow. */
    fun requireComponent(): Settings = settings

    abstract fun getHelpInfo(): HelpInfo

    abstract fun repositionCamera(map: GoogleMap)

    /** The draw hooks, called in this order on each drawing. */
    open fun drawHoles(map: GoogleMap) {}

    open fun drawCourses(googleMap: GoogleMap) {}

    open fun addMarkers(googleMap: GoogleMap) {}

    /** Forget the shapes of the last drawing; the map itself is cleared before. */
    open fun clearMapState() {}

    open fun clearMapObjects() {}

    open fun clearMarkers() {}

    /** Shows or hides the shapes the settings turn on or off. */
    open fun updateVisibility() {}

    /** Maps that draw players' shapes name their colours here and let the user pick whose show. */
    open val hasPlayerLegend: Boolean get() = false

    open fun showPlayerLegend() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        padding = resources.getDimensionPixelSize(R.dimen.map_hole_zoom_padding)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentMapBinding.inflate(inflater, container, false).also {
            binding = it
            it.placeMarker.setVisible(false)
            it.addMarker.setVisible(false)
            it.autoUpdateLocation.setVisible(false)
        }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = requireActivity() as AppCompatActivity
        activity.setSupportActionBar(binding!!.toolbar)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding!!.toolbar.setNavigationOnClickListener(navigateUpListener)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMap: GoogleMap) {
        super.onMapReady(googleMap)
        googleMap.mapType = settings.mapType
        googleMap.isMyLocationEnabled = hasLocationPermission()
        redraw()
        repositionCamera(googleMap)
    }

    /** Draws the screen's shapes anew. */
    fun redraw() {
        val map = googleMap ?: return
        map.clear()
        clearMapState()
        clearMapObjects()
        clearMarkers()
        drawHoles(map)
        drawCourses(map)
        addMarkers(map)
        updateVisibility()
    }

    fun refreshMarkers(repositionCamera: Boolean) {
        redraw()
        if (repositionCamera) googleMap?.let { repositionCamera(it) }
    }

    /** The device's last known location, or null without the permission or a location. */
    @SuppressLint("MissingPermission")
    suspend fun lastLocation(): Location? {
        if (!hasLocationPermission()) return null
        return withTimeoutOrNull(5_000) { LocationServices.getFusedLocationProviderClient(requireContext()).lastLocation.await() }
    }

    suspend fun awaitLocation(): Location? = lastLocation()

    suspend fun getCurrentLocation(): Location? = lastLocation()

    /** Says briefly what just happened, above the map. */
    fun showStatus(text: String) {
        val status = binding?.status ?: return
        status.text = text
        status.setVisible(true)
        status.removeCallbacks(hideStatus)
        status.postDelayed(hideStatus, 3_000)
    }

    private val hideStatus = Runnable { binding?.status?.setVisible(false) }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.add(Menu.NONE, R.id.map_help, Menu.NONE, R.string.general_help)
        if (hasPlayerLegend) menu.add(Menu.NONE, R.id.map_player_legend, Menu.NONE, R.string.setting_map_player_legend)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.map_player_legend) return true.also { showPlayerLegend() }
        if (item.itemId != R.id.map_help) return super.onOptionsItemSelected(item)
        val help = getHelpInfo()
        val text = (listOf(getString(help.intro)) + help.items.map { getString(it) } + help.legend.mapIndexed { i, name -> "${i + 1}. $name" })
        AlertDialog.Builder(requireContext()).setTitle(help.title).setMessage(text.joinToString("\n\n"))
            .setPositiveButton(android.R.string.ok, null).show()
        return true
    }
}
