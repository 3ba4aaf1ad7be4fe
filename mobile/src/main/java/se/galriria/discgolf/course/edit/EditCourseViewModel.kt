package se.galriria.discgolf.course.edit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import se.galriria.discgolf.data.CourseRepository
import se.galriria.discgolf.model.COURSE_NOT_PLAYED
import se.galriria.discgolf.model.Course

/** A newer version of the edited course that the server holds; null when there is none. */
class CourseUpdate(val course: Course?)

/**
 * The course being edited, shared by the editor's screens. When the course came from the server,
 * the server is asked once whether it holds a newer version.
 */
class EditCourseViewModel @Inject constructor(private val courseRepository: CourseRepository) : ViewModel() {
    private val edited = MutableLiveData<Course>()
    val course: LiveData<Course> get() = edited

    /** The hole count may change only on a course no game was played on yet. */
    val canChangeHoleCount: LiveData<Boolean> = edited.map { it.played <= COURSE_NOT_PLAYED }

    val courseUpdate = MutableLiveData<CourseUpdate>()

    private var checkedForUpdate = false

    fun updateCourse(course: Course) {
        edited.value = course
        if (!checkedForUpdate && course.serverId > 0) {
            checkedForUpdate = true
            viewModelScope.launch {
                val onServer = courseRepository.loadServerVersion(course)
                if (onServer != null && onServer.updated.after(course.updated)) courseUpdate.value = CourseUpdate(onServer)
            }
        }
    }

    /** Stores the edited course on the phone. */
    suspend fun save(): Course? = edited.value?.let { courseRepository.save(it) }
}
