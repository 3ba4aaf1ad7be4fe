package se.galriria.discgolf.domain.model.player

/**
 * Only name sorting starts ascending by default. The other orders start descending.
 */
sealed class PlayerSortOrder {
    data class SortByName(val sortAscending: Boolean = true) : PlayerSortOrder()
    data class SortByPdgaNumber(val sortAscending: Boolean = false) : PlayerSortOrder()
    data class SortByPdgaRating(val sortAscending: Boolean = false) : PlayerSortOrder()
    data class SortByGamesPlayed(val sortAscending: Boolean = false) : PlayerSortOrder()
}
