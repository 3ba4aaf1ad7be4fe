package se.galriria.discgolf.common.camera

import android.content.Context
import android.content.Intent
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Asks the camera app for a photo: the code its answer comes back with. */
const val REQUEST_TAKE_PHOTO = 1802

/** A new, empty file for a photo, among the app's pictures. */
fun createImageFile(context: Context): File {
    val name = "JPEG_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date()) + "_"
    return File.createTempFile(name, ".jpg", context.getExternalFilesDir(Environment.DIRECTORY_PICTURES))
}

/** Opens the camera app to take a photo into the file. */
@Suppress("DEPRECATION")
fun startCameraIntent(fragment: Fragment, file: File) {
    val context = fragment.requireContext()
    val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        .putExtra(MediaStore.EXTRA_OUTPUT, uri)
        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
    fragment.startActivityForResult(intent, REQUEST_TAKE_PHOTO)
}
