package se.galriria.discgolf.data

import android.app.Application
import android.net.Uri
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import se.galriria.discgolf.model.Player
import se.galriria.discgolf.model.getThumbPath

/**
 * The players' pictures of the signed-in account, kept under the app's files by their storage
 * path (user/<account>/player/<image>/thumb.jpeg).
 */
class PlayerImageStorage @Inject constructor(private val app: Application) {
    /** The player's thumbnail, or null when the account holds none. */
    suspend fun fetchThumb(fileId: String, player: Player): Uri? = withContext(Dispatchers.IO) {
        File(app.filesDir, player.getThumbPath(fileId)).takeIf { it.exists() }?.let { Uri.fromFile(it) }
    }
}
