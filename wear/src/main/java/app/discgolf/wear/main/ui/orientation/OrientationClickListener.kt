package app.discgolf.wear.main.ui.orientation

import android.content.Intent
import android.view.View
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.lifecycleScope
import app.discgolf.wear.main.ui.BaseActivity
import app.prefs.SettingsRepository
import kotlinx.coroutines.launch
import se.galriria.discgolf.wear.WearApp
import se.galriria.discgolf.wear.ui.WearActivity

/**
 * Stores the chosen orientation in the settings (the activity's requested orientation, as the
 * settings screen keeps it), remembers that it was chosen and goes on to game selection.
 */
open class OrientationClickListener(private val activity: BaseActivity, private val orientation: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.lifecycleScope.launch {
            (activity.application as WearApp).appComponent.dataStore.edit { it[SettingsRepository.orientationKey] = orientation }
            activity.prefsHolder.preferences.edit().putBoolean("orientation_saved", true).apply()
            activity.requestedOrientation = orientation
            activity.startActivity(Intent(activity, WearActivity::class.java))
            activity.finish()
        }
    }
}

/** Landscape, the first of the settings' orientations. */
class FirstOrientationClickListener(activity: BaseActivity) : OrientationClickListener(activity, 0)

/** Portrait. */
class SecondOrientationClickListener(activity: BaseActivity) : OrientationClickListener(activity, 1)
