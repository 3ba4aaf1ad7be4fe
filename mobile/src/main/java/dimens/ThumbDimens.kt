package dimens

/** The sizes of a player's photo and thumb on the server, in dp. */
object ThumbDimens {
    const val imageDp = 320f
    const val thumbDp = 40f
}
