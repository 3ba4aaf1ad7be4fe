/*
 * Builds the watch screen for choosing a game, using three layers that share the name
 * SelectGameScreen. The first layer reads the view model's state and settings flows and turns them
 * into plain values. The second layer uses those values to choose an error view, a progress view
 * or the list. The third layer draws a list that scrolls with the rotary input: a restart chip,
 * one chip per game, then a settings chip. Data moves down as parameters, and clicks go back up
 * through the callbacks the caller passes in. Pulling down on the list calls the view model's
 * load.
 */
package app.ui.selectgame

import android.Manifest
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material.icons.rounded.Repeat
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.rotary.onRotaryScrollEvent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.wear.compose.foundation.lazy.ScalingLazyColumn
import androidx.wear.compose.foundation.lazy.items
import androidx.wear.compose.foundation.lazy.rememberScalingLazyListState
import androidx.wear.compose.foundation.rememberActiveFocusRequester
import androidx.wear.compose.material.MaterialTheme
import androidx.wear.compose.material.PositionIndicator
import androidx.wear.compose.material.Scaffold
import androidx.wear.compose.material.TimeText
import androidx.wear.compose.material.Vignette
import androidx.wear.compose.material.VignettePosition
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import se.galriria.discgolf.wear.R
import app.error.WearErrorScreen
import app.prefs.DateFormatter
import app.prefs.SettingsRepository
import app.ui.icon.ChipButton
import kotlinx.coroutines.launch
import permissions.rememberMultiplePermissions
import se.galriria.discgolf.domain.model.Game

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun SelectGameScreen(
    viewModel: WearViewModel,
    onOpenSettings: () -> Unit,
    onRestartLastGame: (Game) -> Unit,
    onStartGame: (Game) -> Unit
) {
    // collectAsState recomposes this function on every emission, so data and state below always
    // come from the latest snapshot.
    val uiState by viewModel.uiState.collectAsState()
    // The last error met replaces the list; the list shows once loading reached 100 %.
    val data = uiState.errorMessages.lastOrNull()
    // With progress 0.5, uiState itself is passed on as the load state, and the next overload's
    // when matches it by type. At 1.0 or more, it is replaced by a LoadedState that holds
    // uiState.games.
    val state = if (uiState.progress >= 1f) LoadedState(uiState.games) else uiState

    // Location permission state
    val locationPermission = rememberMultiplePermissions(
        listOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    )
    val denied = remember { mutableStateOf(null) }

    // Fetch date format
    val dateFormat by viewModel.settings.dateFormat.collectAsState(SettingsRepository.defaultDateFormat)

    // Fetch gps interval
    val gpsInterval = viewModel.settings.gpsInterval.collectAsState(
        10000L
    )

    // viewModel::load becomes the pull-to-refresh action. The remembered lambda only forwards the
    // game to onStartGame, and it is rebuilt only when gpsInterval, locationPermission or
    // onStartGame changes.
    SelectGameScreen(data, state, dateFormat as DateFormatter, viewModel::load, onOpenSettings, onRestartLastGame, remember(gpsInterval, locationPermission, onStartGame) {{ game: Game ->
        onStartGame(game)
    }})
}

/**
 * The branches are tested in order, so a non-null error wins over every load state, even a
 * LoadedState.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SelectGameScreen(
    data: Throwable?,
    state: GameLoadState,
    dateFormat: DateFormatter,
    onRefresh: () -> Unit,
    onOpenSettings: () -> Unit,
    onRestartLastGame: (Game) -> Unit,
    onOpenGame: (Game) -> Unit
) { when {
    data != null -> WearErrorScreen(data)
    // LoadingState is handed whole to the progress screen, which renders it.
    state is LoadingState -> WearProgressScreen(state)
    state is LoadedState -> {
        // Default = false
        val refreshing = remember { mutableStateOf(false) }
        // Each recomposition gives the state the current refreshing value. A pull on the Box below
        // runs the lambda, which hands the reload work to onRefresh.
        val pullRefreshState =
            rememberPullRefreshState(refreshing.value, {
                refreshing.value = true
                onRefresh()
                refreshing.value = false
            })

        // The pullRefresh modifier on the Box passes the list's pull gesture to pullRefreshState.
        // The indicator is drawn after the list, so it sits on top of it at the top centre.
        Box(Modifier.pullRefresh(pullRefreshState)) {
            SelectGameScreen(
                state.games,
                dateFormat,
                onOpenSettings,
                onRestartLastGame,
                onOpenGame,
            )
            PullRefreshIndicator(refreshing.value, pullRefreshState, Modifier.align(Alignment.TopCenter))
        }
    }
    // An ErrorState shows the same error screen as a thrown error, using its reason.
    state is ErrorState -> WearErrorScreen(state.reason)
} }

@Composable
fun GameButton(game: Game, modifier: Modifier = Modifier, dateFormat: DateFormatter, onOpenGame: (Game) -> Unit) {
    // The count from playerHoleResults is used twice: as the quantity that picks the plural form,
    // and as the number inserted into the text.
    val holes = game.playerHoleResults.size
    // The status is keyed on game, and the date text on game and dateFormat, so a new format
    // shows at once.
    val statusRes = remember(game) {
        derivedStateOf { if (game.isLocked) R.string.select_game_status_locked else R.string.select_game_status_open }
    }
    val context = LocalContext.current

    val dateTime = remember(game, dateFormat) {
        derivedStateOf { dateFormat.formatDuration(game, context) }
    }

    val progress = pluralStringResource(R.plurals.select_game_number_of_players_holes, holes, holes)

    // Joins the date text, the count text and the open or locked status into the one sub-label
    // that the chip shows.
    val label = stringResource(R.string.select_game_label, dateTime.value, progress, stringResource(statusRes.value))

    if (game.isLocked) {
        val name = game.course.name
        val contentColor = MaterialTheme.colors.onSecondary
        val secondary = MaterialTheme.colors.secondary
        // Locked games use a grayscale version of the secondary color
        val gray = secondary.red * 0.299f + secondary.green * 0.587f + secondary.blue * 0.114f
        ChipButton(
            onClick = { onOpenGame(game) },
            label = name,
            subLabel = label,
            icon = Icons.Rounded.Lock,
            contentDescription = "Open scorecard",
            backgroundColor = Color(gray, gray, gray, secondary.alpha),
            contentColor = contentColor,
            modifier = modifier
        )
    } else {
        // Open games keep the theme's secondary colour and play icon, and ChipButton's default
        // content colour applies.
        ChipButton(
            onClick = { onOpenGame(game) },
            label = game.course.name,
            subLabel = label,
            icon = Icons.Rounded.PlayArrow,
            contentDescription = "Open scorecard",
            backgroundColor = MaterialTheme.colors.secondary,
            modifier = modifier
        )
    }
}

@Composable
fun RestartButton(
    game: Game,
    modifier: Modifier = Modifier,
    onRestartLastGame: (Game) -> Unit
) {
    // Hands the same game it was given back to the caller; it does no lookup of its own.
    ChipButton(
        onClick = { onRestartLastGame(game) },
        label = stringResource(id = R.string.restart_last_game),
        subLabel = game.course.name,
        icon = Icons.Rounded.Repeat,
        contentDescription = "Restart last played game",
        modifier = modifier
    )
}

@Composable
fun SettingsButton(modifier: Modifier = Modifier, onOpenSettings: () -> Unit) {
    ChipButton(
        onClick = onOpenSettings,
        label = stringResource(R.string.settings),
        icon = Icons.Rounded.Settings,
        contentDescription = "Open settings",
        modifier = modifier
    )
}

@Composable
fun SelectGameScreen(
    games: List<Game>,
    dateFormat: DateFormatter,
    onOpenSettings: () -> Unit,
    onRestartLastGame: (Game) -> Unit,
    onOpenGame: (Game) -> Unit
) {
    // The active focus requester asks for focus when the screen is active, so rotary events reach
    // the column, which is both focusRequester-bound and focusable.
    val focusRequester = rememberActiveFocusRequester()
    val listState = rememberScalingLazyListState()
    val scope = rememberCoroutineScope()
    // Because the key is Unit, this runs only when the composable enters composition, and the list
    // starts at the restart row.
    LaunchedEffect(key1 = Unit) { listState.scrollToItem(0) }

    Scaffold(
        vignette = { Vignette(vignettePosition = VignettePosition.TopAndBottom) },
        positionIndicator = { PositionIndicator(scalingLazyListState = listState) },
        timeText = { if (!listState.isScrollInProgress) TimeText() },
        content = { Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier.fillMaxSize()
        ) {
            ScalingLazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .onRotaryScrollEvent {
                        // scrollBy suspends, so it is started in the remembered scope. Returning
                        // true marks the rotary event as consumed.
                        scope.launch {
                            listState.scrollBy(it.verticalScrollPixels)
                        }
                        true
                    }
                    .focusRequester(focusRequester)
                    .focusable(),
                state = listState,
            ) {

                // This row always exists but stays empty when there are no games. Otherwise it
                // restarts games.first(), which also appears as the first game chip below.
                item {
                    if (games.isNotEmpty()) {
                        val restartGame = games.first()

                        RestartButton(
                            onRestartLastGame = onRestartLastGame,
                            game = restartGame,
                        )
                    }
                }

                // Keys must be unique within the list, so each game's id tells games apart; a
                // changed key drops that row's remembered state.
                items(games, key = { game -> game.id }) {
                    GameButton(
                        game = it,
                        dateFormat = dateFormat,
                        onOpenGame = onOpenGame
                    )
                }

                // The settings chip is always the last row, so it is still reachable when the game
                // list is empty.
                item {
                    SettingsButton(
                        onOpenSettings = onOpenSettings
                    )
                }
            }
        } }
    )
}
