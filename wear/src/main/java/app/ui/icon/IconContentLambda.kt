/*
 * Wraps a Wear Icon in an object that is built first and invoked later as a composable.
 */
package app.ui.icon

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.wear.compose.material.Icon

class IconContentLambda (
     private val icon : ImageVector
     , private val contentDescription : String?
     , private val kind : Int
                                ) {
    @Composable
    operator fun invoke () {
        // Both branches make the same Icon call, so kind does not change the output.
        when (kind) {
            0 -> Icon (imageVector = icon,contentDescription = contentDescription)
            else -> Icon (imageVector = icon, contentDescription = contentDescription)
        }
    }

}
