package app.modules.discgolf.common.view

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import java.io.File
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The photo a screen edits for a player or a disc: taken with the camera app or picked from the
 * gallery, kept as a file of the app until the screen saves it, dropped when the screen does not.
 */
class PhotoHelper @Inject constructor() {
    /** The photo shown now, a file of the app. */
    var photoPath: String? = null
        private set

    /** The photo the player or disc has stored. */
    private var savedPath: String? = null

    /** The file the camera app writes to. */
    private var cameraPath: String? = null

    val photoChanged: Boolean
        get() = photoPath != savedPath

    fun getImagePath(): String? = photoPath

    /** Starts from the stored photo. */
    fun loadPicture(picture: String?, @Suppress("UNUSED_PARAMETER") thumb: String?) {
        photoPath = picture
        savedPath = picture
    }

    fun setImageSize(photoUri: String?, photoPath: String?) = loadPicture(photoPath, photoUri)

    suspend fun takePhoto(fragment: Fragment) {
        val context = fragment.requireContext()
        val file = withContext(Dispatchers.IO) { newFile(context) }
        cameraPath = file.path
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        try {
            fragment.startActivityForResult(intent, REQUEST_TAKE_PHOTO)
        } catch (e: ActivityNotFoundException) {
            Timber.w(e, "No camera app")
        }
    }

    fun pickFromGallery(fragment: Fragment) =
        fragment.startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_PHOTO)

    fun pickImage(fragment: Fragment) = pickFromGallery(fragment)

    /** Takes the photo the camera app or the gallery returned, then calls [onDone]. */
    suspend fun handleActivityResult(fragment: Fragment, requestCode: Int, resultCode: Int, intent: Intent?, onDone: () -> Unit) {
        if (resultCode != Activity.RESULT_OK) return
        val path = when (requestCode) {
            REQUEST_TAKE_PHOTO -> cameraPath ?: return
            REQUEST_PICK_PHOTO -> {
                val uri = intent?.data ?: return
                val context = fragment.requireContext()
                withContext(Dispatchers.IO) {
                    newFile(context).also { file ->
                        context.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
                    }.path
                }
            }
            else -> return
        }
        dropUnsaved()
        photoPath = path
        onDone()
    }

    /** The camera app writes through the app's FileProvider, so no permission is asked for. */
    fun onPermissionResult(@Suppress("UNUSED_PARAMETER") fragment: Fragment, @Suppress("UNUSED_PARAMETER") requestCode: Int) = Unit

    fun handlePermissionResult(fragment: Fragment, requestCode: Int) = onPermissionResult(fragment, requestCode)

    /** Drops a photo the screen did not save, and goes back to the stored one. */
    fun reset() {
        dropUnsaved()
        photoPath = savedPath
    }

    fun cleanUp() = reset()

    private fun dropUnsaved() {
        if (photoChanged) photoPath?.let { File(it).delete() }
    }

    fun saveState(state: Bundle) {
        state.putString(STATE_PHOTO, photoPath)
        state.putString(STATE_SAVED, savedPath)
        state.putString(STATE_CAMERA, cameraPath)
    }

    fun restoreState(state: Bundle) {
        photoPath = state.getString(STATE_PHOTO)
        savedPath = state.getString(STATE_SAVED)
        cameraPath = state.getString(STATE_CAMERA)
    }

    private fun newFile(context: Context) =
        File(context.filesDir, "photos").apply { mkdirs() }.let { File(it, "${UUID.randomUUID()}.jpeg") }

    companion object {
        const val REQUEST_TAKE_PHOTO = 7101
        const val REQUEST_PICK_PHOTO = 7102
        private const val STATE_PHOTO = "photo.path"
        private const val STATE_SAVED = "photo.saved"
        private const val STATE_CAMERA = "photo.camera"
    }
}
