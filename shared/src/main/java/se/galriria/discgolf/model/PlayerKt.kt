/*
 * Top-level helpers on Player, compiled into the Java class PlayerKt, build storage paths from the
 * account and imageUuid and check whether name, picture or thumb holds non-blank text.
 */
@file:JvmName("PlayerKt")

package se.galriria.discgolf.model

fun Player.getImagePath(accountUUID: String): String {
    return "user/" + accountUUID + "/player/" + imageUuid + "/image.jpeg"
}

fun Player.getThumbPath(accountUUID: String): String {
    return "user/" + accountUUID + "/player/" + imageUuid + "/thumb.jpeg"
}

fun Player.hasName(): Boolean {
    return !name.isBlank()
    // Player does not allow name to be null
}

fun Player.hasPicture(): Boolean {
    return !(picture == null || picture.isBlank())
}

fun Player.hasThumb(): Boolean {
    return !(thumb == null || thumb.isBlank())
}
