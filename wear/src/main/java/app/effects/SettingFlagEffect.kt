package app.effects

import android.app.Activity
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext
import wear.ui.compose.DisposableCleanup

/**
 * Keeps the screen on while [keepScreenOn] is true and this effect is shown.
 */
@Composable
fun SettingFlagEffect(keepScreenOn: Boolean) {
    val window = (LocalContext.current as? Activity)?.window
    DisposableEffect(window, keepScreenOn) {
        if (keepScreenOn) window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        DisposableCleanup(window, 0)
    }
}
