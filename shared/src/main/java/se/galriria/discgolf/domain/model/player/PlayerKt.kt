/*
 * Supplies a shared blank default player and values derived from a player: the PDGA number and
 * rating with blanks dropped, image storage paths, and whether the rating is due for a refresh.
 */
package se.galriria.discgolf.domain.model.player

import java.util.concurrent.TimeUnit

/**
 * Built once on first access, so all callers share one instance.
 */
val Player.Companion.DEFAULT by lazy { createDefaultPlayer() }

private fun createDefaultPlayer(): Player {
    return Player(
        id = 0,
        pdgaNumber = "",
        name = "",
        phone = "",
        email = "",
        info = "",
        pdgaRating = "",
        imageUuid = "",
        pdgaUpdated = 0,
    )
}

fun Player.getPdgaNumberOrNull() : String? = pdgaNumber.let { if (it.isNullOrBlank()) null else it }
fun Player.getPdgaRatingOrNull() : String? = pdgaRating.let { if (it.isBlank() || it == Player.PDGA_ERROR_NULL_POINTER_EXCEPTION) null else it }
fun Player.getImagePath(accountUUID: String): String {
    return "user/$accountUUID/player/$imageUuid/image.jpeg"
}
fun Player.getThumbPath(accountUUID: String): String {
    return "user/$accountUUID/player/$imageUuid/thumb.jpeg"
}
fun Player.getShouldRefreshRating(currentTimeMillis: Long): Boolean {
    return pdgaNumber.let {
        // toDays truncates, so 47 hours since pdgaUpdated counts as 1 day and gives false; a
        // refresh is due only from 48 hours on.
        !it.isNullOrBlank() && TimeUnit.MILLISECONDS.toDays(currentTimeMillis - pdgaUpdated) > 1 // How often to refresh currently 1 day
    }
}
