package se.galriria.discgolf.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mapping.toCourse
import mapping.toEntity
import se.galriria.discgolf.client.CourseService
import se.galriria.discgolf.data.database.dao.CourseDao
import se.galriria.discgolf.data.local.dao.ServerCourseDao
import se.galriria.discgolf.db.room.entity.ServerCourseEntity
import se.galriria.discgolf.model.Course
import se.galriria.discgolf.settings.Settings

class CourseRepository @Inject constructor(private val courseDao: CourseDao) {

    /**
     * The stored course with this server id, or null.
     */
    suspend fun loadCourse(serverId: Long): Course? =
        withContext(Dispatchers.IO) { courseDao.getCourse(serverId)?.toCourse() }

    /**
     * The stored courses.
     */
    suspend fun loadCourses(): List<Course> = withContext(Dispatchers.IO) { courseDao.getAll().map { it.toCourse() } }

    /**
     * Stores a new course or replaces the stored one with the same id, and returns it with its id.
     */
    suspend fun save(course: Course): Course = withContext(Dispatchers.IO) { course.copy(id = courseDao.insert(course.toEntity())) }

    // The server's courses, for the course screens.
    @Inject lateinit var serverCourseDao: ServerCourseDao

    @Inject lateinit var courseService: CourseService

    @Inject lateinit var settings: Settings

    /** The stored course with this id, or null. */
    suspend fun loadCourseById(id: Long): Course? = withContext(Dispatchers.IO) { courseDao.getById(id)?.toCourse() }

    /** The phone's courses, again on each change. */
    fun observeCourses(): LiveData<List<Course>> = courseDao.observeAll().map { list -> list.map { it.toCourse() } }

    /** The server's courses as last fetched, again on each refresh. */
    fun observeServerCourses(): LiveData<List<ServerCourseEntity>> = serverCourseDao.observeAll()

    /** The server's courses as last fetched. */
    suspend fun loadServerCourses(): List<ServerCourseEntity> = withContext(Dispatchers.IO) { serverCourseDao.getAll() }

    /**
     * Fetches the server's courses of the user's country (and state) in place of those kept before.
     * Throws IllegalStateException while the country, or a state it needs, is not set.
     */
    suspend fun refreshServerCourses() {
        check(settings.isCountrySet) { "Country is not set" }
        check(settings.isStateSet) { "State is not set" }
        val courses = courseService.getCourses(settings.country, if (settings.isUs) settings.state else 0)
        withContext(Dispatchers.IO) { serverCourseDao.replaceAll(courses.map { it.toEntity() }) }
        settings.courseSync.lastSyncDate = System.currentTimeMillis()
    }

    /** Fetches the server's course and stores it on the phone, in place of an older copy of it. */
    suspend fun downloadCourse(serverId: Long): Course {
        val course = courseService.getCourse(serverId)
        return save(course.copy(id = loadCourse(serverId)?.id ?: 0))
    }

    /** The server's version of the course, or null when the server doesn't answer with one. */
    suspend fun loadServerVersion(course: Course): Course? =
        runCatching { courseService.getCourse(course.serverId) }.getOrNull()

    /** Stores the new version of the course in its place on the phone. */
    suspend fun replaceCourse(course: Course, newCourse: Course): Course = save(newCourse.copy(id = course.id))
}
