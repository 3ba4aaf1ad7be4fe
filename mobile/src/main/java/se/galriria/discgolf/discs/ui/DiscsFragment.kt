/*
 * Shows the user's discs as a screen that switches between a progress indicator, the disc list
 * with its sort and filter panel, and an empty state. The view model is scoped to the activity and
 * built by a factory from a component that the application context supplies; onCreate injects the
 * fragment from that same component. The view binding exists only between onCreateView and
 * onDestroyView. Two view-model streams drive the screen: one chooses between the list and the
 * empty state, and the other feeds the adapter's items.
 */
package se.galriria.discgolf.discs.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import se.galriria.discgolf.common.di.ComponentFetcher
import se.galriria.discgolf.util.setOnClick
import se.galriria.discgolf.common.ui.BaseFragment
import se.galriria.discgolf.common.ui.SpacingItemDecoration
import app.discgolf.core.discs.databinding.FragmentDiscsBinding
import app.discgolf.core.discs.di.DiscsComponent
import app.discgolf.core.discs.dpToPx
import app.discgolf.core.discs.gone
import se.galriria.discgolf.util.observeWith
import app.discgolf.core.discs.pulse
import app.discgolf.core.discs.setupActionBar
import app.discgolf.core.discs.visible
import app.discgolf.core.discs.ui.CreateDiscAction
import app.discgolf.core.discs.ui.DiscListActions
import app.discgolf.core.discs.ui.DiscsAdapter
import app.discgolf.core.discs.ui.DiscsDataSource
import app.discgolf.core.discs.ui.DiscsViewModel
import app.discgolf.core.discs.ui.FilterDialogFragment
import app.discgolf.core.discs.ui.NavigateUpListener
import app.discgolf.core.discs.ui.SortDialogFragment
import se.galriria.discgolf.lite.R
import timber.log.Timber

class DiscsFragment : BaseFragment() {

    /**
     * Activity scope lets the view model outlive this fragment's view. The cast throws if the
     * application context does not implement ComponentFetcher.
     */
    private val viewModel by activityViewModels<DiscsViewModel> {
        (requireContext().applicationContext as ComponentFetcher).fetchComponent(DiscsComponent::class.java).viewModelFactory()
    }

    private val adapter by lazy {
        // Created lazily on first use in onViewCreated, then kept by the fragment across view
        // re-creations.
        DiscsAdapter(DiscListActions(this), DiscsDataSource(this))
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment does not hold on to a
     * destroyed view hierarchy.
     */
    private var binding: FragmentDiscsBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val component = (requireContext().applicationContext as ComponentFetcher).fetchComponent(DiscsComponent::class.java)
        component.inject(this)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = FragmentDiscsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Shadows the field with a non-null value, which is valid because onCreateView has already
        // set it.
        val binding = binding!!

        // When setupActionBar returns null, the title and up button are skipped, but the
        // navigation listener below is still attached.
        setupActionBar(binding.toolbar).apply {
            if (this != null) {
                setDisplayHomeAsUpEnabled(true)
                setHomeButtonEnabled(true)
                setTitle(R.string.discs_title)
            }
        }

        binding.toolbar.setNavigationOnClickListener(NavigateUpListener(this))

        binding.createNewDisc.setOnClick {
            Timber.d("Create disc")
            findNavController().navigate(CreateDiscAction(null))
        }

        binding.apply {

            // Each of these helpers sets all four groups, so exactly one state shows: list and
            // panel, empty group, or progress.
            fun showProgress() {
                Timber.d("showProgress")
                list.visibility = View.GONE
                sortFilterPanel.visibility = View.GONE
                emptyListGroup.visibility = View.GONE
                progressGroup.visibility = View.VISIBLE
            }

            fun showList() {
                Timber.d("showList")
                list.visible()
                sortFilterPanel.visible()
                emptyListGroup.gone()
                progressGroup.gone()
            }

            fun showEmpty() {
                Timber.d("showEmpty")
                list.gone()
                sortFilterPanel.gone()
                emptyListGroup.visible()
                emptyDescription.visibility = View.VISIBLE
                progressGroup.gone()
            }

            // Progress stays visible until the first emission of discs arrives.
            showProgress()

            emptyTitle.text = getString(R.string.discs_empty_title)
            emptyDescription.text = getString(R.string.discs_empty_description)

            list.setHasFixedSize(true)
            list.layoutManager = LinearLayoutManager(context)
            list.adapter = adapter
            list.addItemDecoration(SpacingItemDecoration(0, requireContext().dpToPx(128).toInt()))

            // Tapping the empty state pulses the create button to draw attention to it.
            emptyListGroup.setOnClick { Timber.d("Click empty list")
            createNewDisc.pulse(); }

            sort.setOnClick {
                Timber.d("Click sort")
                SortDialogFragment().show(childFragmentManager, "sort_dialog")
            }

            filter.setOnClick {
                Timber.d("Click filter")
                FilterDialogFragment().show(childFragmentManager, "filter_dialog")
            }

            // Only emptiness is checked here; the items themselves reach the adapter through
            // discsList below.
            viewModel.discs.observeWith(viewLifecycleOwner) { discs ->
                if (discs.isNotEmpty()) showList()
                else showEmpty()
            }

            viewModel.discsList.observeWith(viewLifecycleOwner) { items ->
                // Refresh the decorations when one disc was added and the last disc's type changed
                var lastTypeChanged = false
                // Only an exact one-item growth of a non-empty list is checked. For example, with
                // 4 items shown and 5 arriving, the last items' types are compared. Any other
                // change, such as two additions or a first load, never invalidates decorations.
                if (adapter.itemCount > 0 && adapter.itemCount == items.size - 1) {
                    if (adapter.currentList.last().type != items.last().type) {
                        lastTypeChanged = true
                    }
                }
                // The commit callback runs after ListAdapter applies the diff, so decorations are
                // recomputed against the new items.
                adapter.submitList(items) {
                    // Runs once the new list is applied, so the decorations are recalculated for it.
                    if (lastTypeChanged) list.invalidateItemDecorations()
                }
            }
        }
    }

    override fun screenName(): String = "DiscsFragment"
}
