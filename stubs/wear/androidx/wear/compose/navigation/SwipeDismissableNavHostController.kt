// Stand-in for the Wear Compose library (androidx.wear.compose), which the Maven mirror does not serve.
package androidx.wear.compose.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

@Composable
fun rememberSwipeDismissableNavController(): NavHostController = rememberNavController()
