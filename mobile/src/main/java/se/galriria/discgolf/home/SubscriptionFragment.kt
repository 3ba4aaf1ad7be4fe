/*
 * Shows a home-screen card that promotes subscriptions and opens a subscription bottom sheet when
 * its button is tapped. The card starts hidden and follows the showSubscription value of the
 * subscription manager. That manager is fetched from SubscriptionComponent instead of being built
 * through a view model factory. The binding exists only between onCreateView and onDestroyView,
 * and the observer is tied to viewLifecycleOwner.
 */
package se.galriria.discgolf.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.shared.core.common.base.BaseBottomSheetDialog
import se.galriria.discgolf.common.ui.BaseFragment
import se.galriria.discgolf.common.di.ComponentFetcher
import se.galriria.discgolf.util.onClick
import app.discgolf.ui.databinding.FragmentSubscriptionBinding as SubscriptionBinding
import app.shared.core.subscription.di.SubscriptionComponent
import app.shared.core.subscription.dialog.SubscriptionDialog
import se.galriria.discgolf.util.hide
import se.galriria.discgolf.util.observeNonNull
import se.galriria.discgolf.util.setFormattedText
import se.galriria.discgolf.util.setVisible
import timber.log.Timber
import se.galriria.discgolf.lite.R

internal class SubscriptionFragment : BaseFragment() {
    override val analyticsName get() = "SubscriptionFragment"

    /**
     * Resolved lazily on first use in onViewCreated and held by this fragment instance rather than
     * through viewModels.
     */
    private val viewModel by lazy {
        (requireContext().applicationContext as ComponentFetcher)
            .getComponent(SubscriptionComponent::class.java)
            .subscriptionManager()
    }

    private var binding: SubscriptionBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return SubscriptionBinding.inflate(inflater, container, false)
            .also { binding = it }
            .root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The description is passed through setFormattedText instead of being assigned as plain
        // text.
        binding!!.subTitle.setFormattedText(getString(R.string.subscription_view_description))
        binding!!.viewSubscriptions.onClick {
            Timber.i("Show subscriptions dialog")
            logEvent("Show subscriptions dialog")
            // Each tap creates a new dialog and shows it through the child fragment manager under
            // a fixed tag.
            val dialog: BaseBottomSheetDialog = SubscriptionDialog()
            dialog.show(childFragmentManager, "subscription_dialog")
        }
        binding!!.root.hide()

        // Updates stop when the view is destroyed, before the binding is cleared in onDestroyView.
        viewModel.showSubscription.observeNonNull(viewLifecycleOwner) { state ->
            binding!!.root.setVisible(state)
        }
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
