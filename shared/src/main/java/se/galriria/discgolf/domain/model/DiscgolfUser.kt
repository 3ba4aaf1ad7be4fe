/*
 * Immutable user record where uid, providerId and both flags are required and other fields may be
 * null.
 */
package se.galriria.discgolf.domain.model

data class DiscgolfUser(
    val displayName: String?,
    val uid: String,
    val email: String?,
    val phoneNumber: String?,
    val providerId: String,
    val photoUrl: String?,
    val isAnonymous: Boolean,
    val isEmailVerified: Boolean
)
