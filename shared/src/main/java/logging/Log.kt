package logging

import timber.log.Timber

/**
 * The app's log. Messages go to the trees planted in Timber at start; arguments fill the message's
 * format specifiers.
 */
object Log {
    fun d(message: String) = Timber.d(message)
    fun debug(message: String, vararg args: Any?) = Timber.d(message, *args)
    fun log(message: String, vararg args: Any?) = Timber.d(message, *args)
    fun verbose(message: String) = Timber.v(message)
    fun info(message: String, vararg args: Any?) = Timber.i(message, *args)
    fun warn(message: String, vararg args: Any?) = Timber.w(message, *args)
    fun warn(t: Throwable, message: String) = Timber.w(t, message)
    fun e(message: String) = Timber.e(message)
    fun e(t: Throwable, message: String) = Timber.e(t, message)
    fun w(t: Throwable, message: String) = Timber.w(t, message)
    fun error(t: Throwable, message: String) = Timber.e(t, message)
    fun reportError(t: Throwable, message: String) = Timber.e(t, message)

    /** The same log, for callers that reach it through a logger. */
    val logger get() = this
}
