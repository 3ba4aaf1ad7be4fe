/*
 * Holds the loaded games as a GameLoadState. Equality and hash delegate to the list, so two states
 * are equal when their games match element by element in the same order.
 */
package app.ui.selectgame

import se.galriria.discgolf.domain.model.Game

class LoadedState(val games: List<Game>) : GameLoadState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoadedState) return false

        if (games != other.games) return false

        return true
    }

    override fun hashCode(): Int {
        return games.hashCode()
    }

    override fun toString(): String {
        return "Loaded(games=$games)"
    }
}
