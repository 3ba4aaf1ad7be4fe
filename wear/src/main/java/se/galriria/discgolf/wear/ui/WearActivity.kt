package se.galriria.discgolf.wear.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.prefs.AppActions
import app.ui.selectgame.WearViewModel
import app.wear.theme.WearAppTheme
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import logging.Log
import wear.ui.compose.OrientationSync
import wear.ui.compose.ResetShownFlagCoroutine
import wear.ui.compose.WearApiActivity
import wear.ui.compose.WearComposeContent

/**
 * The watch app's screen: the notification permission gate, then the app's navigation.
 */
@AndroidEntryPoint(WearApiActivity::class)
class WearActivity : Hilt_WearActivity() {
    val viewModel: WearMainViewModel by viewModels()
    val appState: Lazy<WearViewModel> = viewModels()

    fun mainViewModel() = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The stored screen orientation applies from the start.
        lifecycleScope.launch { OrientationSync(this@WearActivity) }
        setContent { WearAppTheme { WearComposeContent(this) } }
    }

    /**
     * With the permission granted, a later denial shows the rationale again.
     */
    fun requestRationale() {
        lifecycleScope.launch { ResetShownFlagCoroutine(this@WearActivity) }
    }

    fun openSettings() {
        AppActions(this, 1).invoke()
    }

    fun onContentShown() = Log.debug("onContentShown")

    fun onContentHidden() = Log.debug("onContentHidden")

    fun getController() = viewModel.ongoingNotification
}
