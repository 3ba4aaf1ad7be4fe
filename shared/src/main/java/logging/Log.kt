package logging

import timber.log.Timber

/**
 * The app's log. Messages go to the trees planted in Timber at start.
 */
object Log {
    fun d(message: String) = Timber.d(message)
    fun debug(message: String) = Timber.d(message)
    fun debug(message: String, vararg args: Any?) = Timber.d(message, *args)
    fun verbose(message: String) = Timber.v(message)
    fun warn(message: String) = Timber.w(message)
    fun warn(t: Throwable, message: String) = Timber.w(t, message)
    fun error(t: Throwable, message: String) = Timber.e(t, message)

    /** The same log, for callers that reach it through a logger. */
    val logger get() = this
}
