/*
 * Builds the watch's swipe-to-dismiss navigation host, which starts on the selectGame route. Its
 * destinations come from WearNavigationBuilder, which is given the view model, the nav controller,
 * the screen-mode setting as Compose state and the hosting activity.
 */
package navigation

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.wear.compose.navigation.SwipeDismissableNavHost
import androidx.wear.compose.navigation.rememberSwipeDismissableNavController
import app.prefs.SettingsRepository
import app.prefs.ThemeSetting
import app.ui.selectgame.WearViewModel
import se.galriria.discgolf.wear.ui.WearMainViewModel
import wear.ui.compose.WearNavigationBuilder

/**
 * The watch app's screens, starting with the game list.
 */
@Composable
fun showWearNavigation(mainViewModel: WearMainViewModel, viewModel: WearViewModel) {
    val navController = rememberSwipeDismissableNavController()
    @Suppress("UNCHECKED_CAST")
    val themeState = mainViewModel.settings.screenMode.collectAsState(SettingsRepository.defaultScreenMode) as State<ThemeSetting>
    // The cast throws if the composition's context is not a ComponentActivity.
    val activity = LocalContext.current as ComponentActivity
    // remember is keyed only on viewModel and navController, so a new themeState or activity alone
    // does not build a new WearNavigationBuilder.
    SwipeDismissableNavHost(
        navController = navController,
        startDestination = "selectGame",
        builder = remember(viewModel, navController) { WearNavigationBuilder(viewModel, navController, themeState, activity) },
    )
}
