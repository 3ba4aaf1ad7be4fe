// Stand-in for the Wear Compose library (androidx.wear.compose), which the Maven mirror does not serve.
package androidx.wear.compose.navigation

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable as navComposable

/**
 * A [NavHost] where a swipe to the right over a quarter of the width goes back, as the back key
 * does, unless [userSwipeEnabled] is false.
 */
@Composable
fun SwipeDismissableNavHost(
    navController: NavHostController,
    startDestination: String,
    modifier: Modifier = Modifier,
    userSwipeEnabled: Boolean = true,
    contentAlignment: Alignment = Alignment.Center,
    route: String? = null,
    builder: NavGraphBuilder.() -> Unit,
) {
    val swipe = if (!userSwipeEnabled) Modifier else Modifier.pointerInput(navController) {
        var dragged = 0f
        detectHorizontalDragGestures(
            onDragStart = { dragged = 0f },
            onDragEnd = {
                if (dragged > size.width / 4 && navController.previousBackStackEntry != null) {
                    navController.popBackStack()
                }
            },
        ) { change, amount ->
            change.consume()
            dragged += amount
        }
    }
    NavHost(navController, startDestination, modifier.then(swipe), contentAlignment, route, builder = builder)
}

/** Adds a screen at [route] that shows [content] for its back stack entry. */
fun NavGraphBuilder.composable(route: String, content: @Composable (NavBackStackEntry) -> Unit) {
    navComposable(route) { entry -> content(entry) }
}
