/*
 * Holds the criteria for filtering players; defaults leave every filter inactive.
 */
package se.galriria.discgolf.domain.model.player

data class PlayerFilters(
    val nameOrNumber: String = "",
    val hasPayedGame: Boolean = false,
    val ratingRange: IntRange = IntRange.EMPTY
) {
    companion object {
        /**
         * Created lazily on first access, then reused.
         */
        val defaultFilters by lazy { createDefaultFilters() }

        private fun createDefaultFilters(): PlayerFilters {
            return PlayerFilters()
        }
    }
}
