/*
 * Owns the Preferences DataStore in the settings file and exposes each setting as a cold flow.
 * Each flow collects dataStore.data through a PreferenceMapper with a fixed selector: the keys and
 * defaults live in the companion, and the lookup lives in the mapper. distinctUntilChanged stops a
 * setting from re-emitting when some other preference changes. DistanceUnitStore.current holds the
 * saved unit only after initialize has run.
 */
package app.prefs

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import app.units.DistanceUnit
import app.units.DistanceUnitState
import app.units.DistanceUnitStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import se.galriria.discgolf.wear.R

class SettingsRepository (context: Context) {

    /**
     * On the first read, DataStore copies the values from the DGWear SharedPreferences into the
     * new store.
     */
    val migrations = listOf(SharedPreferencesMigration(context, "DGWear"))

    companion object {

        @JvmField
        val orientationKey =
            intPreferencesKey("orientation")

        @JvmField
        val autoplayHolesKey =
            booleanPreferencesKey("autoplay_holes")

        @JvmField
        val showTotalParSumKey =
            booleanPreferencesKey("show_total_player_par_sum")

        @JvmField
        val distanceUnitKey =
            intPreferencesKey("distance_unit")

        @JvmField
        val gpsIntervalKey =
            longPreferencesKey("gps_interval")

        @JvmField
        val screenModeKey =
            intPreferencesKey("screen_mode")

        @JvmField
        val dateFormatKey =
            intPreferencesKey("date_format")

        // This default is an Int ordinal, because distanceUnitKey stores ints. The screen and date
        // defaults are enum constants, and the mapper takes their ordinal.
        @JvmField
        val defaultDistanceUnit =
            DistanceUnit.METER.ordinal

        @JvmField
        val defaultScreenMode =
            ThemeSetting.AUTO

        @JvmField
        val defaultDateFormat =
            DateFormatter.TIME_AGO
    }

    /**
     * DataStore allows only one active instance per file, so this class should be built once per
     * process.
     */
    val dataStore: DataStore<Preferences> =
        PreferenceDataStoreFactory.create(
            migrations = migrations,
            produceFile = { context.preferencesDataStoreFile("settings") }
        )

    /**
     * Each selector must match a branch in PreferenceMapper. The numbers do not follow declaration
     * order: screenMode uses 5 and screenOrientation uses 4.
     */
    @JvmField
    val autoplayHoles =
        flow<Any?> { dataStore.data.collect(PreferenceMapper(this, 0)) }
            .distinctUntilChanged()

    @JvmField
    val showTotalParSum =
        flow<Any?> { dataStore.data.collect(PreferenceMapper(this, 1)) }
            .distinctUntilChanged()

    @JvmField
    val distanceUnit =
        flow<Any?> { dataStore.data.collect(PreferenceMapper(this, 2)) }
            .distinctUntilChanged()

    /**
     * Loads the interval choices from resources and widens each int to Long, so they compare equal
     * to the Long values gpsInterval emits.
     */
    @JvmField
    val gpsIntervals =
        context.resources.getIntArray(R.array.gps_interval)
            .map(Int::toLong) as ArrayList<Long>

    @JvmField
    val gpsInterval =
        flow<Any?> { dataStore.data.collect(PreferenceMapper(this, 3)) }
            .distinctUntilChanged()

    @JvmField
    val screenMode =
        flow<Any?> { dataStore.data.collect(PreferenceMapper(this, 5)) }
            .distinctUntilChanged()

    @JvmField
    val dateFormat =
        flow<Any?> { dataStore.data.collect(PreferenceMapper(this, 6)) }
            .distinctUntilChanged()

    @JvmField
    val screenOrientation =
        flow<Any?> { dataStore.data.collect(PreferenceMapper(this, 4)) }
            .distinctUntilChanged()

    /**
     * Reads the stored settings once, which copies over the old preferences, and formats distances
     * in the stored unit from then on.
     */
    suspend fun initialize() {
        // first() gives the stored ordinal, or METER's ordinal when the key is unset, so a fresh
        // install formats in DistanceUnit.METER.
        DistanceUnitStore.current = DistanceUnitState(DistanceUnit.entries[distanceUnit.first() as Int])
    }
}
