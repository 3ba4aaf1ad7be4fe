/*
 * Declares a Boolean composition local that is false unless a provider above sets it; IconButton
 * reads it.
 */
package app.compose.local

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

object CompositionLocals {

    val LocalUseBackground: ProvidableCompositionLocal<Boolean> = compositionLocalOf { false }
}
