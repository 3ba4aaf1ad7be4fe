/*
 * Checks that Course and ServerCourse lists sort by name with the unnamed entry first.
 */
package se.galriria.discgolf.model

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Date

class CourseOrderTest {

    @Test
    fun coursesWithAndWithoutANameSortByName() {
        val courses = listOf(Course(id = 1, name = "Park"), Course(id = 2), Course(id = 3, name = "Beach"))
        assertEquals(listOf(2L, 3L, 1L), courses.sorted().map { it.id })
        // The reversed input must sort the same, so the order comes from compareTo alone, not from
        // the input order.
        assertEquals(listOf(2L, 3L, 1L), courses.reversed().sorted().map { it.id })

        val serverCourses = listOf(ServerCourse(id = 1, name = "Park"), ServerCourse(id = 2, updated = Date(0)))
        assertEquals(listOf(2L, 1L), serverCourses.sorted().map { it.id })
        assertEquals(listOf(2L, 1L), serverCourses.reversed().sorted().map { it.id })
    }
}
