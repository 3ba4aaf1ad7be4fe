/*
 * Mode 0 navigates to "settings"; any other mode pops the back stack.
 */
package wear.ui.compose

class NavigationActions(private val navController: androidx.navigation.NavHostController, private val mode: Int) : () -> Unit {
  override fun invoke() {
    when (mode) {
      0 -> navController.navigate("settings")
      else -> navController.popBackStack()
    }
  }
}
