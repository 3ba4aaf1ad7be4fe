package app.modules.discgolf.common

import android.content.Context
import android.net.Uri
import java.io.File

/** The uri the app's views load a photo file of a player or disc through; null without a file. */
fun getPhotoUri(context: Context, path: String?): Uri? = path?.let { Uri.fromFile(File(it)) }

fun getImageUri(context: Context, path: String?): Uri? = getPhotoUri(context, path)
