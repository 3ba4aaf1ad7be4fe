/*
 * Composes the game selection screen, applies the dark or light theme, and registers a resume
 * effect. Each callback is remembered under its own key, so recomposition reuses the same
 * instances.
 */
package wear.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import androidx.navigation.NavHostController
import app.dispatch.CallbackDispatcher
import app.prefs.ThemeSetting
import app.ui.selectgame.SelectGameScreen
import app.ui.selectgame.WearViewModel
import theme.ThemeEffect

@Composable
fun WearNavigationContent(
    gameViewModel: WearViewModel,
    navController: NavHostController,
    themeSetting: androidx.compose.runtime.State<ThemeSetting>,
    entry: androidx.navigation.NavBackStackEntry,
) {
    val themeValue = themeSetting.value
    // The value is remembered per setting value, and any setting other than LIGHT, not only an
    // explicit dark one, counts as dark.
    val isDark by remember(themeValue) {
        derivedStateOf { themeSetting.value != ThemeSetting.LIGHT }
    }
    ThemeEffect(isDark)

    SelectGameScreen(
        viewModel = gameViewModel,
        onOpenSettings = remember(navController) { NavigationActions(navController, 0) },
        onRestartLastGame = remember(gameViewModel) { ActionHandler(0, gameViewModel) },
        onStartGame = remember(navController) { ScorecardNavigator(navController) },
    )
    @Suppress("UNCHECKED_CAST")
    LifecycleResumeEffect(key1 = Unit, effects = remember(gameViewModel) {
        CallbackDispatcher(gameViewModel, 3)
    } as LifecycleResumePauseEffectScope.() -> LifecyclePauseOrDisposeEffectResult)
}
