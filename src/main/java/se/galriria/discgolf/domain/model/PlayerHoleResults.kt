package se.galriria.discgolf.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import se.galriria.discgolf.domain.model.player.Player

@Parcelize
data class PlayerHoleResults(
    val player: Player,
    val holeResults: HoleResults
) : Parcelable {

    companion object {

        fun from(course: Course, vararg players: Player): List<PlayerHoleResults> {
            return from(course, players.toList())
        }

        /**
         * Keeps the order of players, and each entry gets fresh results sized to the course's
         * holes.
         */
        fun from(course: Course, players: List<Player>): List<PlayerHoleResults> {
            return players.map {
                create(course, it)
            }
        }

        fun create(course: Course, player: Player): PlayerHoleResults {
            return PlayerHoleResults(player, HoleResults.createFrom(course.holes))
        }
    }

}
