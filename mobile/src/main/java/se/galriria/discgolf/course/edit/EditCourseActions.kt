/*
 * Click and change handlers for the course editor. Each reaches the view model through
 * editCourseViewModel, which scopes it to the editCourseGraph back stack entry. One instance
 * therefore serves every screen of that graph, and calling it from a fragment outside the graph
 * throws. Dialogs go on the editor's child fragment manager, so the editor is their parent.
 */
package se.galriria.discgolf.course.edit

import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import regions.Countries
import regions.States
import se.galriria.discgolf.common.di.ComponentFetcher
import se.galriria.discgolf.di.AppComponent
import se.galriria.discgolf.dialog.ListDialog
import se.galriria.discgolf.lite.R
import se.galriria.discgolf.model.Course
import se.galriria.discgolf.settings.Settings

/** The editor's view model, as its screens share it. */
fun editCourseViewModel(fragment: androidx.fragment.app.Fragment): EditCourseViewModel =
    ViewModelProvider(
        fragment.findNavController().getBackStackEntry(R.id.editCourseGraph),
        (fragment.requireContext().applicationContext as ComponentFetcher).getComponent(AppComponent::class.java).viewModelFactory(),
    )[EditCourseViewModel::class.java]

/** Asks for the number of holes, 1 to 99. */
class ChangeHoleCountClickAction(private val fragment: EditCourseFragment, private val course: Course) : View.OnClickListener {
    override fun onClick(v: View) {
        val counts = (1..ListDialog.MAX_COUNT).map { it.toString() }.toTypedArray()
        // The list counts from 1 and the index from 0, so an 18-hole course preselects index 17,
        // the entry "18".
        ListDialog.newInstance(R.string.edit_course_hole_count, counts, course.holeCount - 1)
            .show(fragment.childFragmentManager, "hole_count")
    }
}

/** Asks for the course's country, and for its state where the country has them. */
class CountryClickAction(private val fragment: EditCourseFragment, private val course: Course) : View.OnClickListener {
    override fun onClick(v: View) {
        val context = fragment.requireContext()
        AlertDialog.Builder(context).setTitle(R.string.course_country_select)
            .setItems(Countries.getList().map { it.name }.toTypedArray()) { _, index ->
                val country = index + 1
                // Countries are numbered from 1 in list order, so the third entry is country 3.
                // Only the US asks for a state; any other country resets the state to 0.
                if (country != Settings.US) {
                    editCourseViewModel(fragment).updateCourse(course.copy(country = country, state = 0))
                } else {
                    // States are likewise numbered from 1. The course keeps its old country until
                    // a state is picked, so backing out of this dialog changes nothing.
                    AlertDialog.Builder(context).setTitle(R.string.course_state_select)
                        .setItems(States.getList().map { it.name }.toTypedArray()) { _, state ->
                            editCourseViewModel(fragment).updateCourse(course.copy(country = country, state = state + 1))
                        }.show()
                }
            }.show()
    }
}

/** Shows the server's newer version of the course: replace or compare. */
class CourseUpdateSnackbarAction(
    private val update: CourseUpdate,
    private val newCourse: Course,
    private val fragment: EditCourseFragment,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Nothing happens until the editor holds a course.
        val course = editCourseViewModel(fragment).course.value ?: return
        // The dialog shows only while the update carries a course. Its parent is the editor, which
        // receives the answer.
        update.course?.let { CourseConflictDialog.newInstance(course, newCourse).show(fragment.childFragmentManager, "course_conflict") }
    }
}

/** A private course stays private: the box unticks only on a course not yet shared. */
class PrivacyCheckedChangeAction(private val fragment: EditCourseFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        val viewModel = editCourseViewModel(fragment)
        val course = viewModel.course.value ?: return
        // Skips the update when the box already matches the course, so showing the stored value
        // again doesn't reset the LiveData.
        if (course.priv != isChecked) viewModel.updateCourse(course.copy(priv = isChecked))
    }
}

/** Scrolls the editor to the child view. */
class ScrollToChildRunnable(private val fragment: EditCourseFragment, private val child: View) : Runnable {
    override fun run() {
        // child.top is measured within its parent. Nothing happens once the editor has no view.
        fragment.view?.findViewById<NestedScrollView>(R.id.scrollView)?.smoothScrollTo(0, child.top)
    }
}
