package se.galriria.discgolf.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import kotlin.math.PI
import kotlin.math.ln
import kotlin.math.tan
import se.galriria.discgolf.lite.R
import se.galriria.discgolf.model.GpsLocation
import se.galriria.discgolf.model.Hole
import se.galriria.discgolf.model.decimalLatitude
import se.galriria.discgolf.model.decimalLongitude
import se.galriria.discgolf.model.isSet

/** The latitude's place on the Web Mercator map, in radians from the equator. */
fun Double.toMercatorY(): Double = ln(tan(PI / 4 + Math.toRadians(this) / 2))

fun GoogleMap.moveCamera(position: CameraPosition) = moveCamera(CameraUpdateFactory.newCameraPosition(position))

/** Takes the hole's tee and basket, where set, into the bounds. */
fun Hole.include(bounds: LatLngBounds.Builder) {
    if (start.isSet()) bounds.include(start.toLatLng())
    if (end.isSet()) bounds.include(end.toLatLng())
}

/** A round marker in the colour with the text in white, e.g. a hole's number. */
fun Context.createMarkerIcon(color: Int, text: String, fontSize: Float): BitmapDescriptor {
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = fontSize; textAlign = Paint.Align.CENTER }
    val size = (fontSize * 2).toInt()
    val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint.apply { this.color = color })
    canvas.drawText(text, size / 2f, size / 2f - (paint.descent() + paint.ascent()) / 2, paint.apply { this.color = Color.WHITE })
    return BitmapDescriptorFactory.fromBitmap(bitmap)
}

/** A line between two places, in the map's line colour, at the given height among the map's shapes. */
fun GoogleMap.drawLine(context: Context, from: LatLng, to: LatLng, zIndex: Float): Polyline =
    addPolyline(
        PolylineOptions().add(from, to)
            .color(ContextCompat.getColor(context, R.color.map_default_line_color))
            .width(context.resources.getDimension(R.dimen.map_line_width))
            .zIndex(zIndex)
    )

/** A mapped hole: its tee, with the hole's number, its basket and the line of play between them. */
fun GoogleMap.drawHole(context: Context, hole: Hole, color: Int) {
    val tee = hole.start.toLatLng()
    val basket = hole.end.toLatLng()
    val fontSize = context.resources.getDimension(R.dimen.map_distance_marker_font_size)
    addMarker(MarkerOptions().position(tee).icon(context.createMarkerIcon(color, hole.number.toString(), fontSize)).anchor(0.5f, 0.5f).zIndex(1.4f))
    addMarker(MarkerOptions().position(basket).title(context.getString(R.string.map_basket, hole.number)))
    drawLine(context, tee, basket, 1f)
}
