/*
 * Shows the favourite course with a start-game button, keeping the layout invisible until the view
 * model emits a course. The view model is built by a factory from the application's AppComponent.
 * Both observers use the view lifecycle. Each emitted location that is set is passed, with this
 * fragment, to updateCourses in a coroutine.
 */
package se.galriria.discgolf.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import se.galriria.discgolf.di.AppComponent
import se.galriria.discgolf.util.bindClick
import se.galriria.discgolf.common.di.ComponentFetcher
import se.galriria.discgolf.common.ui.BaseFragment
import app.discgolf.ui.databinding.FragmentFavouriteCourseBinding
import se.galriria.discgolf.util.invisible
import se.galriria.discgolf.util.observe
import se.galriria.discgolf.util.visible
import app.core.main.home.FavouriteCourseViewModel
import app.core.main.home.StartGameClickListener
import app.core.main.home.updateCourses
import kotlinx.coroutines.launch
import se.galriria.discgolf.model.isSet

class FavouriteCourseFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; the observers use !! and rely on being
     * scoped to viewLifecycleOwner.
     */
    private var binding: FragmentFavouriteCourseBinding? = null

    private val viewModel by viewModels<FavouriteCourseViewModel> {
        (requireContext().applicationContext as ComponentFetcher).componentProvider(AppComponent::class.java).favouriteCourseViewModelFactory()
    }

    override fun screenName() = "FavouriteCourseFragment"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFavouriteCourseBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the old view hierarchy be released while the fragment itself
        // lives on.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Hidden so an empty name and button never show before the first course arrives.
        invisible(binding!!.root)
        observe(viewModel.course, viewLifecycleOwner) {
            binding!!.courseName.text = it.name
            // Rebinding on each emission makes the button start a game with the latest course.
            binding!!.startGame.bindClick(StartGameClickListener(this, it))
            visible(binding!!.root)
        }
        observe(viewModel.location, viewLifecycleOwner) {
            if (it.isSet()) {
                // The view lifecycle scope cancels the update if the view is destroyed first.
                viewLifecycleOwner.lifecycleScope.launch {
                    updateCourses(this@FavouriteCourseFragment, it)
                }
            }
        }
    }

    companion object {
        const val initialIndex = 0
    }
}
