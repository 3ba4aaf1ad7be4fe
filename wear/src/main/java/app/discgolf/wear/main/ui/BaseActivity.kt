package app.discgolf.wear.main.ui

import android.content.Context
import android.content.SharedPreferences
import android.view.Window
import androidx.activity.ComponentActivity

/**
 * Base of the older watch screens: a window without a title, and the preferences these screens
 * keep for themselves.
 */
open class BaseActivity : ComponentActivity() {
    val prefsHolder: PrefsHolder by lazy { PrefsHolder(this) }

    fun initWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }
}

/**
 * Not the settings' old "DGWear" file: the settings move every key of that file into their store
 * on start, so a flag kept there would be gone at the next start.
 */
class PrefsHolder(context: Context) {
    val preferences: SharedPreferences = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
}
