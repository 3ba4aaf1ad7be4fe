/*
 * Robolectric tests of the scorecard's rules, built on domain objects rather than the phone link.
 * They cover ranking by game type, match-play ordering, shared ranks in the results rows, the
 * toggling of per-hole extras and the pager indicator's page count. The helpers build a three-hole
 * par-3 game for two players whose values come from the list handed to results. ranking reads the
 * player order from GameDerivedValue invoked with 0. Only the shared-rank test launches an
 * activity and composes UI.
 */
package scorecard

import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.wear.compose.foundation.lazy.ScalingLazyColumn
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import scorecard.results.GameDerivedValue
import scorecard.results.ResultItemContent
import se.galriria.discgolf.domain.model.Course
import se.galriria.discgolf.domain.model.Game
import se.galriria.discgolf.domain.model.GameType
import se.galriria.discgolf.domain.model.Hole
import se.galriria.discgolf.domain.model.HoleResults
import se.galriria.discgolf.domain.model.PlayedHoles
import se.galriria.discgolf.domain.model.PlayerHoleResults
import se.galriria.discgolf.domain.model.getOutOfBounds
import se.galriria.discgolf.domain.model.isBullseye
import se.galriria.discgolf.domain.model.isCircleHit
import se.galriria.discgolf.domain.model.isInsidePutt
import se.galriria.discgolf.domain.model.isOutsidePutt
import se.galriria.discgolf.domain.model.player.DEFAULT
import se.galriria.discgolf.domain.model.player.Player
import se.galriria.discgolf.domain.model.setOutOfBounds
import se.galriria.discgolf.wear.ui.WearActivity

@RunWith(RobolectricTestRunner::class)
class ScorecardRulesTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val anna = Player.DEFAULT.copy(id = 1, name = "Anna")
    private val bo = Player.DEFAULT.copy(id = 2, name = "Bo")

    /**
     * Each entry of strokes becomes one hole's Result, passed through its par argument, so the
     * list length sets how many holes carry a value; every call here passes three, matching game's
     * three holes.
     */
    private fun results(player: Player, strokes: List<Int>) =
        PlayerHoleResults(player, HoleResults(strokes.map { HoleResults.Result(par = it) }))

    /** Three holes of par 3; the first listed player is the game's first. */
    private fun game(type: GameType, first: PlayerHoleResults, second: PlayerHoleResults, played: String = "111") =
        Game(Course(holes = List(3) { Hole(par = 3) }), type = type, playedHoles = PlayedHoles(played), playerHoleResults = listOf(first, second))

    /**
     * The cast to List<Player> is unchecked, hence the suppression; ranking returns the players'
     * names in the order the derived value lists them.
     */
    @Suppress("UNCHECKED_CAST")
    private fun ranking(game: Game) = (GameDerivedValue(game, 0)() as List<Player>).map { it.name }

    @Test
    fun resultsAreRankedByTheRuleOfTheGameType() {
        // Anna 1, 4, 4 and Bo 2, 3, 3: only modified Stableford puts the ace ahead.
        val annas = results(anna, listOf(1, 4, 4))
        // The first player totals 9 strokes and the second 8, so the stroke-based types put the
        // second player first; only the ace is left to reverse that order under modified
        // Stableford.
        val bos = results(bo, listOf(2, 3, 3))
        // The type's name is the assertion message, so a failure says which type ranked wrongly.
        for (type in listOf(GameType.StrokePlay, GameType.BogeyPlay, GameType.Stableford)) {
            assertEquals(type.name, listOf("Bo", "Anna"), ranking(game(type, annas, bos)))
        }
        assertEquals(listOf("Anna", "Bo"), ranking(game(GameType.ModifiedStableford, annas, bos)))
        // Here the second player is listed first and no hole is marked played; the expected order
        // matches the listing.
        assertEquals(listOf("Bo", "Anna"), ranking(game(GameType.StrokePlay, bos, annas, played = "000")))
    }

    @Test
    fun matchPlayPutsTheLeaderFirstAndATieByName() {
        // Against the other result, this one wins hole 1 with 2 against 3 and halves holes 2 and
        // 3, so it leads by one hole.
        val won = results(bo, listOf(2, 3, 3))
        val lost = results(anna, listOf(3, 3, 3))
        assertEquals(listOf("Bo", "Anna"), ranking(game(GameType.MatchPlay, won, lost)))
        // Swapping which result is listed first must not change the order: the leader ranks first
        // either way.
        assertEquals(listOf("Bo", "Anna"), ranking(game(GameType.MatchPlay, lost, won)))
        // With both at 3, 3, 3 the match is level, and the expected order is by name even though
        // the later name is listed first.
        assertEquals(listOf("Anna", "Bo"), ranking(game(GameType.MatchPlay, results(bo, listOf(3, 3, 3)), lost)))
    }

    @Test
    fun tiedPlayersShareTheirRankWhicheverRowComposesFirst() {
        val cy = Player.DEFAULT.copy(id = 3, name = "Cy")
        // Two players tie on 9 strokes and the third has 10, so exactly two rows should show rank
        // 1.
        val ranked = listOf(results(anna, listOf(3, 3, 3)), results(bo, listOf(3, 3, 3)), results(cy, listOf(3, 3, 4)))
        // No type is passed, so the game's default type does the ranking here.
        val game = Game(Course(holes = List(3) { Hole(par = 3) }), playedHoles = PlayedHoles("111"), playerHoleResults = ranked)
        // One row content is built and then called once per index below, with fresh Ref holders
        // that all three calls share.
        val row = ResultItemContent(ranked.map { it.player }, game, Ref.ObjectRef(), Ref.IntRef())
        // As when the list scrolls back up, the last row composes first.
        ActivityScenario.launch(WearActivity::class.java).onActivity {
            // All three rows compose inside one item's Column with that item's scope, in the order
            // 2, 1, 0.
            it.setContent { ScalingLazyColumn { item { val scope = this; Column { row(scope, 2); row(scope, 1); row(scope, 0) } } } }
        }
        // Two nodes reading 1 means both tied players got the shared rank despite the reversed
        // composition order.
        compose.onAllNodesWithText("1").assertCountEquals(2)
    }

    @Test
    fun extrasToggleByTheirRules() {
        // One toggle object serves every flip, and its arguments are used as they stand.
        val toggle = PlayerExtraToggle(0, 1)
        // flip builds a PlayerHoleToggle for the kind and applies it to the receiver together with
        // the same toggle; the tests reuse none after flipping it and expect it to be unchanged.
        fun PlayerHoleResults.flip(kind: Int) = PlayerHoleToggle(toggle, kind)(this, toggle)
        val none = results(anna, listOf(3, 3, 3))

        val bullseye = none.flip(0)
        // Kind 0 sets bullseye on index 1 and circle hit with it, while index 0 stays clear, so
        // the flip touches only one hole.
        assertEquals(listOf(true, true, false), listOf(bullseye.isBullseye(1), bullseye.isCircleHit(1), bullseye.isBullseye(0)))
        // Flipping kind 0 again clears bullseye but leaves circle hit set.
        assertEquals(listOf(false, true), bullseye.flip(0).let { listOf(it.isBullseye(1), it.isCircleHit(1)) })
        // Kind 4 alone sets circle hit.
        assertEquals(true, none.flip(4).isCircleHit(1))

        // Setting kind 2 after kind 1 must leave only the outside putt, so the two putt kinds
        // exclude each other.
        val outside = none.flip(1).flip(2)
        assertEquals(listOf(false, true), listOf(outside.isInsidePutt(1), outside.isOutsidePutt(1)))
        // Flipping kind 1 again moves the putt back inside and clears outside.
        assertEquals(listOf(true, false), outside.flip(1).let { listOf(it.isInsidePutt(1), it.isOutsidePutt(1)) })

        // Kind 3 on a count of 0 gives 1.
        assertEquals(1, none.flip(3).getOutOfBounds(1))
        // With the count already 2, kind 3 yields 0, so it toggles to zero rather than adding one.
        assertEquals(0, none.setOutOfBounds(1, 2).flip(3).getOutOfBounds(1))
    }

    @Test
    fun thePageIndicatorHasAPagePerHoleAndTheLockResultsAndButtonsPages() {
        val game = game(GameType.StrokePlay, results(anna, listOf(3, 3, 3)), results(bo, listOf(3, 3, 3)))
        // At position 2.25 with page 2 selected, the three hole pages plus the lock, results and
        // buttons pages make 6, and the fraction 0.25 becomes the offset.
        val state = PagerIndicatorState(mutableFloatStateOf(2.25f), mutableIntStateOf(2), game)
        assertEquals(listOf(6, 2), listOf(state.pageCount, state.selectedPage))
        assertEquals(0.25f, state.pageOffset, 0f)
        // Locking the game takes one page off the count, leaving 5.
        assertEquals(5, PagerIndicatorState(mutableFloatStateOf(0f), mutableIntStateOf(0), game.copy(isLocked = true)).pageCount)
    }
}
