/*
 * Reads the version name from the package manager, or gives an empty string.
 */
package application

import android.content.Context

/**
 * The installed app's version.
 */
object AppVersion {
    fun name(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
}
