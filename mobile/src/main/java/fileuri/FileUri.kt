/*
 * Gives a file: scheme URI for a file, through Uri.fromFile.
 */
package fileuri

import android.content.Context
import android.net.Uri
import java.io.File

fun File.toUri(@Suppress("UNUSED_PARAMETER") context: Context): Uri = Uri.fromFile(this)
