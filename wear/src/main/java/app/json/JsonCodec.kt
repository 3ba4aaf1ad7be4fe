package app.json

import javax.inject.Inject
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json

/**
 * Reads the JSON bodies of the phone's replies.
 */
class JsonCodec @Inject constructor(private val json: Json) {
    fun <T> decodeFromString(string: String, deserializer: DeserializationStrategy<T>): T =
        json.decodeFromString(deserializer, string)
}
