package se.galriria.discgolf.main.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import se.galriria.discgolf.data.CourseRepository
import se.galriria.discgolf.db.room.entity.ServerCourseEntity
import se.galriria.discgolf.model.Course
import se.galriria.discgolf.model.hasLocation

/**
 * State shared by the main activity's screens.
 */
class AppViewModel @Inject constructor(courseRepository: CourseRepository) : ViewModel() {
    /** The phone's courses and the server's that the phone doesn't hold, those with a location, for the course map. */
    val courseLists: LiveData<Pair<List<Course>, List<ServerCourseEntity>>> =
        MediatorLiveData<Pair<List<Course>, List<ServerCourseEntity>>>().apply {
            val local = courseRepository.observeCourses()
            val server = courseRepository.observeServerCourses()
            val update = { _: Any? ->
                val courses = local.value
                val serverCourses = server.value
                if (courses != null && serverCourses != null) {
                    value = courses.filter { it.hasLocation() } to serverCourses.filter { s -> s.location != null && courses.none { it.serverId == s.serverId } }
                }
            }
            addSource(local, update)
            addSource(server, update)
        }
}
