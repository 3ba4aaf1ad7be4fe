package se.galriria.discgolf.common

import android.content.Context
import application.AppVersion
import se.galriria.discgolf.BuildConfig

object MapUtils {
    /** The app's version name and code, e.g. "8.34 (834215)". */
    fun getAppInfo(context: Context): String = "${AppVersion.name(context)} (${BuildConfig.VERSION_CODE})"
}
