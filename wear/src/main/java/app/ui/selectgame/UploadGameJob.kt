/*
 * Asks the sync client to create a game by id; a failure is reported and skips setting progress to
 * 100.
 */
package app.ui.selectgame

import kotlinx.coroutines.flow.update
import se.galriria.discgolf.domain.model.Game

suspend fun WearViewModel.uploadGame(game: Game) {
  try {
    wearApiClient.createNewGame(game.id)
  } catch (e: Exception) {
    wearDataRepository.reportError(e)
    return
  }

  try {
    progress.update { 100 }
  } catch (e: Exception) {
    wearDataRepository.reportError(e)
  }
}
