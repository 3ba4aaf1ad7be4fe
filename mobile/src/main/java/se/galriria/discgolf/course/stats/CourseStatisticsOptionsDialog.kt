/*
 * Shows a bottom sheet that lists the games of the course statistics flow and takes game
 * selections through a listener bound to this dialog. Its view model is scoped to the course
 * statistics navigation graph, so the list and the course games it observes are the same instances
 * the other screens of that graph use. In onViewCreated the recycler view is set up before the
 * observers are attached: new selectable games replace the adapter's list, and each new course
 * games value scrolls the list back to its first row.
 */
package se.galriria.discgolf.course.stats

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import logging.Log as Logger
import se.galriria.discgolf.di.AppComponent
import se.galriria.discgolf.common.di.ComponentFetcher
import app.shared.core.common.base.BaseBottomSheetDialog
import se.galriria.discgolf.common.ui.DividerItemDecoration
import app.discgolf.ui.databinding.FragmentCourseStatsBottomsheetBinding as CourseStatsBottomSheetBinding
import app.core.main.course.stats.CourseStatisticsViewModel
import se.galriria.discgolf.feature.coursestats.GameSelectionListener
import se.galriria.discgolf.game.list.CourseGamesAdapter
import se.galriria.discgolf.lite.R
import se.galriria.discgolf.util.observeNonNull

class CourseStatisticsOptionsDialog : BaseBottomSheetDialog() {

    companion object {
        /**
         * Adapter position of the first row, which the list jumps back to whenever new course
         * games arrive.
         */
        const val DEFAULT_POSITION = 0
    }

    // Shared with the other screens of the course statistics navigation graph
    val viewModel: CourseStatisticsViewModel by navGraphViewModels(R.id.courseStatisticsNavGraph) {
        (requireContext().applicationContext as ComponentFetcher)
            .getComponent(AppComponent::class.java)
            .viewModelFactory()
    }

    /**
     * Non-null only between onCreateView and onDestroyView, so every !! access must happen inside
     * that window.
     */
    private var binding: CourseStatsBottomSheetBinding? = null

    /**
     * Created on first use and kept for the dialog's lifetime, so a recreated view gets the same
     * adapter back in onViewCreated.
     */
    private val adapter by lazy { CourseGamesAdapter(GameSelectionListener(this)) }

    override fun getTitle() = "FilterCoursesDialog"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CourseStatsBottomSheetBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding the destroyed view hierarchy after
        // the view is gone.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Fixed size lets the recycler view skip measuring itself again when only its items
        // change.
        binding!!.courseDetailsRecyclerView.setHasFixedSize(true)
        binding!!.courseDetailsRecyclerView.layoutManager = LinearLayoutManager(context)
        DividerItemDecoration(
            requireContext(),
            R.color.divider,
            resources.getDimension(R.dimen.divider_row_height),
            resources.getDimension(R.dimen.margin_default)
        ).let {
            binding!!.courseDetailsRecyclerView.addItemDecoration(it)
        }
        binding!!.courseDetailsRecyclerView.adapter = adapter

        // Observers are tied to the view's lifecycle, so they stop with the view and do not reach
        // the binding after it has been cleared.
        viewModel.selectableGames.observeNonNull(viewLifecycleOwner) { selectableGames ->
            Logger.log("Got selectableGames: %d", selectableGames.size)
            adapter.submitList(selectableGames)
        }
        viewModel.courseGames.observeNonNull(viewLifecycleOwner) { courseGames ->
            Logger.log("Got course games: %d", courseGames.size)
            // Jumping to position 0 and forcing a layout means a new set of course games always
            // starts at the top of the list.
            binding!!.courseDetailsRecyclerView.scrollToPosition(DEFAULT_POSITION)
            binding!!.courseDetailsRecyclerView.requestLayout()
        }
    }
}
