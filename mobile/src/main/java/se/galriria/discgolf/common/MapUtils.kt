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
import com.google.android.gms.maps.model.LatLng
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
