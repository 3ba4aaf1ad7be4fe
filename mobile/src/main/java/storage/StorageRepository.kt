/*
 * Binds the storage repository for injection and holds an upload step. StorageRepositoryImpl holds
 * the player image storage. SaveImageBlock is called as a suspending function of a scope and
 * passes its uri and path to that storage's upload.
 */
package storage

import android.net.Uri
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Inject
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import se.galriria.shared.storage.image.PlayerImageStorage

/** The files the server keeps for the user. */
interface StorageRepository

class StorageRepositoryImpl @Inject constructor(val images: PlayerImageStorage) : StorageRepository {
    /** Where the uploads run. */
    val dispatcher = Dispatchers.IO
}

/** Uploads the file at [uri] to [path]. */
class SaveImageBlock(
    private val storage: StorageRepositoryImpl,
    private val path: String,
    private val uri: Uri,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope and the continuation are not read; only the uri and path reach the upload.
     */
    override suspend fun invoke(scope: CoroutineScope) = storage.images.uploadImage(uri, path)
}

@Module
@InstallIn(SingletonComponent::class)
interface StorageModule {
    /**
     * Hilt supplies StorageRepositoryImpl wherever StorageRepository is asked for.
     */
    @Binds
    fun storageRepository(impl: StorageRepositoryImpl): StorageRepository
}
