/*
 * Shows a banner saying an app update is available or required, or that the update check failed,
 * and hides itself when none of these holds. The view model is scoped to the activity and built by
 * a factory taken from the application's AppComponent. The fragment observes its state with the
 * view's lifecycle and, on each emission, rewrites the title, subtitle, retry button and
 * visibility. The store button opens the market URL, and the retry button asks the view model to
 * check again.
 */
package se.galriria.discgolf.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import se.galriria.discgolf.appupdate.AppUpdateViewModel
import se.galriria.discgolf.common.di.ComponentFetcher
import se.galriria.discgolf.util.onClick
import se.galriria.discgolf.util.openUrl
import se.galriria.discgolf.common.ui.BaseFragment
import app.discgolf.ui.databinding.FragmentUpdateAppBinding
import se.galriria.discgolf.di.AppComponent
import se.galriria.discgolf.lite.R
import logging.Log as Logger
import se.galriria.discgolf.util.changeVisibility
import se.galriria.discgolf.util.collapseView
import se.galriria.discgolf.util.observeWith
import se.galriria.discgolf.util.updateText

class UpdateAppFragment : BaseFragment() {

    // Shared with the activity so every screen sees the same update state
    private val viewModel: AppUpdateViewModel by createViewModelLazy(
        AppUpdateViewModel::class,
        { requireActivity().viewModelStore },
        factoryProducer = {
            (requireContext().applicationContext as ComponentFetcher)
                .getComponent(AppComponent::class.java)
                .appUpdateViewModelFactory()
        }
    )

    /**
     * Non-null only between onCreateView and onDestroyView, so every binding!! below throws if it
     * is reached outside that window.
     */
    private var binding: FragmentUpdateAppBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentUpdateAppBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.title.updateText(getString(R.string.update_app_view__title_available))
        binding!!.subTitle.updateText(
            getString(R.string.update_app_view__description_update_available)
        )
        binding!!.openPlayStore.onClick {
            Logger.verbose("Open play store to update app")
            logClick("Open play store to update app", null)
            // If the fragment is detached when the click lands, context is null and nothing opens.
            context?.openUrl(R.string.rate_app_market_url)
        }
        binding!!.checkAgain.onClick {
            Logger.verbose("Check for app updates")
            logClick("Check for app updates", null)
            viewModel.checkForUpdates()
        }
        // Starts hidden; only the observer below shows it.
        binding!!.root.collapseView()
        viewModel.state.observeWith(viewLifecycleOwner) { state ->
            Logger.debug("State updated: $state")
            // An error takes precedence over both update flags, and it is the only case that
            // offers the retry button.
            if (state.error != null) {
                binding!!.title.updateText(getString(R.string.update_app_view__title_error))
                binding!!.subTitle.updateText(
                    getString(R.string.update_app_view__description_error)
                )
                binding!!.checkAgain.changeVisibility(true)
            } else {
                // Required wins over available. If neither flag is set and there is no error, the
                // text is left unchanged and the root is hidden below.
                if (state.updateRequired) {
                    binding!!.title.updateText(
                        getString(R.string.update_app_view__title_required)
                    )
                    binding!!.subTitle.updateText(
                        getString(R.string.update_app_view__description_update_required)
                    )
                    binding!!.checkAgain.changeVisibility(false)
                } else if (state.updateAvailable) {
                    binding!!.title.updateText(
                        getString(R.string.update_app_view__title_available)
                    )
                    binding!!.subTitle.updateText(
                        getString(R.string.update_app_view__description_update_available)
                    )
                    binding!!.checkAgain.changeVisibility(false)
                }
            }
            // Runs in every branch, so retry stays disabled while a check is loading.
            binding!!.checkAgain.isEnabled = !state.isLoading
            // For example, with both flags false and no error the banner is hidden; any one of
            // them being true shows it.
            binding!!.root.changeVisibility(
                state.updateAvailable || state.updateRequired || state.error != null
            )
        }
    }

    override fun getScreenName(): String = "UpdateAppFragment"

}
