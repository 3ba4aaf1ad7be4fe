package rating

import com.google.gson.JsonParser
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/** Where the PDGA's player ratings are looked up: the setting "pdga.url". */
private val ratingsUrl: String
    get() = System.getProperty("pdga.url") ?: "https://www.pdga.com/"

/** The PDGA's record of the player with this PDGA number, as JSON. */
suspend fun fetchRating(client: OkHttpClient, pdgaNumber: String): String = withContext(Dispatchers.IO) {
    client.newCall(Request.Builder().url("${ratingsUrl}players/$pdgaNumber.json").build()).execute().use { response ->
        if (!response.isSuccessful) throw IOException("PDGA lookup of #$pdgaNumber failed: ${response.code()}")
        response.body()!!.string()
    }
}

/** The rating in the PDGA's record; a NullPointerException when the record has none. */
fun parseRating(json: String): String = JsonParser.parseString(json).asJsonObject.get("rating")!!.asString
