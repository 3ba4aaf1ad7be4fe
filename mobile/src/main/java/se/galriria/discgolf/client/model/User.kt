/*
 * Holds the account and build details describing one app user.
 */
package se.galriria.discgolf.client.model

data class User(
    val email: String,
    val buildId: String,
    val device: String,
    val system: String,
    val applicationVersion: String,
)
