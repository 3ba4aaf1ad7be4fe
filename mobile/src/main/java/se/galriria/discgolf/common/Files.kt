package se.galriria.discgolf.common

import android.content.Context
import android.net.Uri
import java.io.File

/** The uri of a file of the app, or null for no file. */
fun toUri(@Suppress("UNUSED_PARAMETER") context: Context, path: String?): Uri? = path?.let { Uri.fromFile(File(it)) }
