package app.prefs

import android.content.Context
import java.io.File
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

/**
 * The files the watch's DataStores live in.
 */
class DataStoreFileProvider @Inject constructor(@ApplicationContext private val context: Context) {
    fun rationaleFile(): File = AppActions(context, 0).invoke() as File
}
