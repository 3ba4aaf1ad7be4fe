package se.galriria.discgolf.scoring.map

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController
import com.google.android.gms.maps.GoogleMap
import javax.inject.Inject
import se.galriria.discgolf.lite.R
import se.galriria.discgolf.model.Course

/** The hole map's state: the map once ready, the course drawn on it and the hole it shows. */
class MapViewModel @Inject constructor() : ViewModel() {
    val googleMap = MutableLiveData<GoogleMap?>()
    val course = MutableLiveData<Course>()
    val holeIndex = MutableLiveData<Int>()

    /** The map and the course, to draw the course again when either changes. */
    val mapRebuild: LiveData<Pair<GoogleMap, Course>> = MediatorLiveData<Pair<GoogleMap, Course>>().apply {
        val update = Observer<Any?> {
            val map = googleMap.value
            val course = course.value
            if (map != null && course != null) value = map to course
        }
        addSource(googleMap, update)
        addSource(course, update)
    }

    /** The map, the course and the hole to show on it. */
    val view: LiveData<Triple<GoogleMap, Course, Int>> = MediatorLiveData<Triple<GoogleMap, Course, Int>>().apply {
        val update = Observer<Any?> {
            val (map, course) = mapRebuild.value ?: return@Observer
            val hole = holeIndex.value ?: return@Observer
            value = Triple(map, course, hole)
        }
        addSource(mapRebuild, update)
        addSource(holeIndex, update)
    }
}

/** A hole that is not on the map yet: opens the course's editing to map it. */
class HoleClickListener(private val fragment: Fragment, private val course: Course, private val holeIndex: Int) : View.OnClickListener {
    override fun onClick(v: View) = fragment.findNavController().navigate(R.id.editCourseGraph, bundleOf("courseToEdit" to course))
}
