/*
 * Click listeners pass the two photo buttons on to the edit screen's takePhoto and openGallery.
 * SavePlayerJob reads the three text fields and, when the photo changed, builds a thumb off the
 * main thread. It then stores the player, enqueues PlayerThumbWorker for a signed-in user's new
 * photo, and navigates up. SavePlayerExceptionHandler logs a failure with the player's id, hides
 * the loading dialog and shows a long toast, leaving the screen in place. PlayerPhotoLoadJob asks
 * the image storage for the player's server image; once Picasso shows it, the initials are hidden
 * and the blurred background gets the same image.
 */
package app.modules.discgolf.player.edit

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import se.galriria.dialogs.LoadingDialogs
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import java.io.File
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import se.galriria.discgolf.R
import se.galriria.discgolf.common.di.ComponentFetcher
import se.galriria.discgolf.di.AppComponent
import se.galriria.discgolf.model.Player
import se.galriria.discgolf.model.getImagePath
import se.galriria.discgolf.player.create.EditPlayerFragment
import se.galriria.discgolf.players.PlayerThumbWorker
import timber.log.Timber

class TakePhotoClickListener(private val fragment: EditPlayerFragment) : View.OnClickListener {
    override fun onClick(v: View) = fragment.takePhoto()
}

class PickPhotoClickListener(private val fragment: EditPlayerFragment) : View.OnClickListener {
    override fun onClick(v: View) = fragment.openGallery()
}

/**
 * Stores the player as the screen shows it, with a new photo and its thumb where the user took
 * one; a signed-in user's photo also goes to the server. Then leaves the screen.
 */
class SavePlayerJob(private val fragment: EditPlayerFragment, private val player: Player) {
    suspend fun execute() {
        val view = fragment.requireView()
        // Reads a field's text with leading and trailing blanks removed; the !! throws if the
        // layout has no view with that id.
        fun text(id: Int) = view.findViewById<EditText>(id)!!.text.toString().trim()
        val photo = fragment.imageHelper
        // The copy keeps every other field of the player as it was passed in, so only name, phone
        // and email come from the screen.
        var edited = player.copy(name = text(R.id.playerName), phone = text(R.id.playerPhone), email = text(R.id.playerEmail))
        if (photo.photoChanged) {
            val picture = photo.photoPath
            val thumbSize = fragment.resources.getDimensionPixelSize(R.dimen.list_item_icon_size)
            // Decoding and writing the thumb is file work, so it runs on the IO dispatcher; a null
            // path, or a file BitmapFactory can't decode, leaves the thumb null.
            val thumb = picture?.let { withContext(Dispatchers.IO) { thumbOf(it, thumbSize) } }
            // A new image id, so that no cached copy of the old photo is shown for the new one.
            edited = edited.copy(picture = picture, thumb = thumb, imageUuid = UUID.randomUUID().toString())
        }
        // From here on the player as the repository returns it is used, so its id and paths drive
        // the upload and the reload.
        val saved = fragment.playerRepository.save(edited)
        // The worker is enqueued only when all three hold: the photo changed, the stored player
        // has a picture path, and the user is signed in.
        if (photo.photoChanged && saved.picture != null && fragment.settings().isLoggedIn()) {
            PlayerThumbWorker.enqueue(fragment.requireContext(), saved.id, File(saved.picture!!))
        }
        photo.loadPicture(saved.picture, saved.thumb)
        Timber.i("Saved player %d", saved.id)
        LoadingDialogs.hide(fragment)
        fragment.findNavController().navigateUp()
    }

    private fun thumbOf(picture: String, size: Int): String? {
        val bitmap = BitmapFactory.decodeFile(picture) ?: return null
        // Crops the middle of the photo to a square of size by size pixels; OPTIONS_RECYCLE_INPUT
        // recycles the full decoded bitmap.
        val thumb = ThumbnailUtils.extractThumbnail(bitmap, size, size, ThumbnailUtils.OPTIONS_RECYCLE_INPUT)
        // The thumb sits beside the photo and is named after it: /x/photo.jpg gives
        // /x/photo-thumb.jpeg.
        val file = File(File(picture).parentFile, "${File(picture).nameWithoutExtension}-thumb.jpeg")
        // JPEG at quality 90; use closes the stream even if compress throws.
        file.outputStream().use { thumb.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file.path
    }
}

/** A failed save leaves the screen as it is, and says so. */
class SavePlayerExceptionHandler(
    override val key: CoroutineContext.Key<*>,
    private val fragment: EditPlayerFragment,
    private val player: Player,
) : CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Timber.e(exception, "Failed to save player %d", player.id)
        LoadingDialogs.hide(fragment)
        Toast.makeText(fragment.requireContext(), R.string.edit_player_save_failed, Toast.LENGTH_LONG).show()
    }
}

/** Shows the photo the server keeps of the player being edited, in place of the initials. */
class PlayerPhotoLoadJob(private val fragment: EditPlayerFragment, private val userKey: String, private val size: Int) {
    suspend fun execute() {
        // With no player in the arguments, as for a new player, there is nothing to load.
        val player = EditPlayerFragmentArgs.fromBundle(fragment.requireArguments()).player ?: return
        val storage = (fragment.requireContext().applicationContext as ComponentFetcher).getComponent(AppComponent::class.java).playerImageStorage()
        val uri = storage.getImageUri(player.getImagePath(userKey))
        // The view may be gone by the time the storage answers; then nothing is shown.
        val view = fragment.view ?: return
        val photo = view.findViewById<ImageView>(R.id.playerPhoto)!!
        Picasso.get().load(uri).resize(size, size).centerCrop().into(photo, object : Callback {
            override fun onSuccess() {
                // The initials are removed only once the photo has loaded, so a failed load keeps
                // them.
                view.findViewById<View>(R.id.playerInitials)!!.visibility = View.GONE
                // fit() waits until the blurred view has been measured, then scales the image to
                // its size.
                Picasso.get().load(uri).fit().centerCrop().into(view.findViewById<ImageView>(R.id.playerBgBlur)!!)
            }

            // A failed load is only logged, with the player's id.
            override fun onError(e: Exception?) = Timber.w(e, "No photo of player %d", player.id)
        })
    }
}
