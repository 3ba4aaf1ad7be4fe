/*
 * An exception whose text WearErrorScreen shows as the message, unchanged.
 */
package app.error

data class ApiError(val text: String) : Exception()
