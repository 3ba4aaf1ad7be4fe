package se.galriria.discgolf.data

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mapping.toCourse
import mapping.toEntity
import se.galriria.discgolf.data.database.dao.CourseDao
import se.galriria.discgolf.model.Course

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
}
