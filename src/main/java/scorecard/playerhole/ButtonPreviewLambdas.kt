/*
 * Renders a preview of either the decrement or the increment button, using fixed sample data: a
 * preview game, hole and player index 0, par 3 and the current time. A kind of 0 selects DecButton
 * and any other value selects IncButton.
 */
package scorecard.playerhole

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import java.util.Date
import se.galriria.discgolf.domain.model.test.gamePreview

class ButtonPreviewLambdas(
    private val kind: Int,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(p1: ColumnScope) {
        val game = gamePreview()
        val holeIndex = 0
        val playerIndex = 0
        val par = 3
        val date = Date(System.currentTimeMillis())

        @Suppress("UNCHECKED_CAST")
        val keepType = remember { TypeArgsFunction(0) as (Int, Int) -> Unit }

        when (kind) {
            0 -> DecButton(game, holeIndex, playerIndex, par, date, keepType)
            else -> IncButton(game, holeIndex, playerIndex, par, date, keepType)
        }
    }

    companion object {
        val DecPreview = ButtonPreviewLambdas(kind = 0)
        val IncPreview = ButtonPreviewLambdas(kind = 1)
    }
}
