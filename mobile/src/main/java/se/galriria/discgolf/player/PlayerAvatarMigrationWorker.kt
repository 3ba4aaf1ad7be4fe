/*
 * Uploads each stored player's local picture and thumbnail to remote image storage, then saves the
 * player again with the local references cleared. As a WorkManager coroutine worker, doWork first
 * fills its lateinit fields from the app component, then runs the migration on the injected
 * dispatcher. The target paths come from the signed-in user id in settings. Failures inside the
 * migration are only logged, so the worker still returns success.
 */
package se.galriria.discgolf.player

import android.content.Context
import android.net.Uri
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.squareup.picasso.Picasso
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import se.galriria.discgolf.common.di.ComponentFetcher
import se.galriria.discgolf.common.toUri
import se.galriria.discgolf.data.database.dao.PlayerDao
import se.galriria.discgolf.model.Player
import se.galriria.discgolf.model.getImagePath
import se.galriria.discgolf.model.getThumbPath
import se.galriria.discgolf.model.hasPicture
import se.galriria.discgolf.model.hasThumb
import se.galriria.discgolf.settings.Settings as SettingsComponent
import se.galriria.discgolf.di.AppComponent
import mapping.toEntity
import mapping.toPlayer
import se.galriria.shared.storage.image.PlayerImageStorage
import timber.log.Timber
import javax.inject.Inject

class PlayerAvatarMigrationWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    @Inject
    lateinit var settings: SettingsComponent

    @Inject
    lateinit var playerDao: PlayerDao

    @Inject
    lateinit var storage: PlayerImageStorage

    @Inject
    lateinit var ioDispatcher: CoroutineDispatcher

    override suspend fun doWork(): Result {
        (applicationContext.applicationContext as ComponentFetcher)
            .getComponent(AppComponent::class.java)
            .inject(this)

        withContext(ioDispatcher) {
            migratePlayerImages()
        }

        return Result.success()
    }

    private suspend fun migratePlayerImages() {
        Timber.i("Migrate player avatars")

        val firebaseUserId = settings.userId

        // Null and blank ids both skip the whole migration, since the storage paths are built from
        // this id.
        if (firebaseUserId.isNullOrBlank()) return

        try {
            val players = playerDao.getAll().map { it.toPlayer() }
            val inLocalStorageAndNotOnFirebaseStorage = players
                .filter { it.hasPicture() && it.hasThumb() }
            inLocalStorageAndNotOnFirebaseStorage.forEach { player ->
                try {
                    val playerWithNewId = migratePlayerAvatarToFirebaseStorage(player, firebaseUserId)

                    Timber.d("Migrated player avatar: [%s]", playerWithNewId.imageUuid)
                } catch (e: Exception) {
                    Timber.e(e, "Failed to migrate player avatars to firebase")
                }
            }
            if (inLocalStorageAndNotOnFirebaseStorage.isNotEmpty()) {
                Timber.i("Migrate player avatars succeeded")
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed to migrate player images")
        }
    }

    /**
     * Both uploads finish before the row is saved, so an upload failure leaves the stored player
     * pointing at its local files.
     */
    suspend fun migratePlayerAvatarToFirebaseStorage(player: Player, firebaseUserId: String): Player {
        val targetImageFilePath = player.getImagePath(firebaseUserId)

        // Save image to firebase storage
        saveImage(targetImageFilePath, toUri(applicationContext, player.picture))

        val targetThumbFilePath = player.getThumbPath(firebaseUserId)

        // Save thumb to firebase storage
        saveImage(targetThumbFilePath, toUri(applicationContext, player.thumb))

        // Save with new imageUuid and not pointing to images on local storage
        val playerWithNewImageUuid = player.copy(
            picture = null,
            thumb = null
        )
        playerDao.insert(playerWithNewImageUuid.toEntity())

        return playerWithNewImageUuid
    }

    suspend fun saveImage(targetFilePath: String, uri: Uri?) {
        // With no usable URI there is nothing to upload, so that image is skipped without error.
        if (uri == null) return

        storage.uploadImage(uri, targetFilePath)

        // Picasso's cached copy is keyed by the served URI, so invalidating it makes later loads
        // fetch the new upload.
        val storedUri = storage.getImageUri(targetFilePath)
        // Drop any cached copy of the stored image
        Picasso.get().invalidate(storedUri)
    }
}
