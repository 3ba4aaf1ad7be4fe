package se.galriria.discgolf.client

import retrofit2.http.GET
import se.galriria.discgolf.client.dto.SystemMessageDTO

/**
 * The system messages the server has for the app's users.
 */
interface MessageService {
    @GET("messages")
    suspend fun getMessages(): List<SystemMessageDTO>
}
