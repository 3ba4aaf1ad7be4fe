@file:JvmName("SettingsScreenCaller")

package settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

/**
 * The settings screen as Kotlin calls it. On first composition the screen takes its view model
 * from Hilt, so callers pass null.
 */
@Composable
fun SettingsScreen(viewModel: SettingsViewModel?) =
    SettingsScreenKt.SettingsScreen(viewModel, currentComposer, 0)
