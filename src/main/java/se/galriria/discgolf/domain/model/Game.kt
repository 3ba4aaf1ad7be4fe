package se.galriria.discgolf.domain.model

import android.os.Parcelable

import java.util.Date

import kotlinx.parcelize.Parcelize

/**
 * Each timestamp default reads the clock separately, so created and updated may differ slightly.
 * The default playedHoles is built from this game's course.
 */
@Parcelize
data class Game(
    val course: Course,
    override val id: Long = 0L,
    override val serverId: Long = 0L,
    override val active: Boolean = true,
    override val synced: Boolean = false,
    val created: Date = Date(System.currentTimeMillis()),
    val updated: Date = Date(System.currentTimeMillis()),
    val startingHoleIndex: Int = 0,
    val playedHoles: PlayedHoles = PlayedHoles(course),
    val playerHoleResults: List<PlayerHoleResults> = listOf(),
    val type: GameType = DEFAULT_GAME_TYPE,
    val isLocked: Boolean = false
) : DatabaseObject, SyncableObject, Parcelable, Comparable<Game> {
    // Most recently updated games sort first
    override fun compareTo(other: Game): Int {
        // Swapping the operands gives newest first; games updated in the same millisecond compare
        // as equal.
        return other.updated.time.compareTo(this.updated.time)
    }
}
