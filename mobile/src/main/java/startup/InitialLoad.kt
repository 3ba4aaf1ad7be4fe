/*
 * Opens the app's database on the IO dispatcher at start and logs its row counts.
 */
package startup

import android.content.Context
import dagger.hilt.EntryPoints
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Opens the phone's database before the first screen needs it.
 */
class InitialLoad(private val context: Context) {
    suspend fun run() = withContext(Dispatchers.IO) {
        val database = EntryPoints.get(context, StartupComponent::class.java).appDatabase()
        // Reading every row of all three tables opens the database now; the counts only feed a
        // debug log.
        Timber.d(
            "Stored: %d courses, %d players, %d games",
            database.courseDao().getAll().size,
            database.playerDao().getAll().size,
            database.gameDao().getAll().size
        )
    }
}
