// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served), whose
// server can't be reached here. It keeps the defaults the app sets from its XML resource; a fetch
// gets nothing new, so the defaults stay in effect.
package com.google.firebase.remoteconfig

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfig internal constructor(private val context: Context) {
    private val defaults = mutableMapOf<String, String>()
    var configSettings = FirebaseRemoteConfigSettings(DEFAULT_FETCH_INTERVAL_SECONDS)
        private set

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        configSettings = settings
        return Tasks.forResult(null)
    }

    /**
     * Reads a defaults map: <defaultsMap><entry><key>k</key><value>v</value></entry>...
     */
    fun setDefaultsAsync(resourceId: Int): Task<Void?> {
        val parser = context.resources.getXml(resourceId)
        var tag: String? = null
        var key: String? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> tag = parser.name
                XmlPullParser.END_TAG -> tag = null
                XmlPullParser.TEXT -> when (tag) {
                    "key" -> key = parser.text.trim()
                    "value" -> key?.let { defaults[it] = parser.text.trim() }
                }
            }
        }
        parser.close()
        return Tasks.forResult(null)
    }

    /** Completes with false: no newer values were activated. */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    fun getString(key: String): String = defaults[key] ?: ""

    fun getLong(key: String): Long = defaults[key]?.toLongOrNull() ?: 0L

    fun getBoolean(key: String): Boolean = defaults[key].toBoolean()

    companion object {
        const val DEFAULT_FETCH_INTERVAL_SECONDS = 43200L
        private var instance: FirebaseRemoteConfig? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): FirebaseRemoteConfig =
            instance?.takeIf { it.context === context.applicationContext }
                ?: FirebaseRemoteConfig(context.applicationContext).also { instance = it }
    }
}

class FirebaseRemoteConfigSettings(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        var minimumFetchIntervalInSeconds = FirebaseRemoteConfig.DEFAULT_FETCH_INTERVAL_SECONDS

        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}
