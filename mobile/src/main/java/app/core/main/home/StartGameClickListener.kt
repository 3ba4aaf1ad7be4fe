package app.core.main.home

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import se.galriria.discgolf.lite.R
import se.galriria.discgolf.model.Course

/**
 * Starts a new game on the course: opens game creation with the course chosen.
 */
class StartGameClickListener(private val fragment: Fragment, private val course: Course) : View.OnClickListener {
    override fun onClick(v: View) = fragment.findNavController().navigate(R.id.createGameGraph, bundleOf("course" to course))
}
