/*
 * Turns a selected game, or a player and hole toggle, into a route string and navigates the held
 * NavHostController there. Each class is itself a function value, so it can be passed directly as
 * a callback.
 */
package wear.ui.compose

import scorecard.PlayerExtraToggle
import se.galriria.discgolf.domain.model.Game

class ScorecardNavigator(private val navController: androidx.navigation.NavHostController) : (Game) -> Unit {
  override fun invoke(game: Game) {
    // For example, game id 42 gives "scorecard/42".
    val route = "scorecard/{gameId}".replace("{gameId}", game.id.toString())
    navController.navigate(route)
  }
}

class PlayerHoleExtrasNavigator(private val navController: androidx.navigation.NavHostController) : (PlayerExtraToggle) -> Unit {
  override fun invoke(toggle: PlayerExtraToggle) {
    // For example, player 3 and hole 7 give "playerHoleExtras/3/7".
    val route = "playerHoleExtras/" + toggle.playerIndex + "/" + toggle.holeIndex
    // The player index comes before the hole index in the path, so any destination pattern must
    // take them in that order.
    navController.navigate(route)
  }
}
