package summary

import android.content.Context
import se.galriria.discgolf.domain.model.Game
import se.galriria.discgolf.domain.model.calcPlayerPar
import se.galriria.discgolf.domain.model.player.Player
import se.galriria.discgolf.wear.R

/**
 * The player's strokes against par on the given holes and how many they are, e.g. "+2 in 9".
 */
fun Game.holeSummary(context: Context, player: Player, holeIndexes: List<Int>): String =
    context.getString(R.string.hole_summary, calcPlayerPar(player, holeIndexes), holeIndexes.size)
