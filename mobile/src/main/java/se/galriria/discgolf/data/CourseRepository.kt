package se.galriria.discgolf.data

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mapping.toCourse
import se.galriria.discgolf.data.database.dao.CourseDao
import se.galriria.discgolf.model.Course

class CourseRepository @Inject constructor(private val courseDao: CourseDao) {

    /**
     * The stored course with this server id, or null.
     */
    suspend fun loadCourse(serverId: Long): Course? =
        withContext(Dispatchers.IO) { courseDao.getCourse(serverId)?.toCourse() }
}
