/*
 * Registers the three watch routes and decides whether a chosen game starts at once or waits for
 * permissions. GameStartHandler keeps the game in pendingSelection while the permission request
 * runs.
 */
package wear.ui.compose

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.wear.compose.navigation.composable
import logging.Log
import app.prefs.ThemeSetting
import app.ui.selectgame.WearViewModel
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import se.galriria.discgolf.domain.model.Game

class WearNavigationBuilder(private val viewModel: WearViewModel, private val primary: NavHostController, private val pendingGame: State<ThemeSetting>, private val secondary: ComponentActivity) : (NavGraphBuilder) -> Unit {
  override fun invoke(builder: NavGraphBuilder) {
    builder.composable("selectGame") { WearNavigationContent(viewModel, primary, pendingGame, it) }
    // This route name is the "settings" target that NavigationActions uses in mode 0.
    builder.composable("settings") { ScreenContentBuilder(pendingGame).SettingsScreenContent() }
    builder.composable("scorecard/{gameId}") { NavDestinationContent(viewModel, primary, secondary, pendingGame) }
  }
}

@OptIn(ExperimentalPermissionsApi::class)
class GameStartHandler(private val permissionsState: MultiplePermissionsState, private val onStartGame: (Game) -> Unit, private val thresholdState: State<Long>, private val pendingSelection: MutableState<Game?>) : (Game) -> Unit {
  override fun invoke(game: Game) {
    // Permission is needed only when the threshold is positive. With a threshold of 0 the game
    // always starts. With a threshold of 5 and a missing grant, the first call requests
    // permissions and holds the game.
    val requiresPermission = thresholdState.value > 0L && !permissionsState.allPermissionsGranted
    // Without the permissions, request them and hold the game instead of starting it
    if (pendingSelection.value == null && requiresPermission) {
      permissionsState.launchMultiplePermissionRequest()
      pendingSelection.value = game
    } else {
      // Also reached when a game is already held, so a second selection starts even while
      // permissions are missing. The held game is not cleared here.
      Log.debug("Starting game: " + game.id)
      onStartGame(game)
    }
  }
}
