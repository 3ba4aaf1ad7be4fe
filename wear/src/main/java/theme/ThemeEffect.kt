package theme

import android.app.Activity
import android.graphics.Color
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.platform.LocalContext

/**
 * Gives the window a dark or a light background behind the screens.
 */
@Composable
fun ThemeEffect(isDark: Boolean) {
    val activity = LocalContext.current as? Activity ?: return
    SideEffect {
        activity.window.decorView.setBackgroundColor(if (isDark) Color.BLACK else Color.WHITE)
    }
}
