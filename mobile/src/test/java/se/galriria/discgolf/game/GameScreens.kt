package se.galriria.discgolf.game

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import com.squareup.picasso.PicassoProvider
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import se.galriria.discgolf.MobileApp
import se.galriria.discgolf.R
import se.galriria.discgolf.data.GameRepository
import se.galriria.discgolf.data.PlayerRepository
import se.galriria.discgolf.db.room.DatabaseModule
import se.galriria.discgolf.main.MainActivity
import se.galriria.discgolf.model.Course
import se.galriria.discgolf.model.Game
import se.galriria.discgolf.model.GpsLocation
import se.galriria.discgolf.model.Hole
import se.galriria.discgolf.model.HoleResults
import se.galriria.discgolf.model.PlayedHoles
import se.galriria.discgolf.model.Player
import se.galriria.discgolf.model.PlayerHoleResults

/** The game screens' tests: a course and players in storage, and the app started on home. */
open class GameScreens {
    val app = ApplicationProvider.getApplicationContext<MobileApp>()

    /** Three holes, the first two on the map. */
    val course = Course(
        id = 1, name = "Links", holes = listOf(
            Hole(number = 1, par = 3, start = GpsLocation(59.0, 18.0), end = GpsLocation(59.0005, 18.0)),
            Hole(number = 2, par = 4, start = GpsLocation(59.001, 18.0), end = GpsLocation(59.002, 18.0)),
            Hole(number = 3, par = 3),
        )
    )

    private val database by lazy { DatabaseModule.appDatabase(app) }
    val games by lazy { GameRepository(database.gameDao()) }

    fun storePlayers(vararg names: String): List<Player> =
        runBlocking { names.map { PlayerRepository(database.playerDao()).save(Player(name = it)) } }

    fun storedGames(): List<Game> = runBlocking { games.loadGames() }

    /** A stored game of the players on the course, with the scores given per player and hole (0: not played). */
    fun storeGame(players: List<Player>, vararg scores: List<Int>): Game {
        val played = course.holes.indices.map { hole -> scores.any { it[hole] > 0 } }
        val results = players.mapIndexed { i, player ->
            PlayerHoleResults(player, HoleResults(course.holes.indices.map { HoleResults.Result(par = scores[i][it].takeIf { s -> s > 0 } ?: course.holes[it].par) }.toMutableList()))
        }
        return runBlocking { games.save(Game(course = course, playedHoles = PlayedHoles(played), playerHoleResults = results)) }
    }

    /** Opens the game's scorecard, as home's last-game card does. */
    fun ActivityScenario<MainActivity>.openScorecard(game: Game) {
        onActivity { navController().navigate(R.id.scorecardGraph, bundleOf("userGame" to game)) }
        idle()
    }

    fun launchHome(): ActivityScenario<MainActivity> {
        // The host creates a content provider only when it is first asked for; Picasso's must run first.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "se.galriria.discgolf.com.squareup.picasso")
        app.getSharedPreferences("privacy.prefs", 0).edit().putBoolean("privacy.accepted", true).commit()
        return ActivityScenario.launch(MainActivity::class.java).also { idle() }
    }

    fun ActivityScenario<MainActivity>.navController(): NavController {
        lateinit var controller: NavController
        onActivity { controller = (it.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController }
        return controller
    }

    /** The screen shown, or the fragment inside it with this id. */
    fun <F : Fragment> ActivityScenario<MainActivity>.screen(child: Int? = null): F {
        lateinit var fragment: Fragment
        onActivity {
            fragment = (it.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment)
                .childFragmentManager.primaryNavigationFragment!!
            if (child != null) fragment = fragment.childFragmentManager.findFragmentById(child)!!
        }
        @Suppress("UNCHECKED_CAST")
        return fragment as F
    }

    fun idle() = repeat(20) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(10) }

    /** Retries the check while background loads run, for up to 10 s. */
    fun eventually(check: () -> Unit) {
        val end = System.currentTimeMillis() + 10_000
        while (runCatching(check).isFailure && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        check()
    }

    /** The list's row whose text (at this id) is the given one. */
    fun RecyclerView.row(textId: Int, text: String): View {
        for (i in 0 until childCount) {
            val row = getChildAt(i)
            if (row.findViewById<TextView>(textId)?.text?.toString() == text) return row
        }
        error("No row $text")
    }

    fun <V : View> Fragment.find(id: Int): V = requireView().find(id)

    fun <V : View> View.find(id: Int): V = findViewById<V>(id)!!

    fun Fragment.click(id: Int) = find<View>(id).performClick().also { idle() }

    fun Fragment.text(id: Int) = find<TextView>(id).text.toString()
}
