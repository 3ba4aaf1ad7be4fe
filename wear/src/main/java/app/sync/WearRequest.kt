/*
 * Pairs an Action code with an optional String payload.
 */
package app.sync

data class WearRequest(
	val code: Action,
	val data: String?
)
