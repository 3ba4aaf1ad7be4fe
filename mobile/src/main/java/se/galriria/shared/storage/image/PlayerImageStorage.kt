package se.galriria.shared.storage.image

import android.app.Application
import android.net.Uri
import java.io.IOException
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import retrofit2.Retrofit
import se.galriria.discgolf.model.Player
import se.galriria.discgolf.model.getThumbPath
import timber.log.Timber

/**
 * The players' photos that the sync server keeps for a signed-in user, each under its path
 * (user/<user>/player/<image>/image.jpeg and thumb.jpeg).
 */
@Singleton
class PlayerImageStorage @Inject constructor(private val app: Application, private val server: Provider<Retrofit>) {
    private val client = OkHttpClient()

    /** Where the server serves the file at this path. */
    fun getImageUri(path: String): Uri = Uri.parse(server.get().baseUrl().toString()).buildUpon().appendEncodedPath("files/$path").build()

    fun getUrl(path: String): Uri = getImageUri(path)

    suspend fun uploadImage(uri: Uri, path: String) = withContext(Dispatchers.IO) {
        val bytes = app.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
        val request = Request.Builder().url(getImageUri(path).toString()).put(RequestBody.create(MediaType.get("image/jpeg"), bytes)).build()
        client.newCall(request).execute().use { if (!it.isSuccessful) throw IOException("Upload of $path failed: ${it.code()}") }
    }

    /** The player's thumb that the server keeps for the user, or null when it keeps none or can't be reached. */
    suspend fun fetchThumb(fileId: String, player: Player): Uri? = withContext(Dispatchers.IO) {
        val uri = getImageUri(player.getThumbPath(fileId))
        try {
            client.newCall(Request.Builder().url(uri.toString()).head().build()).execute().use { if (it.isSuccessful) uri else null }
        } catch (e: IOException) {
            Timber.w(e, "No thumb for player %d", player.id)
            null
        }
    }
}
