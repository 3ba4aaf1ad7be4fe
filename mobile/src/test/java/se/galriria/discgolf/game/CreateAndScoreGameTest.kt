/*
 * Robolectric tests of creating and scoring a game and of the shake service, built on GameScreens.
 * The first test starts a game on the shared three-hole course, scores a hole and locks the game.
 * The second checks that the create-game screen stays the destination through a shake broadcast,
 * the player editor and a rebuilt activity. The third starts ShakeService twice and counts the
 * sensor listeners.
 */
package se.galriria.discgolf.game

import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor
import se.galriria.discgolf.R
import se.galriria.discgolf.game.create.CreateGameFragment
import se.galriria.discgolf.model.getPar
import se.galriria.discgolf.model.players
import se.galriria.discgolf.scorecard.portrait.ScorecardPortraitFragment
import se.galriria.shakeDetector.ShakeService

@RunWith(RobolectricTestRunner::class)
class CreateAndScoreGameTest : GameScreens() {

    @Test
    fun aNewGameOnACourseIsScoredHoleByHoleUntilLocked() {
        storePlayers("Anna", "Bo")
        val home = launchHome()
        // As home's favourite course card starts a game.
        home.onActivity { home.navController().navigate(R.id.createGameGraph, bundleOf("course" to course)) }
        idle()
        val create = home.screen<CreateGameFragment>()
        val list = create.find<RecyclerView>(R.id.list)
        // Waits until the stored players have loaded into the list.
        eventually { list.row(R.id.playerName, "Bo") }
        // Bo plays first, then Anna; the game starts on the second hole.
        list.row(R.id.playerName, "Bo").performClick()
        list.row(R.id.playerName, "Anna").performClick()
        create.click(R.id.startHole)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        create.click(R.id.saveGame)

        eventually { assertEquals(R.id.scorecardFragment, home.navController().currentDestination?.id) }
        val game = storedGames().single()
        assertEquals(listOf("Bo", "Anna"), game.players.map { it.name })
        assertEquals(1, game.startingHoleIndex)

        // Bo takes five on the par 4 second hole.
        val scorecard = home.screen<ScorecardPortraitFragment>(R.id.scorecardPortrait)
        val scores = scorecard.find<RecyclerView>(R.id.playerScores)
        eventually { scores.row(R.id.playerName, "Bo") }
        // Bo is player 0, and getPar(1) reads the second hole by zero-based index.
        scores.row(R.id.playerName, "Bo").find<android.view.View>(R.id.incScore).performClick()
        eventually { assertEquals(5, storedGames().single().playerHoleResults[0].getPar(1)) }
        assert(storedGames().single().playedHoles.hasPlayed(1))

        // On to the third hole, and the game is locked: scores no longer change.
        scorecard.click(R.id.nextHole)
        // The next hole after index 1 is index 2, shown as number 3.
        eventually { assertEquals("3", scorecard.text(R.id.number)) }
        scorecard.click(R.id.lock)
        eventually { assert(storedGames().single().isLocked) }
        scores.row(R.id.playerName, "Anna").find<android.view.View>(R.id.incScore).performClick()
        idle()
        // Anna is player 1; her third-hole result stays at 3, that hole's par in the shared
        // course.
        assertEquals(3, storedGames().single().playerHoleResults[1].getPar(2))
        assert(!storedGames().single().playedHoles.hasPlayed(2))
    }

    @Test
    fun aNewGameWithoutACourseOutlivesItsViewAndTheActivity() {
        storePlayers("Anna", "Bo")
        val home = launchHome()
        home.onActivity { home.navController().navigate(R.id.createGameGraph) }
        idle()
        val list = home.screen<CreateGameFragment>().find<RecyclerView>(R.id.list)
        eventually { list.row(R.id.playerName, "Bo") }
        list.row(R.id.playerName, "Bo").performClick()
        list.row(R.id.playerName, "Anna").performClick()
        // A shake while the player editor covers the list.
        home.onActivity { home.navController().navigate(R.id.createPlayer) }
        idle()
        // The shake action is broadcast locally while the player editor covers the create-game
        // screen.
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("shake.detector"))
        idle()
        home.onActivity { home.navController().popBackStack() }
        idle()
        // recreate() destroys and rebuilds the activity, so the destination check covers restoring
        // the navigation state.
        home.recreate()
        idle()
        assertEquals(R.id.createGameFragment, home.navController().currentDestination?.id)
    }

    @Test
    fun theShakeServiceListensOnceHoweverOftenItIsStarted() {
        val sensors = shadowOf(app.getSystemService(SensorManager::class.java))
        // The shadow sensor manager has no accelerometer until one is added.
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        // Created once, then given two start commands with flags 0 and start ids 1 and 2.
        Robolectric.buildService(ShakeService::class.java).create().startCommand(0, 1).startCommand(0, 2)
        assertEquals(1, sensors.listeners.size)
    }
}
