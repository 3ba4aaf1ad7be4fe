/*
 * Shows the home-screen card for starting a new game. If a location is set, its button navigates
 * to course selection; if not, it opens a location picker dialog. The card starts hidden and then
 * follows the view model's visible value. The view model comes from AppComponent through the
 * application context. The binding lives only between onCreateView and onDestroyView.
 */
package se.galriria.discgolf.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import se.galriria.discgolf.common.ui.BaseFragment
import app.shared.core.common.base.ManagedDialog
import se.galriria.discgolf.common.di.ComponentFetcher
import se.galriria.discgolf.util.onClick
import app.discgolf.ui.databinding.FragmentStartGameBinding as StartGameBinding
import app.shared.core.game.StartGameViewModel
import app.shared.core.location.SelectLocationDialog
import se.galriria.discgolf.util.hide
import se.galriria.discgolf.util.isReady
import se.galriria.discgolf.util.observeNonNull
import se.galriria.discgolf.util.setVisible
import se.galriria.discgolf.di.AppComponent
import timber.log.Timber
import se.galriria.discgolf.lite.R

internal class StartGameFragment : BaseFragment() {
    override val analyticsName get() = "StartGameFragment"

    private val viewModel: StartGameViewModel by viewModels {
        (requireContext().applicationContext as ComponentFetcher)
            .getComponent(AppComponent::class.java)
            .startGameViewModelFactory()
    }

    private var binding: StartGameBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return StartGameBinding.inflate(inflater, container, false)
            .also { binding = it }
            .root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.startGame.onClick {
            Timber.i("Start new game")
            logEvent("Start new game")
            // The click is logged before this check, so a tap while the activity is not ready is
            // logged but neither tracked nor followed by navigation.
            if (requireActivity().isReady()) {
                if (settings.hasLocation()) {
                    trackFeature("Start new game")
                    findNavController()
                        .navigate(ActionOnlyNavDirections(R.id.actionSelectCourse))
                } else {
                    // A location has to be chosen before a course can be selected
                    Timber.d("Country/State not set, can't start new game")
                    // Shown through the child fragment manager under a fixed tag, so the dialog
                    // belongs to this fragment.
                    val dialog: ManagedDialog = SelectLocationDialog()
                    dialog.show(childFragmentManager, "dialog_select_location")
                }
            }
        }
        // The click listener is set first, but the card stays hidden until the visible observer
        // emits.
        binding!!.root.hide()

        // Tied to viewLifecycleOwner, so updates stop before onDestroyView clears the binding.
        viewModel.visible.observeNonNull(viewLifecycleOwner) { state ->
            binding!!.root.setVisible(state)
        }
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
