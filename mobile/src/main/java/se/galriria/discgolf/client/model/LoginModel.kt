/*
 * Wraps the uuid string that serves as login data.
 */
package se.galriria.discgolf.client.model

data class LoginModel(val uuid: String)
