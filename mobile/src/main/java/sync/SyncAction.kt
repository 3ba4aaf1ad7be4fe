/*
 * Syncs courses, players and games both ways with the server. run returns early unless the user is
 * signed in and subscribed. It then sends unsent players and every course, and points unsent games
 * at the synced copies before sending them. Last, it stores whatever the server reports since the
 * last sync date that the phone doesn't hold by server id. The sync date moves only at the end, so
 * a failure midway leaves it as it was and the next run asks from the same point.
 */
package sync

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import se.galriria.discgolf.client.SyncService
import se.galriria.discgolf.client.model.SyncGamesRequest
import se.galriria.discgolf.client.model.SyncPlayersRequest
import se.galriria.discgolf.client.model.toGame
import se.galriria.discgolf.client.model.toGameModel
import se.galriria.discgolf.data.CourseRepository
import se.galriria.discgolf.data.GameRepository
import se.galriria.discgolf.data.PlayerRepository
import se.galriria.discgolf.data.database.dao.CourseDao
import se.galriria.discgolf.settings.Settings
import shared.modules.app.payment.PaymentManager
import timber.log.Timber

/**
 * Syncs the phone's data with the server for a signed-in user.
 */
class SyncAction @Inject constructor(
    private val settings: Settings,
    private val service: SyncService,
    private val paymentManager: PaymentManager,
    private val courses: CourseRepository,
    private val courseDao: CourseDao,
    private val players: PlayerRepository,
    private val games: GameRepository,
) {
    /** The signed-in user's account data on the server. */
    val account: Flow<String?> = flow {
        // Throws IllegalStateException when no user id is stored; a missing or JSON null "d"
        // member emits null.
        emit(service.account(settings.userId ?: error("Not signed in"))["d"]?.takeUnless { it.isJsonNull }?.asString)
    }

    /**
     * Backs the phone's courses, players and games up on the server, and takes those the server
     * has that the phone lacks. Backups are part of the subscription.
     */
    suspend fun run() {
        if (!settings.isLoggedIn()) {
            Timber.d("Not signed in, nothing to sync")
            return
        }
        if (!paymentManager.isPro()) {
            Timber.d("Backups need the subscription")
            return
        }
        val user = settings.userId!!
        // This is the date of the last completed sync, and both requests and the update query
        // start from it.
        val since = settings.serverSyncDate

        // Players first, then courses: the games refer to both by their server ids.
        val localPlayers = players.loadPlayers()
        // Only players not yet marked synced are sent. The reply pairs each client id with its
        // server id.
        val sentPlayers = service.syncPlayers(user, SyncPlayersRequest(since, localPlayers.filter { !it.synced }))
        val playerIds = sentPlayers.players.associate { it.clientId to it.id }
        // A player named in the reply is saved with its server id and marked synced, and the saved
        // copy replaces it; others stay as loaded. For example, a reply pairing 5 with 40 turns
        // local player 5 into server id 40.
        val syncedPlayers = localPlayers.map { p -> playerIds[p.id]?.let { players.save(p.copy(serverId = it, synced = true)) } ?: p }
        // Every course is sent on each run. A course is saved again only when the server's id
        // differs from the one it holds.
        val syncedCourses = courses.loadCourses().map { course ->
            val id = service.syncCourse(user, course).id
            if (id == course.serverId) course else courses.save(course.copy(serverId = id))
        }

        val localGames = games.loadGames()
        val playersById = syncedPlayers.associateBy { it.id }
        val coursesById = syncedCourses.associateBy { it.id }
        // Unsent games take the synced course and player copies, so their server ids go out with
        // the game. A copy not found leaves the game's own.
        val unsent = localGames.filter { !it.synced }.map { game ->
            game.copy(
                course = coursesById[game.course.id] ?: game.course,
                playerHoleResults = game.playerHoleResults.map { it.copy(player = playersById[it.player.id] ?: it.player) },
            )
        }
        val gameIds = service.syncGames(user, SyncGamesRequest(since, unsent.map { it.toGameModel() })).games.associate { it.clientId to it.id }
        // Games missing from the reply stay unsynced and are sent again on the next run.
        unsent.forEach { game -> gameIds[game.id]?.let { games.save(game.copy(serverId = it, synced = true)) } }

        // What the server has that the phone lacks: from another phone, or from before a reinstall.
        val updates = service.updates(user, since)
        val knownCourses = syncedCourses.map { it.serverId }.toSet()
        // A course is new when its server id matches no course already on the phone; each is saved
        // with id 0.
        val newCourses = updates.courses.filter { it.serverId !in knownCourses }.map { courses.save(it.copy(id = 0)) }
        val knownPlayers = syncedPlayers.map { it.serverId }.toSet()
        val newPlayers = updates.players.filter { it.serverId !in knownPlayers }.map { players.save(it.copy(id = 0, synced = true)) }
        // Games are loaded again, so the ones just sent, now holding server ids, count as known
        // and are not taken back.
        val knownGames = games.loadGames().map { it.serverId }.toSet()
        updates.games.filter { it.serverId !in knownGames }.forEach { model ->
            val game = model.toGame(courseDao, players, syncedCourses + newCourses, syncedPlayers + newPlayers)
            games.save(game.copy(id = 0, synced = true))
        }
        // This is set last, so it advances only when every step above has finished.
        settings.serverSyncDate = updates.synced
        // The last count is every game in the update, including those skipped as known.
        Timber.i("Synced: %d players, %d games sent; %d courses, %d players, %d games taken", playerIds.size, gameIds.size, newCourses.size, newPlayers.size, updates.games.size)
    }
}
