package logging

import timber.log.Timber

/**
 * The app's log. Messages go to the trees planted in Timber at start.
 */
object Log {
    fun d(message: String) = Timber.d(message)
    fun debug(message: String) = Timber.d(message)
}
