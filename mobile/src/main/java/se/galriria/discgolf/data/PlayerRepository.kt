package se.galriria.discgolf.data

import android.app.Application
import android.net.Uri
import android.provider.ContactsContract
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mapping.toEntity
import mapping.toPlayer
import se.galriria.discgolf.data.database.dao.PlayerDao
import se.galriria.discgolf.model.Player

class PlayerRepository @Inject constructor(
    private val playerDao: PlayerDao,
    /** Reads the phone's contacts; without it, players can't be made from contacts. */
    private val app: Application? = null,
) {

    /**
     * The stored players, kept up to date.
     */
    val players: LiveData<List<Player>> = playerDao.observeAll().map { list -> list.map { it.toPlayer() } }

    /**
     * The stored player with this server id, or null.
     */
    suspend fun fetchPlayer(serverId: Long): Player? =
        withContext(Dispatchers.IO) { playerDao.getPlayer(serverId)?.toPlayer() }

    /**
     * The stored players.
     */
    suspend fun loadPlayers(): List<Player> = withContext(Dispatchers.IO) { playerDao.getAll().map { it.toPlayer() } }

    /**
     * Stores a new player or replaces the stored one with the same id, and returns it with its id.
     */
    suspend fun save(player: Player): Player = withContext(Dispatchers.IO) { player.copy(id = playerDao.insert(player.toEntity())) }

    /**
     * Stores a new player made from the contact that the contact picker returned, and returns it.
     * Throws when no contact was picked or it can't be read.
     */
    suspend fun createPlayerFromContact(uri: Uri?): Player = withContext(Dispatchers.IO) {
        requireNotNull(uri) { "No contact picked" }
        val resolver = app!!.contentResolver
        val contactId = resolver.query(uri, arrayOf(ContactsContract.Contacts._ID), null, null, null)!!.use {
            check(it.moveToFirst()) { "No contact at $uri" }
            it.getString(0)
        }
        val player = ContactsAPI(resolver).createPlayer(contactId)
        player.copy(id = playerDao.insert(player.toEntity()))
    }
}
