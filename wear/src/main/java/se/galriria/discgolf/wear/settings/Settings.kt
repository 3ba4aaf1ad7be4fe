package se.galriria.discgolf.wear.settings

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import app.prefs.SettingsRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import se.galriria.discgolf.wear.WearApp

/**
 * The watch's settings as the older scorecard screen reads them: by their stored names, as they
 * stand when the screen opens.
 */
class Settings(context: Context) {
    private val stored: Preferences = runBlocking { (context.applicationContext as WearApp).appComponent.dataStore.data.first() }

    val preferences = StoredPreferences(stored)

    /** Milliseconds between location updates; 0 turns location off. */
    val locationInterval: Long get() = stored[SettingsRepository.gpsIntervalKey] ?: 10000L
}

/** A setting that was never changed reads as the caller's default. */
class StoredPreferences(private val stored: Preferences) {
    fun getInt(key: String, defValue: Int) = stored[intPreferencesKey(key)] ?: defValue

    fun getBoolean(key: String, defValue: Boolean) = stored[booleanPreferencesKey(key)] ?: defValue
}
