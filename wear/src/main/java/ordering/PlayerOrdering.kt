package ordering

import se.galriria.discgolf.domain.model.player.Player

/**
 * Orders of players in the watch's lists.
 */
object PlayerOrdering {
    val ByNameAscending: Comparator<Player> = compareBy { it.name }
}
