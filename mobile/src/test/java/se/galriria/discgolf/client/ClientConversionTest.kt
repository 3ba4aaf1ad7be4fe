/*
 * Robolectric tests of the conversions between the phone's models and the server's transfer
 * objects. One test sends a course to its DTO and back. The other stores a course and a player as
 * JSON rows in an in-memory Room database. It then turns a server game into a phone game that
 * takes both from those rows by server id.
 */
package se.galriria.discgolf.client

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.galriria.discgolf.client.dto.GameDTO
import se.galriria.discgolf.client.dto.ResultDTO
import se.galriria.discgolf.client.dto.toCourse
import se.galriria.discgolf.client.dto.toCourseDTO
import se.galriria.discgolf.client.dto.toGame
import se.galriria.discgolf.client.dto.toGameDTO
import se.galriria.discgolf.data.CourseRepository
import se.galriria.discgolf.data.PlayerRepository
import se.galriria.discgolf.db.room.AppDatabase
import se.galriria.discgolf.db.room.entity.CourseEntity
import se.galriria.discgolf.db.room.entity.PlayerEntity
import se.galriria.discgolf.domain.model.Course
import se.galriria.discgolf.domain.model.GpsLocation
import se.galriria.discgolf.domain.model.Hole
import se.galriria.discgolf.domain.model.getPar
import se.galriria.discgolf.model.Player

@RunWith(RobolectricTestRunner::class)
class ClientConversionTest {

    @Test
    fun courseTravelsToTheServerAndBack() {
        val course = Course(
            serverId = 7, name = "Park", info = " ", country = 236, state = 5,
            holes = listOf(Hole(par = 4, start = GpsLocation(59.0, 18.0), distance = 80f), Hole(par = 3)),
        )
        val dto = course.toCourseDTO()
        // A blank info is sent as null.
        assertNull(dto.info)
        // The state goes out with country 236, and is dropped to null for country 10.
        assertEquals(5, dto.state)
        // A hole with no tee location sends a null tee.
        assertNull(dto.holes[1].tee)
        assertEquals(null, course.copy(country = 10).toCourseDTO().state)
        val back = dto.toCourse(id = 3)
        // Coming back, only the given id and the blanked info differ from the original.
        assertEquals(course.copy(id = 3, info = null), back)
        // A null tee becomes the undefined location on return.
        assertEquals(GpsLocation.UNDEFINED_LOCATION, back.holes[1].start)
    }

    @Test
    fun serverGameIsJoinedWithTheCourseAndPlayersStoredOnThePhone() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java)
            .allowMainThreadQueries().build()
        val stored = se.galriria.discgolf.model.Course(serverId = 7, name = "Park",
            holes = listOf(se.galriria.discgolf.model.Hole(par = 4), se.galriria.discgolf.model.Hole(par = 3)))
        // Rows are written with raw SQL into the serverId and json columns, so the lookup by
        // server id is tested apart from the repositories' save.
        db.openHelper.writableDatabase.execSQL("INSERT INTO course (serverId, json) VALUES (?, ?)", arrayOf(7, Gson().toJson(stored)))
        db.openHelper.writableDatabase.execSQL("INSERT INTO player (serverId, json) VALUES (?, ?)",
            arrayOf(21, Gson().toJson(Player(serverId = 21, name = "Anna"))))
        // courseId 7 and the result's 21 match the server ids of the stored rows.
        val dto = GameDTO(serverId = 9, active = true, courseId = 7, started = 1000, ended = 0, startHole = 1,
            isLocked = false, playedHoles = "10", results = listOf(ResultDTO(21, "0503")), type = 1)

        // With empty lists of known courses and players, both have to come from the stored rows.
        val game = dto.toGame(CourseRepository(db.courseDao()), PlayerRepository(db.playerDao()), emptyList(), emptyList())

        assertEquals("Park", game.course.name)
        assertEquals(4, game.course.getPar(0))
        assertEquals("Anna", game.playerHoleResults.single().player.name)
        // The results "0503" come back as 5 and 3 on the two holes, and the same string goes out
        // again below.
        assertEquals(listOf(5, 3), game.playerHoleResults.single().holeResults.results.map { it.par })
        // The game's updated time is taken from started, 1000 ms.
        assertEquals(1000L, game.updated.time)
        assertEquals("0503", game.toGameDTO().results.single().results)
        // A course id with no stored row fails the conversion with IllegalStateException.
        val missing = runCatching { dto.copy(courseId = 8).toGame(CourseRepository(db.courseDao()), PlayerRepository(db.playerDao()), emptyList(), emptyList()) }
        assertTrue(missing.exceptionOrNull() is IllegalStateException)
        db.close()
    }
}
