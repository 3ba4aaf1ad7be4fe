/*
 * Converts dp to rounded pixels by the system display density.
 */
package units

import android.content.res.Resources
import kotlin.math.roundToInt

object DimensionUtils {
    fun toPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
}
