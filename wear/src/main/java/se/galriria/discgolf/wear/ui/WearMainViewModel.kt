package se.galriria.discgolf.wear.ui

import androidx.lifecycle.ViewModel
import app.prefs.SettingsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import wear.ui.compose.RationaleStore

/**
 * What the watch's activity keeps across configuration changes: the settings, whether the
 * notification rationale was shown, and the ongoing notification of a game in play.
 */
@HiltViewModel
class WearMainViewModel @Inject constructor(
    val settings: SettingsRepository,
    val permissionStore: RationaleStore,
    val ongoingNotification: OngoingNotification,
) : ViewModel() {
    val hasShownRationale = permissionStore.rationaleFlow
}
