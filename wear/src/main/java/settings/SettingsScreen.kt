@file:JvmName("SettingsScreenCaller")

package settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

/**
 * The settings screen as Kotlin calls it. Given null, the screen takes its view model from Hilt;
 * given a view model, it uses that one.
 */
@Composable
fun SettingsScreen(viewModel: SettingsViewModel?) =
    SettingsScreenKt.SettingsScreen(viewModel, currentComposer, 0)
