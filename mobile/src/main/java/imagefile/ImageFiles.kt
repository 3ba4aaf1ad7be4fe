package imagefile

import android.content.Context
import android.graphics.Bitmap
import java.io.File

/** A new file for an image, among the app's cached files. */
fun createImageFile(context: Context): File = File.createTempFile("image", ".jpeg", context.cacheDir)

fun saveBitmap(bitmap: Bitmap, file: File) = file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
