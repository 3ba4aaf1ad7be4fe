package se.galriria.discgolf.common

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import app.modules.discgolf.common.getPhotoUri
import androidx.core.content.ContextCompat
import application.AppVersion
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartModel
import se.galriria.discgolf.lite.R
import se.galriria.discgolf.util.toHexColor
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import se.galriria.discgolf.BuildConfig
import se.galriria.discgolf.model.GpsLocation
import se.galriria.discgolf.model.decimalLatitude
import se.galriria.discgolf.model.decimalLongitude

object MapUtils {
    /** The app's version name and code, e.g. "8.34 (834215)". */
    fun getAppInfo(context: Context): String = "${AppVersion.name(context)} (${BuildConfig.VERSION_CODE})"

    /** Whether the app may use the fine or the coarse location. */
    fun hasLocationPermission(context: Context): Boolean =
        listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).any {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }

    fun toLatLng(location: Location) = LatLng(location.latitude, location.longitude)

    fun courseLocationToLatLng(location: GpsLocation) = LatLng(location.decimalLatitude, location.decimalLongitude)

    fun toLatLng(location: GpsLocation) = courseLocationToLatLng(location)

    /** A tappable line between two places in the colour, e.g. a player's throw. */
    fun drawLine(map: GoogleMap, context: Context, from: LatLng, to: LatLng, color: Int): Polyline =
        map.addPolyline(PolylineOptions().add(from, to).clickable(true).color(color).zIndex(2f)
            .width(context.resources.getDimension(R.dimen.map_line_width)))

    /** The line's length half-way along it; a tap hides it. */
    fun addDistanceMarker(map: GoogleMap, context: Context, to: LatLng, from: LatLng, text: String): Marker =
        map.addDistanceMarker(context, from, to, text, context.resources.getDimension(R.dimen.map_distance_marker_font_size))

    /** The putting circle around the place, none when it is not set. */
    fun drawCircle(map: GoogleMap, location: GpsLocation): Circle? = createCircle(map, location)

    /** A dot in the colour where a disc landed. */
    fun drawThrowCircle(map: GoogleMap, context: Context, latLng: LatLng, color: Int): Circle =
        map.addCircle(CircleOptions().center(latLng).radius(THROW_CIRCLE_METERS).fillColor(color).strokeColor(color).zIndex(2.5f))

    private const val THROW_CIRCLE_METERS = 1.5

    /** The uri of a photo file of the app, such as a player's thumb. */
    fun thumbUri(context: Context, path: String?): Uri? = getPhotoUri(context, path)

    fun applyCameraPosition(map: GoogleMap, position: CameraPosition) = map.moveCamera(CameraUpdateFactory.newCameraPosition(position))

    /** A chart in the app's colours, with no legend title; the caller gives its type, titles and series. */
    fun createChartModel(context: Context): AAChartModel = AAChartModel()
        .backgroundColor(toHexColor(ContextCompat.getColor(context, R.color.card_background)))
        .colorsTheme(PLAYER_COLORS)
        .legendEnabled(true)

    /** The players' colours in charts, in the players' order. */
    val PLAYER_COLORS = arrayOf<Any>("#2E7D32", "#F9A825", "#1565C0", "#C62828", "#6A1B9A", "#00838F")
}
