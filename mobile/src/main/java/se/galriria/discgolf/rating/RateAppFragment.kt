/*
 * Shows a rate-the-app prompt only when the view model's canShow value is true and the stored
 * preferences allow it. Each emission of canShow decides visibility again from the shared
 * preferences the view model exposes. A stored "show_gain_after_ts" timestamp that has passed
 * re-enables the prompt; otherwise the "can_show" flag decides, and it defaults to true. Each of
 * the five buttons gets a listener built around this fragment. The binding exists only between
 * onCreateView and onDestroyView, so its !! accesses throw outside that window.
 */
package se.galriria.discgolf.rating

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.edit
import androidx.fragment.app.viewModels
import se.galriria.analytics.logEvent
import se.galriria.discgolf.di.AppComponent
import se.galriria.discgolf.common.di.ComponentFetcher
import se.galriria.discgolf.common.ui.BaseFragment
import app.discgolf.ui.databinding.FragmentRateAppBinding as RateAppBinding
import se.galriria.discgolf.util.hideView
import se.galriria.discgolf.util.observeBinding
import se.galriria.discgolf.util.showView
import se.galriria.discgolf.rateapp.CloseClickListener
import se.galriria.discgolf.rateapp.FeedbackClickListener
import se.galriria.discgolf.rateapp.NoThanksClickListener
import se.galriria.discgolf.rateapp.RateAppViewModel
import se.galriria.discgolf.rateapp.RateClickListener
import se.galriria.discgolf.rateapp.RemindClickListener

class RateAppFragment : BaseFragment() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private var binding: RateAppBinding? = null

    /**
     * The factory comes from the application's AppComponent, so the application context must
     * implement ComponentFetcher or the first access fails with a ClassCastException.
     */
    private val viewModel by viewModels<RateAppViewModel> {
        (requireContext().applicationContext as ComponentFetcher)
            .getComponent(AppComponent::class.java)
            .rateAppViewModelAssistedFactory
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = RateAppBinding.inflate(
            inflater,
            container,
            false
        )
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.root.hideView()

        viewModel.canShow.observeBinding(viewLifecycleOwner) { show ->
            val currentTimeMillis = System.currentTimeMillis()
            // 0L means no postponement is stored. For example, with a stored 1000 and a current
            // time of 1500, the prompt is re-enabled and the timestamp is dropped. At a time of
            // 900, the "can_show" flag decides instead.
            val showAgainAfter = viewModel.sharedPrefs.getLong("show_gain_after_ts", 0L)
            // Once the postponed time has passed the prompt may be shown again
            val canShow = if (showAgainAfter != 0L && currentTimeMillis > showAgainAfter) {
                viewModel.sharedPrefs.edit {
                    putBoolean("can_show", true)
                    remove("show_gain_after_ts")
                }
                true
            } else {
                viewModel.sharedPrefs.getBoolean("can_show", true)
            }

            if (canShow && show) {
                // The event is logged only on the change from GONE, so repeated true emissions
                // while the prompt is already visible do not log again.
                if (binding!!.root.visibility == View.GONE) {
                    getAnalytics().logEvent("RateAppView", "Show rate app")
                }
                binding!!.root.showView()
            } else {
                binding!!.root.hideView()
            }
        }

        binding!!.btRate.setOnClickListener(RateClickListener(this))
        binding!!.btRemind.setOnClickListener(RemindClickListener(this))
        binding!!.btNoThanks.setOnClickListener(NoThanksClickListener(this))
        binding!!.btClose.setOnClickListener(CloseClickListener(this))
        binding!!.btSendFeedback.setOnClickListener(FeedbackClickListener(this))
    }

    override fun getScreenName(): String {
        return "RateAppFragment"
    }
}
