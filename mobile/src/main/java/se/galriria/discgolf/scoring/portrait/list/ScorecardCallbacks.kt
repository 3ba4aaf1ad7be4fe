package se.galriria.discgolf.scoring.portrait.list

/** What the scorecard's hole options ask of the portrait scorecard. */
interface ScorecardCallbacks {
    fun pickPhotoFromAlbum()

    fun onScorecardRequested()
}
