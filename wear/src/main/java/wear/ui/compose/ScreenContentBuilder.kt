/*
 * Builds composable pieces around one untyped value, which each method casts to the type it needs:
 * a String for the label, a State<ThemeSetting> for the settings screen, or a () -> Unit for the
 * settings button.
 */
package wear.ui.compose

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.Text
import app.effects.SettingFlagEffect
import app.prefs.ThemeSetting
import app.ui.selectgame.SettingsButton
import settings.SettingsScreen

class ScreenContentBuilder(private val pendingGame: Any) {
  @Composable
  fun BoxScope.ButtonLabel() {
    Text(text = pendingGame as String)
  }
  @Composable
  fun SettingsScreenContent() {
    val setting = pendingGame as State<ThemeSetting>
    // The remember is keyed on the setting's current value, so the derived flag is rebuilt each
    // time the theme setting changes.
    val flag = remember(setting.value) { derivedStateOf(VisibilityCondition(setting, 1)) }
    SettingFlagEffect(flag.value)
    SettingsScreen(null)
  }
  @Composable
  fun ListItemContent(scope: ScalingLazyListItemScope) {
    SettingsButton(onOpenSettings = pendingGame as () -> Unit)
  }
}
