/*
 * Models a player record that is stored locally, synced with a server and passed between
 * components as a Parcelable. Initials are derived lazily from the name through shared regexes and
 * left out of the parcel. Players order by name ignoring case, with id as tiebreak.
 */
package se.galriria.discgolf.domain.model.player

import android.os.Parcelable
import java.util.Locale
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import se.galriria.discgolf.domain.model.DatabaseObject
import se.galriria.discgolf.domain.model.NO_ID
import se.galriria.discgolf.domain.model.NO_SERVER_ID
import se.galriria.discgolf.domain.model.SyncableObject
import text.InitialsRegexes

/**
 * The defaults describe a new record: no local or server id, active and not yet synced.
 */
@Parcelize
data class Player(
    override val id: Long = NO_ID,
    override val serverId: Long = NO_SERVER_ID,
    override val active: Boolean = true,
    override val synced: Boolean = false,
    val name: String,
    val phone: String,
    val email: String,
    val info: String,
    val pdgaNumber: String?,
    val pdgaRating: String,
    val pdgaUpdated: Long,
    val imageUuid: String,
) : DatabaseObject, SyncableObject, Parcelable, Comparable<Player> {

    companion object {
        /**
         * Marker value in pdgaRating that the rating helpers and the sorting here treat as no
         * rating.
         */
        const val PDGA_ERROR_NULL_POINTER_EXCEPTION = "npe"
    }

    /**
     * Not parcelled, so it is rebuilt lazily from name after unparcelling.
     */
    @IgnoredOnParcel
    val initials: String by lazy {
        if (name.isNullOrBlank()) {
            ""
        } else {
            name.replace(InitialsRegexes.initialsFilterRegex.value, " ")
                .replace(InitialsRegexes.initialsSpacingRegex.value, " ")
                .split(InitialsRegexes.initialsSplitRegex.value, limit = 3).mapNotNull {
                    // The split yields at most three pieces, and empty ones have no first
                    // character, so they are dropped.
                    it.getOrNull(0)
                }.joinToString("").uppercase(Locale.getDefault())
        }
    }

    override fun compareTo(other: Player): Int {
        // Falls back to id so players with the same name never compare as equal.
        val nameComparison = this.name.compareTo(other.name, ignoreCase = true)
        return if (nameComparison != 0) {
            nameComparison
        } else {
            // Two players named "anna" and "Anna" with ids 3 and 7 compare as negative, so id 3
            // sorts first.
            this.id.compareTo(other.id)
        }
    }
}
