/*
 * Receives a list of games, finds the first whose id equals gameId and passes that game, or null
 * when none matches, to the wrapped collector.
 */
package app.game

import kotlinx.coroutines.flow.FlowCollector
import se.galriria.discgolf.domain.model.Game

class GameIdFilter (private val upstream: FlowCollector<Any?>, private val gameId: Long): FlowCollector<Any?> {

    override suspend fun emit(value: Any?) =
        upstream.emit(
            (value as List<Game>).firstOrNull {
                it.id == gameId
            }
        )
}
