/*
 * Holds one shared composable lambda that draws the outlined Add icon inside a box. A null
 * contentDescription gives the icon no spoken label.
 */
package scorecard.playerhole

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Add
import androidx.compose.runtime.Composable
import androidx.wear.compose.material.Icon

object IncButtonIconLambda {
    val instance: @Composable BoxScope.() -> Unit =
        @Composable {
            Icon(
                imageVector = Icons.Outlined.Add,
                contentDescription = null,
            )
        }
}
