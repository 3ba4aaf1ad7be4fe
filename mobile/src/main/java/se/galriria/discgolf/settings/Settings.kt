package se.galriria.discgolf.settings

import android.app.Application
import android.content.Context
import androidx.core.content.edit
import com.google.android.gms.maps.GoogleMap
import discgolf.core.app.prefs.WeatherUnit
import javax.inject.Inject
import java.util.concurrent.TimeUnit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import se.galriria.discgolf.R
import javax.inject.Singleton
import regions.Countries
import regions.States
import se.galriria.discgolf.domain.location.CountryAndState
import se.galriria.discgolf.settings.display.Orientation
import se.galriria.discgolf.settings.display.ScreenOnMode

/**
 * The user's settings, kept in shared preferences.
 */
@Singleton
class Settings @Inject constructor(app: Application) {
    private val prefs = app.getSharedPreferences("settings", Context.MODE_PRIVATE)

    /** The country's id (its position in the country list plus one), 0 while not set. */
    var country: Int
        get() = prefs.getInt("country", 0)
        set(value) = prefs.edit { putInt("country", value) }

    /** The state's id, used only for the one country whose courses keep a state. */
    var state: Int
        get() = prefs.getInt("state", 0)
        set(value) = prefs.edit { putInt("state", value) }

    /**
     * Whether courses can be looked up: a country is set, and a state where the country needs one.
     */
    fun hasLocation(): Boolean =
        country > 0 && (CountryAndState(country, state).normalizedStateId > 0 || country != US)

    /** How maps are drawn, one of GoogleMap's map types. */
    val mapType: Int
        get() = prefs.getInt("map_type", GoogleMap.MAP_TYPE_NORMAL)

    /** The signed-in user's id, null while signed out. */
    val userId: String?
        get() = prefs.getString("user_id", null)

    fun isLoggedIn() = userId != null

    // Course screens: where the server's course list is taken from, and when it last was.
    val isCountrySet: Boolean get() = country > 0

    val isUs: Boolean get() = country == US

    /** Whether the state is set, or the country needs none. */
    val isStateSet: Boolean get() = !isUs || CountryAndState(country, state).normalizedStateId > 0

    val countryName: String? get() = Countries.getList().getOrNull(country - 1)?.name

    val stateName: String? get() = States.getList().getOrNull(state - 1)?.name

    val courseSync = CourseSync()

    /** What the course maps show. */
    val showCircles: Boolean get() = prefs.getBoolean("map_show_circles", true)
    val showPolylines: Boolean get() = prefs.getBoolean("map_show_polylines", true)
    val showMarkers: Boolean get() = prefs.getBoolean("map_show_markers", true)
    val showRouteLines: Boolean get() = prefs.getBoolean("map_show_route_lines", true)

    /** Where a new course starts on the hole editor's grid. */
    val defaultStartX: Int get() = prefs.getInt("default_start_x", 0)
    val defaultStartY: Int get() = prefs.getInt("default_start_y", 0)

    /** Distances in the user's unit, as the course screens show them. */
    val distanceUnits: DistanceUnitConverter get() = DistanceUnitConverter(distanceFormatter)

    inner class CourseSync {
        /** When the server's courses were last fetched, in milliseconds; 0 for never. */
        var lastSyncDate: Long
            get() = prefs.getLong("course_sync", 0L)
            set(value) = prefs.edit { putLong("course_sync", value) }
    }
    /** The signed-in account's storage id, null while signed out. */
    val fileId: String?
        get() = prefs.getString("file_id", null)

    // Game screens (scorecard, results): units, and how the scorecard keeps the screen.
    var distanceUnit: DistanceFormatter.DistanceUnit
        get() = DistanceFormatter.DistanceUnit.entries[prefs.getInt("distance_unit", 0)]
        set(value) = prefs.edit { putInt("distance_unit", value.ordinal) }

    val distanceFormatter: DistanceFormatter
        get() = DistanceFormatter(distanceUnit)

    fun distanceFormatter() = distanceFormatter

    /** Whether maps draw the lines from each basket to the next tee. */
    val showLines: Boolean
        get() = prefs.getBoolean("map_show_lines", true)

    /** Whether the throws map circles each throw. */
    val showThrowCircles: Boolean
        get() = prefs.getBoolean("map_show_throw_circles", true)

    var screenOnMode: ScreenOnMode
        get() = ScreenOnMode.entries[prefs.getInt("screen_mode", 0)]
        set(value) = prefs.edit { putInt("screen_mode", value.ordinal) }

    var orientation: Orientation
        get() = Orientation.entries[prefs.getInt("screen_orientation", 0)]
        set(value) = prefs.edit { putInt("screen_orientation", value.ordinal) }

    // Log in and backups
    /** Keeps the user signed in, under the id the server knows the user by. */
    fun signIn(id: String) = prefs.edit { putString("user_id", id).putString("file_id", id) }

    /** When the server last synced with the phone, in the server's milliseconds; 0 for never. */
    var serverSyncDate: Long
        get() = prefs.getLong("server_sync_date", 0L)
        set(value) = prefs.edit { putLong("server_sync_date", value) }

    // Settings screen
    var autoplayHoles by flag("autoplay_holes", true)
    var updateParWithThrows by flag("update_par_with_throws", true)
    var showPlayerParSum by flag("show_player_par_sum", true)
    var showPlayerOrder by flag("show_player_order", false)
    var vibration by flag("vibration", true)
    var finishEarlyAlert by flag("finish_early_alert", true)

    var screenMode: ScreenOnMode by this::screenOnMode

    var screenOrientation: Orientation by this::orientation

    var weatherUnit: WeatherUnit
        get() = WeatherUnit.valueOf(prefs.getString("weather_unit", null) ?: WeatherUnit.METRIC.name)
        set(value) = prefs.edit { putString("weather_unit", value.name) }

    /** Milliseconds between location updates while scoring; 0 turns them off. */
    val gpsInterval: Long
        get() = prefs.getLong("gps_interval", 5_000L)

    fun updateGpsInterval(interval: Long) = prefs.edit { putLong("gps_interval", interval) }

    /** Writes the ids of the messages shown; the other values are written as they are set. */
    fun save() = prefs.edit { putStringSet("viewed_message_ids", viewedMessageIds.mapTo(HashSet()) { it.toString() }) }

    /** Whether the user has set the country whose courses to use. */
    fun hasFixedLocation() = country > 0

    fun locationText(context: Context): String =
        if (hasFixedLocation()) CountryAndState(country, state).toString() else context.getString(R.string.setting_location_not_set)

    private fun flag(key: String, default: Boolean) = object : ReadWriteProperty<Any?, Boolean> {
        override fun getValue(thisRef: Any?, property: KProperty<*>) = prefs.getBoolean(key, default)
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) = prefs.edit { putBoolean(key, value) }
    }

    // System messages (the older message service): the ids of those shown, and when it last looked.
    val viewedMessageIds: MutableSet<Long> by lazy {
        prefs.getStringSet("viewed_message_ids", null).orEmpty().mapTo(HashSet()) { it.toLong() }
    }

    val messageCheck = MessageCheck()

    inner class MessageCheck {
        /** Messages are looked for once a day. */
        fun isDue() = System.currentTimeMillis() - prefs.getLong("message_check", 0L) >= TimeUnit.DAYS.toMillis(1)

        fun markChecked() = prefs.edit { putLong("message_check", System.currentTimeMillis()) }
    }

    companion object {
        const val US = 236
    }
}
