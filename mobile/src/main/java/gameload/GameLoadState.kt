package gameload

import javax.inject.Inject

/**
 * Where the app keeps the state of loading games.
 */
class GameLoadState @Inject constructor()
