/*
 * Holds a single uuid string, and equality and hashing come from that value alone.
 */
package se.galriria.discgolf.client.model

data class SharedGameModel(val uuid: String) {
}
