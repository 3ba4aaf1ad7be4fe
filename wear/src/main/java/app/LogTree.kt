package app

import timber.log.Timber

/**
 * The watch app's log tree: messages go to logcat, tagged with the calling class.
 */
class LogTree : Timber.DebugTree()
