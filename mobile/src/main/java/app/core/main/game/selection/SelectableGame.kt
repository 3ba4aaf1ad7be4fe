package app.core.main.game.selection

import se.galriria.discgolf.model.Game

/** A game of the statistics' filter, and whether the statistics count it. */
data class SelectableGame(val game: Game, val selected: Boolean)
