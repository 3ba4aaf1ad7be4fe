package discgolf.core.app.prefs

/** Units of the weather shown: temperature and wind speed. */
enum class WeatherUnit { METRIC, IMPERIAL }

/** The intervals between location updates offered in the settings, in milliseconds; 0 is off. */
val gpsIntervals: List<Long> = listOf(0L, 1_000L, 2_000L, 5_000L, 10_000L, 30_000L)
