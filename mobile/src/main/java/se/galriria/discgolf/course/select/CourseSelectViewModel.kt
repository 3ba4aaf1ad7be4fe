/*
 * Builds the rows of the course list from the phone's courses and the server's last fetched list.
 * courses recomputes whenever either list, the sort order or the filter changes, and emits only
 * once both lists have loaded. listItems does the merging, sorting and filtering. The dialogs
 * write sortOrder and filter. mapAvailable tells whether either list holds a course with a
 * location.
 */
package se.galriria.discgolf.course.select

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import javax.inject.Inject
import mapping.toServerCourse
import se.galriria.discgolf.data.CourseRepository
import se.galriria.discgolf.db.room.entity.ServerCourseEntity
import se.galriria.discgolf.model.Course
import se.galriria.discgolf.model.ServerCourse
import se.galriria.discgolf.model.hasLocation

/** A row of the course list: a section title or a course. */
sealed class CourseListItem {
    object LocalTitle : CourseListItem()
    object ServerTitle : CourseListItem()
    data class Local(val course: Course) : CourseListItem()
    data class Server(val course: ServerCourse) : CourseListItem()
}

enum class CourseSortOrder { NAME, NEWEST }

enum class CourseFilter { ALL, LOCAL, SERVER }

/**
 * The courses to choose from: the phone's own, then the server's that the phone doesn't hold yet,
 * sorted and filtered as the user chose.
 */
class CourseSelectViewModel @Inject constructor(courseRepository: CourseRepository) : ViewModel() {
    /**
     * Both start with a value, which the !! in courses relies on.
     */
    val sortOrder = MutableLiveData(CourseSortOrder.NAME)
    val filter = MutableLiveData(CourseFilter.ALL)

    private val localCourses = courseRepository.observeCourses()
    private val serverCourses = courseRepository.observeServerCourses()

    val courses: LiveData<List<CourseListItem>> = MediatorLiveData<List<CourseListItem>>().apply {
        // All four sources share this update, which waits until both lists have loaded.
        val update = { _: Any? ->
            val local = localCourses.value
            val server = serverCourses.value
            if (local != null && server != null) value = listItems(local, server, sortOrder.value!!, filter.value!!)
        }
        addSource(localCourses, update)
        addSource(serverCourses, update)
        addSource(sortOrder, update)
        addSource(filter, update)
    }

    /** Whether some course has a place to show on a map. */
    val mapAvailable: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        val update = { _: Any? ->
            value = localCourses.value.orEmpty().any { it.hasLocation() } || serverCourses.value.orEmpty().any { it.location != null }
        }
        addSource(localCourses, update)
        addSource(serverCourses, update)
    }

    companion object {
        fun listItems(local: List<Course>, server: List<ServerCourseEntity>, order: CourseSortOrder, filter: CourseFilter): List<CourseListItem> {
            // Drops server courses the phone already holds. With local server ids 7 and 0, and
            // server courses 7 and 9, only 9 remains. The check compares every pair.
            val onServer = server.filter { s -> local.none { it.serverId == s.serverId } }.map { it.toServerCourse() }
            // NAME uses each type's natural order. NEWEST puts the most recently updated phone
            // course and the most recently created server course first.
            val sortedLocal = if (order == CourseSortOrder.NAME) local.sorted() else local.sortedByDescending { it.updated }
            val sortedServer = if (order == CourseSortOrder.NAME) onServer.sorted() else onServer.sortedByDescending { it.created }
            val items = mutableListOf<CourseListItem>()
            // A section and its title appear only when the filter allows the section and it has
            // courses. Filter LOCAL with two phone courses gives LocalTitle and two Local rows;
            // two empty lists give an empty list.
            if (filter != CourseFilter.SERVER && sortedLocal.isNotEmpty()) {
                items += CourseListItem.LocalTitle
                items += sortedLocal.map { CourseListItem.Local(it) }
            }
            if (filter != CourseFilter.LOCAL && sortedServer.isNotEmpty()) {
                items += CourseListItem.ServerTitle
                items += sortedServer.map { CourseListItem.Server(it) }
            }
            return items
        }
    }
}
