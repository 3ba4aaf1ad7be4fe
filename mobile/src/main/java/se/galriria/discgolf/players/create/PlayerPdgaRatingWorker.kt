/*
 * Refreshes one player's PDGA rating in the background, for the player id passed as the "id" long
 * in the input data. It loads the player, checks getShouldRefreshRating against the current time,
 * then fetches, parses and stores the rating. If parsing throws NullPointerException, a
 * placeholder rating and the current time are saved instead. Each exception type maps to a
 * WorkManager result of retry, limited retry or failure.
 */
package se.galriria.discgolf.players.create

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import data.DataRepository
import java.io.IOException
import logging.Log as logger
import dagger.Lazy
import okhttp3.OkHttpClient
import rating.fetchRating
import rating.parseRating
import repository.PlayerRepository
import se.galriria.discgolf.domain.model.player.getShouldRefreshRating

@HiltWorker
class PlayerPdgaRatingWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val databaseManager: DataRepository,
    private val playerRepository: PlayerRepository,
    private val okHttpClient: Lazy<OkHttpClient>
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        return try {
            val playerId = inputData.getLong("id", 0L)
            logger.d("Updating player $playerId PDGA rating")
            val player = databaseManager.getPlayer(playerId)
            // requireNotNull throws IllegalArgumentException, which only the generic Exception
            // handler catches, so a missing player fails the work without retry.
            requireNotNull(player) { "Player = $playerId not found" }

            // One timestamp serves both the refresh check and the placeholder's update time.
            val now: Long = System.currentTimeMillis()
            if (!player.getShouldRefreshRating(now)) {
                logger.e("Player $playerId has no PDGA number or rating is already updated")
                // Returning success rather than failure keeps WorkManager from retrying a player
                // that needs no refresh.
                return Result.success()
            }
            val pdgaNumber = player.pdgaNumber ?: ""
            // The Lazy client is only obtained once a fetch is actually needed.
            val jsonBody = fetchRating(okHttpClient.get(), pdgaNumber)
            try {
                val rating = parseRating(jsonBody)
                databaseManager.updateRating(playerId, pdgaNumber = pdgaNumber, rating = rating)
                logger.e("Player $playerId has PDGA rating updated: #$pdgaNumber = $rating")
            } catch (e: NullPointerException) {
                // No rating could be parsed: store a placeholder rating with the current time
                playerRepository.updatePlayer(player.copy(pdgaRating = "npe", pdgaUpdated = now))
                logger.e("Player $playerId has no PDGA rating for #$pdgaNumber")
            }
            Result.success()
        } catch (e: IllegalStateException) {
            logger.e(e, "Failed to update PDGA rating")
            // Unlike the IOException branch, this retries with no attempt limit.
            Result.retry()
        } catch (e: IOException) {
            logger.e(e, "Failed to update PDGA rating")
            // runAttemptCount starts at 0, so I/O errors are retried on attempts 0 to 3, and an
            // error on the fifth attempt (count 4) fails the work.
            if (runAttemptCount <= 3) {
                Result.retry()
            } else {
                Result.failure()
            }
        } catch (e: Exception) {
            logger.w(e, "Failed to update PDGA rating")
            Result.failure()
        }
    }
}
