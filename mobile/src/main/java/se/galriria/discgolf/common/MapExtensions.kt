/*
 * Converts places between the app's GpsLocation, Android's Location and the maps' LatLng, gathers
 * holes and courses into camera bounds, and draws a course on a GoogleMap. A hole is drawn as a
 * line from tee to basket, with a square at each end, a numbered marker on the tee and a putting
 * circle round the basket. The way between holes is a thinner route line with a hidden distance
 * label half-way along it. The z-indexes keep holes above routes, and route labels just above
 * their own line. Many functions only forward to another one under a further name, so changing the
 * target changes every caller of those names.
 */
package se.galriria.discgolf.common

import android.content.Context
import android.graphics.Color
import android.location.Location
import android.view.View
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.SphericalUtil
import com.google.maps.android.ui.IconGenerator
import se.galriria.discgolf.common.ui.BaseFragment
import se.galriria.discgolf.lite.R
import se.galriria.discgolf.model.Course
import se.galriria.discgolf.model.GpsLocation
import se.galriria.discgolf.model.Hole
import se.galriria.discgolf.model.decimalLatitude
import se.galriria.discgolf.model.decimalLongitude
import se.galriria.discgolf.model.isSet
import se.galriria.discgolf.util.dpToPx

/*
 * The course maps' helpers: places, bounds, the camera and the shapes that draw a course.
 */

fun GpsLocation.toLatLng() = LatLng(decimalLatitude, decimalLongitude)

/**
 * Builds a new LatLng on each read; nothing is cached.
 */
val GpsLocation.latLng: LatLng get() = toLatLng()

fun Location.toLatLng() = LatLng(latitude, longitude)

val Location.latLng: LatLng get() = toLatLng()

fun Location.asLatLng() = toLatLng()

fun LatLng.toGpsLocation() = GpsLocation(latitude, longitude)

/** Whether the builder was given a place; building one without throws. */
fun LatLngBounds.Builder.hasPoints(): Boolean = runCatching { build() }.isSuccess

fun LatLngBounds.Builder.hasValidBounds() = hasPoints()

val LatLngBounds.Builder.hasLocations: Boolean get() = hasPoints()

/**
 * An empty array throws on build, as a builder given no place does.
 */
fun Array<LatLng>.toBounds(): LatLngBounds = LatLngBounds.builder().also { builder -> forEach { builder.include(it) } }.build()

/** Adds the hole's tee and basket, those that are set. */
fun Hole.includeHole(builder: LatLngBounds.Builder) {
    // A tee or basket that is not set is skipped, so it cannot pull the bounds away from the
    // course.
    if (start.isSet()) builder.include(start.toLatLng())
    if (end.isSet()) builder.include(end.toLatLng())
}

/** Adds the course's holes, or its location when no hole is placed. */
fun Course.addToBounds(builder: LatLngBounds.Builder) {
    // The location is a fallback only: it is checked after the holes, and it is also skipped when
    // the caller's builder already held places. Example: a course with no placed hole and a set
    // location gives bounds of that one place.
    holes.forEach { it.includeHole(builder) }
    if (!builder.hasPoints() && location.isSet()) builder.include(location.toLatLng())
}

/**
 * The JVM name below is needed because the extension above and the function below would both
 * compile to a static includeCourse(Course, Builder).
 */
fun Course.includeCourse(builder: LatLngBounds.Builder) = addToBounds(builder)

@JvmName("includeCourseInBounds")
fun includeCourse(course: Course, builder: LatLngBounds.Builder) = course.addToBounds(builder)

/** The whole world, for a map with nothing to show. */
fun GoogleMap.moveToDefault(padding: Int) = moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(0.0, 0.0), 2f))

/**
 * Like the two functions after it, this passes its padding on to moveToDefault.
 */
fun GoogleMap.moveToDefaultView(padding: Int) = moveToDefault(padding)

fun GoogleMap.zoomToDefault(padding: Int) = moveToDefault(padding)

fun GoogleMap.resetCamera(padding: Int) = moveToDefault(padding)

/** The text of a marker's label, without surrounding blanks. */
fun String.formatIconText(): String = trim()

/** A round icon in the colour with the text in white, e.g. a hole's number. */
fun createMarkerIcon(context: Context, color: Int, text: String, fontSize: Float): BitmapDescriptor {
    // The icon is the library's bubble, with the colour as its background and the text styled by
    // MarkerIconText.
    val generator = IconGenerator(context)
    generator.setColor(color)
    generator.setTextAppearance(R.style.MarkerIconText)
    return BitmapDescriptorFactory.fromBitmap(generator.makeIcon(text))
}

/** The shapes of a placed hole: the tee and basket areas, its numbered marker and the circle around its basket. */
class HoleShapes(val tee: Polygon, val pin: Polygon, val marker: Marker, val circle: Circle)

/**
 * The four corners lie the given metres from the centre at headings 45, 135, 225 and 315 degrees,
 * so the side is metres times √2. Example: 3.0 gives a tee square about 4.24 m wide.
 */
private fun square(center: LatLng, meters: Double) = (0 until 4).map { SphericalUtil.computeOffset(center, meters, 45.0 + 90 * it) }.toTypedArray()

/**
 * The z-indexes stack the marker (1.2) over the squares (1.1), over the line and the circle (1).
 * The line is not among the returned shapes, so a caller cannot remove it through them.
 */
fun drawHole(map: GoogleMap, context: Context, hole: Hole, color: Int): HoleShapes {
    val tee = hole.start.toLatLng()
    val pin = hole.end.toLatLng()
    val width = context.resources.getDimension(R.dimen.map_line_width)
    map.addPolyline(PolylineOptions().add(tee, pin).color(color).width(width).zIndex(1f))
    // The tee square is 3 m and the basket square 2 m. Both are clickable, as the circle is, so
    // taps on them reach the map's click listeners.
    return HoleShapes(
        tee = map.addPolygon(PolygonOptions().add(*square(tee, 3.0)).fillColor(color).strokeColor(color).clickable(true).zIndex(1.1f)),
        pin = map.addPolygon(PolygonOptions().add(*square(pin, 2.0)).fillColor(Color.WHITE).strokeColor(color).clickable(true).zIndex(1.1f)),
        marker = map.addMarker(MarkerOptions().position(tee).anchor(0.5f, 0.5f).zIndex(1.2f)
            .icon(createMarkerIcon(context, color, hole.number.toString(), context.resources.getDimension(R.dimen.map_distance_marker_font_size))))!!,
        circle = map.addCircle(CircleOptions().center(pin).radius(PUTT_CIRCLE_METERS).strokeColor(color).clickable(true).zIndex(1f)),
    )
}

/** The putting circle around a basket, in metres. */
private const val PUTT_CIRCLE_METERS = 10.0

/**
 * An unset place gives null and adds nothing. A set one gets a white outline with no fill.
 */
fun createCircle(map: GoogleMap, location: GpsLocation): Circle? = location.takeIf { it.isSet() }?.let {
    map.addCircle(CircleOptions().center(it.toLatLng()).radius(PUTT_CIRCLE_METERS).strokeColor(Color.WHITE).zIndex(1f))
}

/** The way from a basket to the next tee. */
fun GoogleMap.addRouteLine(context: Context, from: LatLng, to: LatLng, zIndexOffset: Float): Polyline =
    addPolyline(PolylineOptions().add(from, to).clickable(true).zIndex(0.5f + zIndexOffset)
        .color(ContextCompat.getColor(context, R.color.map_route_line_color))
        .width(context.resources.getDimension(R.dimen.map_line_width) / 2))

fun addRoute(map: GoogleMap, context: Context, from: LatLng, to: LatLng, zIndexOffset: Float) = map.addRouteLine(context, from, to, zIndexOffset)

/** A label half-way along a line, hidden until the line is tapped. */
fun GoogleMap.addDistanceMarker(context: Context, from: LatLng, to: LatLng, text: String, fontSize: Float): Marker {
    val generator = IconGenerator(context)
    generator.setTextAppearance(R.style.IconGenText)
    // The midpoint is taken along the great circle between the two places, at fraction 0.5.
    return addMarker(MarkerOptions().position(SphericalUtil.interpolate(from, to, 0.5)).anchor(0.5f, 0.5f)
        .icon(BitmapDescriptorFactory.fromBitmap(generator.makeIcon(text))))!!
}

fun GoogleMap.addRouteDistanceMarker(context: Context, from: LatLng, to: LatLng, text: String, zIndexOffset: Float): Marker =
    addDistanceMarker(context, from, to, text, context.resources.getDimension(R.dimen.map_distance_marker_font_size)).apply {
        // This sits 0.1 above its route line, which is at 0.5 plus the same offset. Example:
        // offset 0 puts the line at 0.5 and the label at 0.6, both below a hole's line at 1.
        zIndex = 0.6f + zIndexOffset
        // The label starts hidden; the caller shows it, e.g. when the line is tapped.
        isVisible = false
    }

fun addRouteText(map: GoogleMap, context: Context, from: LatLng, to: LatLng, text: String, zIndexOffset: Float) =
    map.addRouteDistanceMarker(context, from, to, text, zIndexOffset)

/**
 * Null when the fragment has no activity or its activity is not an AppCompatActivity.
 */
fun Fragment.supportActionBar(): ActionBar? = (activity as? AppCompatActivity)?.supportActionBar

fun Fragment.getActionBar(): ActionBar? = supportActionBar()

/**
 * Renamed for the JVM, since Fragment.getActionBar() would compile to the same static signature.
 */
@JvmName("actionBarOf")
fun getActionBar(fragment: Fragment): ActionBar? = fragment.supportActionBar()

fun getColor(context: Context, @ColorRes color: Int) = ContextCompat.getColor(context, color)

fun Context.getColorCompat(@ColorRes color: Int) = ContextCompat.getColor(this, color)

/**
 * A short toast; showErrorToast below shows the long one.
 */
fun Context.showToast(@StringRes message: Int) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

fun Context.showErrorToast(@StringRes message: Int) = Toast.makeText(this, message, Toast.LENGTH_LONG).show()

/**
 * Renamed for the JVM, since Context.showToast compiles to the same static showToast(Context,
 * int).
 */
@JvmName("toast")
fun showToast(context: Context, @StringRes message: Int) = context.showToast(message)

/**
 * Does nothing for a fragment that is not a BaseFragment.
 */
fun Fragment.trackEvent(action: String) {
    (this as? BaseFragment)?.logEvent(action)
}

fun dpToPx(context: Context, dp: Int): Float = context.dpToPx(dp)

/** Runs the block once the view has its size. */
fun runAfterLayout(view: View, block: () -> Unit) = view.doOnLayout { block() }

/**
 * Null values are dropped, so the block only ever receives a non-null T.
 */
fun <T : Any> LiveData<out T?>.observeNotNull(owner: LifecycleOwner, block: (T) -> Unit) = observe(owner) { if (it != null) block(it) }
