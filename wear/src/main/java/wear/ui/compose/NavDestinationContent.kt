/*
 * Shows the scorecard for the route's game. It wires a Hilt GameViewModel's state and settings
 * into ScorecardWrapper, together with callbacks that edit the game or leave the screen. Ambient
 * mode lives in local state, set by an observer on the activity's lifecycle that is removed when
 * the composable leaves. The newest error in the app state, if any, is the error passed on. The
 * ticker's dates, a flag derived from the theme setting and an effect tied to the activity run
 * alongside.
 */
package wear.ui.compose

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import androidx.wear.ambient.AmbientLifecycleObserver
import app.dispatch.CallbackDispatcher
import app.effects.SettingFlagEffect
import app.prefs.ThemeSetting
import app.ui.selectgame.WearViewModel
import java.util.Date
import kotlinx.coroutines.launch
import scorecard.GameViewModel
import scorecard.SuspendThenRun
import scorecard.ViewModelDispatch
import shared.ScorecardWrapper
import timing.IntervalTicker

/**
 * The "scorecard/{gameId}" route: the scorecard of that game, its changes sent to the phone. The
 * errors met on the link replace it; in ambient mode the controls give way to the time. While it
 * shows, the ongoing notification stays and the screen setting may keep the screen on.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun NavDestinationContent(
    viewModel: WearViewModel,
    navController: NavHostController,
    activity: ComponentActivity,
    themeState: State<ThemeSetting>,
) {
    // Scoped by hiltViewModel to the current ViewModelStoreOwner.
    val gameViewModel: GameViewModel = hiltViewModel()
    val uiState by viewModel.uiState.collectAsState()
    val state by gameViewModel.state.collectAsState()
    // Until the settings flows emit, both flags read false.
    val autoplay by gameViewModel.settings.autoplayHoles.collectAsState(false)
    val showParSum by gameViewModel.settings.showTotalParSum.collectAsState(false)
    val ticker = remember(activity, gameViewModel, MultiAction(2, activity, gameViewModel)) as IntervalTicker
    // Starts as the current time until the ticker's first emission.
    val date by ticker.collectAsState(Date())
    val ambient = remember { mutableStateOf(false) }
    // Keyed on the activity, so a new activity gets a fresh observer and the old one is removed on
    // dispose. Without that removal, the callback would keep writing state of a composable that is
    // gone.
    DisposableEffect(activity) {
        val observer = AmbientLifecycleObserver(activity, object : AmbientLifecycleObserver.AmbientLifecycleCallback {
            override fun onEnterAmbient(ambientDetails: AmbientLifecycleObserver.AmbientDetails) { ambient.value = true }
            override fun onExitAmbient() { ambient.value = false }
        })
        activity.lifecycle.addObserver(observer)
        onDispose { activity.lifecycle.removeObserver(observer) }
    }
    // Recomputed when the theme setting changes, then handed to SettingFlagEffect.
    val keepScreenOn = remember(themeState.value) { derivedStateOf(VisibilityCondition(themeState, 2)) }
    SettingFlagEffect(keepScreenOn.value)
    DisposableEffect(activity) { CallbackDispatcher(activity, 2)(null) as DisposableEffectResult }
    // Each callback is remembered against the objects it uses, so ScorecardWrapper receives the
    // same lambdas across recompositions.
    ScorecardWrapper(
        useBackground = ambient.value,
        error = uiState.errorMessages.lastOrNull(),
        state = state,
        autoSetPlayed = autoplay as Boolean,
        date = date,
        showParSum = showParSum as Boolean,
        startListening = remember(gameViewModel) { { gameViewModel.startListening() } },
        onSetPlayed = remember(gameViewModel) { ActionHandler(6, gameViewModel) },
        onLockGame = remember(gameViewModel) { { lock: Boolean -> gameViewModel.lockGame(lock) } },
        onToggleBullseye = remember(gameViewModel) { ActionHandler(1, gameViewModel) },
        onToggleCircleHit = remember(gameViewModel) { ActionHandler(2, gameViewModel) },
        onToggleInsidePutt = remember(gameViewModel) { ActionHandler(3, gameViewModel) },
        onToggleOutsidePutt = remember(gameViewModel) { ActionHandler(4, gameViewModel) },
        onIncPar = remember(gameViewModel) { ViewModelDispatch(1, gameViewModel) } as (Int, Int) -> Unit,
        onDecPar = remember(gameViewModel) { ViewModelDispatch(0, gameViewModel) } as (Int, Int) -> Unit,
        onSave = remember(gameViewModel, navController) {
            { gameViewModel.viewModelScope.launch { SuspendThenRun(gameViewModel, NavigationActions(navController, 1)).run() } }
        },
        onToggleOutOfBounds = remember(gameViewModel) { ActionHandler(5, gameViewModel) },
        onExit = remember(navController, activity) { MultiAction(navController, activity) } as () -> Unit,
    )
}
