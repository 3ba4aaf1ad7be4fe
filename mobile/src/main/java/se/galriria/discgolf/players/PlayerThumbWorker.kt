/*
 * Uploads a new photo for a player as a square image and a smaller square thumb. It reads the
 * player id and image URI from the work input written by enqueue. The photo is decoded, cropped,
 * saved to a local file, cropped again into the thumb, and each file is uploaded to a storage path
 * built from the player and the signed-in user. Both uploads must finish before the player's
 * cached thumbnail is evicted. Any exception, including a failed require, gives Result.failure
 * with no retry.
 */
package se.galriria.discgolf.players

import android.content.Context
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import android.net.Uri
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import java.io.File
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import auth.AuthRepository
import auth.AuthRepositoryImpl
import storage.StorageRepository
import storage.StorageRepositoryImpl
import storage.SaveImageBlock
import data.DataRepository
import dimens.ThumbDimens
import units.DimensionUtils
import fileuri.toUri
import imagefile.createImageFile
import imagefile.saveBitmap
import imagecache.ThumbnailCache
import logging.Log as AppLog
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import se.galriria.discgolf.domain.model.player.getImagePath
import se.galriria.discgolf.domain.model.player.getThumbPath

@HiltWorker
class PlayerThumbWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val databaseManager: DataRepository,
    private val authRepository: AuthRepository,
    private val storageRepository: StorageRepository
) : CoroutineWorker(appContext, workerParams) {

    /**
     * Both sizes are converted from dp to pixels once, when the worker is constructed.
     */
    private val imageSize = DimensionUtils.toPx(ThumbDimens.imageDp)
    private val thumbSize = DimensionUtils.toPx(ThumbDimens.thumbDp)

    override suspend fun doWork(): Result {
        try {
            val userId = (authRepository as AuthRepositoryImpl).userId.first()
            // A signed-out user fails the work here, before any image is read.
            require(userId != null) { "User is not logged in" }

            // Retrieve player
            val id = inputData.getLong("id", 0L)
            val player = databaseManager.getPlayer(id)
            requireNotNull(player) { "Player = $id not found" }

            // Save image and create thumb
            val imageUri = inputData.getString("imageUri")?.let { Uri.parse(it) }
            requireNotNull(imageUri) { "No image to save" }

            // Scale image
            val resolver = applicationContext.contentResolver
            // A null stream from the resolver throws here and ends in the failure branch.
            val imageData = resolver.openInputStream(imageUri)!!
            val bitmap = imageData.use { BitmapFactory.decodeStream(it) }
            // extractThumbnail scales and centre-crops to a square, so a 4000×3000 photo keeps its
            // central 3000×3000 area scaled to imageSize. The recycle flag frees the decoded
            // bitmap, which must not be used afterwards.
            val image = ThumbnailUtils.extractThumbnail(
                bitmap, imageSize, imageSize,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT
            )
            val imageFile = createImageFile(applicationContext)

            // Save image
            saveBitmap(image, imageFile)

            // Create thumb
            val thumb = ThumbnailUtils.extractThumbnail(
                image, thumbSize, thumbSize,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT
            )
            val thumbFile = createImageFile(applicationContext)
            saveBitmap(thumb, thumbFile)
            // The thumb has been written to its file, so its bitmap can be freed.
            thumb.recycle() // image is recycled by thumb creation

            // Save image asset
            val imageFileUri = imageFile.toUri(applicationContext)
            val imagePath = player.getImagePath(userId)
            val storage = storageRepository as StorageRepositoryImpl
            // withContext suspends until the upload block finishes on the storage dispatcher, so
            // the thumb upload below starts only after the image upload returns.
            withContext(storage.dispatcher, SaveImageBlock(storage, imagePath, imageFileUri, null))

            // Save thumb
            val thumbUri = thumbFile.toUri(applicationContext)
            val thumbPath = player.getThumbPath(userId)
            withContext(storage.dispatcher, SaveImageBlock(storage, thumbPath, thumbUri, null))

            // The cached thumbnail is evicted only after both uploads succeed, so a failed upload
            // leaves the old cached thumb in place.
            ThumbnailCache.cache.delete(player.id)

            // Done
            AppLog.logger.info("Player image and thumb have been saved: " + player.imageUuid)
            return Result.success()
        } catch (e: Exception) {
            AppLog.logger.error(e, "Failed to save player image and thumb")
            return Result.failure()
        }
    }

    companion object {
        /** Uploads the player's new photo, and a thumb of it, for the signed-in user. */
        fun enqueue(context: Context, id: Long, image: File) {
            // The file's URI is passed as a string, so the file must still be readable when the
            // worker runs. No constraints are set, and each call enqueues a separate request.
            val request = OneTimeWorkRequestBuilder<PlayerThumbWorker>()
                .setInputData(workDataOf("id" to id, "imageUri" to Uri.fromFile(image).toString()))
                .build()
            WorkManager.getInstance(context).enqueue(request)
        }
    }
}
