/*
 * Carries the wear app version that WearErrorScreen puts into its version error message.
 */
package app.error

data class VersionException(val wearAppVersion: String?) : Exception()
