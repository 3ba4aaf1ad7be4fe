/*
 * Exercises the game model on a five-hole course with pars 3, 4, 3, 5, 3 and two players, Anna and
 * Bo. The game helper builds each Game from a start hole and a played-holes string with one
 * character per hole, where 1 means played. Setters return new values and leave the receiver
 * unchanged, so the tests chain calls and reassign game.
 */
package se.galriria.discgolf.domain.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import se.galriria.discgolf.domain.model.player.DEFAULT
import se.galriria.discgolf.domain.model.player.Player

class GameRulesTest {

    private val anna = Player.DEFAULT.copy(id = 1, name = "Anna")
    private val bo = Player.DEFAULT.copy(id = 2, name = "Bo")
    private val course = Course(name = "Park", holes = listOf(3, 4, 3, 5, 3).map { Hole(par = it) })

    private fun game(start: Int = 0, played: String = "00000") = Game(
        course = course,
        startingHoleIndex = start,
        playedHoles = PlayedHoles(played),
        playerHoleResults = PlayerHoleResults.from(course, anna, bo),
    )

    @Test
    fun holesArePlayedInOrderFromTheStartHoleAndWrapAround() {
        val game = game(start = 3)
        // Starting at hole 3 the order wraps past the last hole, giving 3, 4, 0, 1, 2, so the
        // final hole is 2, the one before the start.
        assertEquals(listOf(3, 4, 0, 1, 2), game.getHoleIndexes())
        assertEquals(2, game.finalHoleIndex)
        assertEquals(listOf(0, 1, 2, 3, 4), game(start = 0).getHoleIndexes())
    }

    @Test
    fun playedHolesFindTheLastPlayedAndTheNextUnplayedHoleWithWrap() {
        val played = PlayedHoles("11001")
        assertEquals("11001", played.value)
        // In 11001 holes 0, 1 and 4 are played; searching back from 2 finds 1, and searching on
        // from 4 passes the played 4, wraps through the played 0 and 1, and stops at 2.
        assertEquals(1, played.getLastPlayedHole(2))
        assertEquals(2, played.getFirstNonPlayedHole(4))
        assertEquals(listOf(0, 1, 4), played.playedIndexes)
        // With nothing played, the last played hole index equals the start hole, 4.
        assertEquals(4, game(start = 4, played = "00000").lastPlayedHoleIndex)
        assertTrue(played.set(2, true).set(3, true).hasPlayedAllHoles())
        // Index 7 lies past the five holes and reads as not played instead of throwing.
        assertFalse(played.hasPlayed(7))
    }

    @Test
    fun scoresAreSummedOverPlayedHolesOnly() {
        var game = game(played = "11000")
        // Anna takes 5, 4 and 9 strokes but only holes 0 and 1 are played, so her total is 5 + 4 =
        // 9, she is 2 over their par of 3 + 4 = 7, and the max is 5; the 9 on hole 2 is ignored.
        // Bo's untouched results give 0 over par.
        game = game.updatePlayerHole(0) { it.setPar(0, 5).setPar(1, 4).setPar(2, 9) }
        assertEquals(9, game.calcPlayerTotal(anna))
        assertEquals(2, game.calcPlayerPar(anna))
        assertEquals(0, game.calcPlayerPar(bo))
        assertEquals(7, game.calcPlayedHolesPar())
        assertEquals(9, game.playerHoleResults[0].calcParSum(game.playedHoles))
        assertEquals(5, game.playerHoleResults[0].calcMaxPar(game.playedHoles))
    }

    @Test
    fun strokesStayWithinOneToNinetyNine() {
        val results = PlayerHoleResults.create(course, anna)
        assertEquals(3, results.getPar(0))
        // Strokes clamp, so 1 can't go lower and 99 can't go higher; results itself still holds
        // the course par, so incPar from 3 gives 4.
        assertEquals(1, results.setPar(0, 1).decPar(0).getPar(0))
        assertEquals(99, results.setPar(0, 99).incPar(0).getPar(0))
        assertEquals(4, results.incPar(0).getPar(0))
        // Each hole is two uppercase hex digits, so the appended 12 becomes 0C after 03 04 03 05
        // 03.
        assertEquals("03040305030C", (results.holeResults.toParList() + 12).toResultsString())
        assertEquals(listOf(3, 4, 12), "03040C".fromResultsString())
    }

    @Test
    fun throwingLocationsKeepTeeFirstAndBasketLast() {
        val tee = GpsLocation(59.0, 18.0)
        val basket = GpsLocation(59.001, 18.0)
        val throwAt = GpsLocation(59.0005, 18.0)
        val locations = ThrowingLocations().setTee(tee).setBasket(basket).addThrow(throwAt)
        // Tee and basket stay at the ends with throws between, so there is one throw and two
        // distances, tee to throw and throw to basket; 0.001 degrees of latitude is about 111
        // metres.
        assertEquals(listOf(tee, throwAt, basket), locations.locations)
        assertEquals(1, locations.getThrowCount())
        val distances = locations.getDistances()
        assertEquals(2, distances.size)
        assertEquals(111f, locations.calcDistance(), 1f)
        // removeThrow returns a new value, so locations still has its one throw and setThrow with
        // index 1 fails.
        assertEquals(listOf(tee, basket), locations.removeThrow(0).locations)
        assertTrue(runCatching { locations.setThrow(1, tee) }.isFailure)
        assertEquals(0f, tee.distFrom(GpsLocation.UNDEFINED_LOCATION))
    }

    @Test
    fun markedLiesAreFoundOnAnyPlayerOfAPlayedHole() {
        val tee = GpsLocation(59.0, 18.0)
        var game = game(played = "00010")
        assertFalse(game.hasMarkedLies())
        // Only hole 3 is played; a tee set on Bo's result for that hole is enough to count as a
        // marked lie.
        game = game.updatePlayerHole(1) { it.updateThrowingLocations(3) { locations -> locations.setTee(tee) } }
        assertTrue(game.hasMarkedLies())
    }

    @Test
    fun resultsSurviveTheirStoredFormats() {
        val results = PlayerHoleResults.create(course, anna).setOutOfBounds(1, 2).setBullseye(2, true)
            .updateThrowingLocations(0) { it.setTee(GpsLocation(1.0, 2.0)) }
        assertEquals(results.holeResults, HoleResults.parse(results.holeResults.serialize()))
        val lists = results.holeResults.toThrowingLocations()
        assertEquals(lists, toThrowingLocationsList(lists.serialize()))
        // A list holding one empty ThrowingLocations serializes to null, and text that is not JSON
        // gives an empty list instead of throwing.
        assertEquals(null, listOf(ThrowingLocations()).serialize())
        assertEquals(emptyList<ThrowingLocations>(), toThrowingLocationsList("not json"))
    }
}
