/*
 * Runs a bottom-of-screen banner ad slot that is turned off for paying users. The billing
 * repository's isPayingUser drives setup: a paying user gets the Disabled state and a collapsed,
 * ad-free layout, and anyone else gets a fresh AdView in the container and the Loading state. The
 * adState LiveData is the shared state that every other part writes to, including the AdListener
 * callbacks, onResume and the network observer. A second observer turns each state into what is
 * shown: placeholder text, a countdown placeholder, or the real ad. The binding only exists
 * between onCreateView and onDestroyView, so destroyAdView has to run before the binding is
 * cleared.
 */
package se.galriria.ads

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import se.galriria.ads.databinding.AdsFragmentBinding
import se.galriria.discgolf.billing.di.BillingComponent
import se.galriria.discgolf.common.di.ComponentFetcher
import se.galriria.discgolf.common.network.NetworkStateLiveData
import se.galriria.discgolf.common.ui.BaseFragment
import se.galriria.discgolf.extensions.addFailureHandler
import se.galriria.discgolf.util.gone
import se.galriria.discgolf.util.hide
import se.galriria.discgolf.extensions.isTestDevice
import se.galriria.discgolf.util.observeIn
import se.galriria.discgolf.extensions.resourceString
import se.galriria.discgolf.util.show
import se.galriria.discgolf.util.showIf
import androidx.core.text.toSpanned
import se.galriria.discgolf.util.show as visible
import se.galriria.discgolf.lite.R
import logging.Log as Logger

class AdsFragment : BaseFragment() {

    /**
     * Lazy, so requireContext is only reached on first use from onViewCreated; the application
     * context must implement ComponentFetcher or the cast throws ClassCastException.
     */
    val componentProvider by lazy {
        (requireContext().applicationContext as ComponentFetcher).getComponent(BillingComponent::class.java).billingRepository()
    }

    // Handle ads, simple fragment for showing Ad at bottom of screen
    var adView: AdView? = null
    /**
     * Set in onCreateView and cleared in onDestroyView; every binding!! here assumes it is called
     * while the view exists.
     */
    var binding: AdsFragmentBinding? = null

    /**
     * Clears the listener first so a late load result cannot write adState, then releases the view
     * and removes it from the container; this does nothing when adView is already null.
     */
    fun destroyAdView() {
        adView?.apply {
            adListener = null
            destroy()
            binding!!.adsContainer.removeView(this)
        }
        adView = null
    }

    /**
     * Builds a smart banner but does not request an ad; loading happens later through loadAd in
     * onResume or the network observer. Any exception is logged and null is returned.
     */
    fun createAdView(): AdView? {
        Logger.debug("getAdView")
        return try {
            MobileAds.initialize(requireContext().applicationContext)
            AdView(requireContext()).apply {
                adSize = AdSize.SMART_BANNER
                // Uses the real unit ID from resources, except on test devices, which get a fixed
                // test unit.
                adUnitId = if (!requireContext().isTestDevice()) {
                    resourceString(R.string.admob_bottom_banner_id)
                } else {
                    // Test ID
                    "ca-app-pub-3940256099942544/6300978111"
                }
                // Only load success and load failure change adState; the other callbacks just log.
                adListener = object : AdListener() {
                    // Loaded starts at 5, so a fresh ad first shows the countdown placeholder
                    // rather than appearing at once.
                    override fun onAdLoaded() {
                        Logger.debug("onAdLoaded")
                        // Code to be executed when an ad finishes loading.
                        adState.value = AdsState.Loaded(5)
                    }

                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        Logger.error(IllegalStateException("Ad failed to load"), "onAdFailedToLoad($adError)")
                        // Code to be executed when an ad request fails.
                        adState.value = AdsState.Failed
                    }

                    override fun onAdOpened() {
                        Logger.debug("onAdOpened")
                        // Code to be executed when an ad opens an overlay that
                        // covers the screen.
                    }

                    override fun onAdClicked() {
                        Logger.debug("onAdClicked")
                        // Code to be executed when the user clicks on an ad.
                    }

                    override fun onAdClosed() {
                        Logger.debug("onAdClosed")
                        // Code to be executed when the user is about to return
                        // to the app after tapping on an ad.
                    }

                    override fun onAdImpression() {
                        Logger.debug("onAdImpression")
                        // Called whenever an impression is recorded.
                    }
                }
            }
        } catch (ex: Exception) {
            Logger.error(ex, "getAdView failed")
            null
        }
    }

    /**
     * Starts with no value, so a null state counts as "not Disabled" in onResume and as "not
     * Failed" in the network observer.
     */
    val adState = MutableLiveData<AdsState>()

    override fun getScreenName(): String {
        return "Ads"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AdsFragmentBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    @Suppress("LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.debug("onViewCreated")

        // Re-runs on every emission; for example, true then false disables ads, then unhides the
        // container and builds a new AdView.
        componentProvider.isPayingUser.observeIn(viewLifecycleOwner) { isPayingUser ->

            Logger.debug("isPayingUser: $isPayingUser")
            if (isPayingUser) {
                Logger.info("disableAds")
                adState.value = AdsState.Disabled
                try {
                    // Remove the ad view and hide its parent and ads_container
                    screenTracker().log("Hide Ad")
                    // Hiding both the fragment's parent and the container collapses the whole ad
                    // area, not just the banner.
                    destroyAdView()
                    (this@AdsFragment.view?.parent as? View)?.gone()

                    binding!!.adsContainer.gone()
                } catch (ex: Exception) {
                    Logger.error(ex, "Failed to hide ads_container")
                }
            } else {
                Logger.info("enableAds")
                (this@AdsFragment.view?.parent as? View)?.show()

                // Make ads_container (adview etc.) visible
                binding!!.adsContainer.visible()
                try {
                    Logger.debug("setupAds")
                    adState.value = AdsState.Loading
                    // The view is assigned to adView only after addView succeeds, so a failure
                    // leaves adView null with state Failed.
                    val newAdView = createAdView()
                    binding!!.adsContainer.addView(newAdView)
                    adView = newAdView
                } catch (ex: Exception) {
                    Logger.error(ex, "Failed to load ad")
                    adView = null
                    adState.value = AdsState.Failed
                }

                // The remove-ads button is wired only in the non-paying branch, where it is
                // visible with the placeholder.
                binding!!.removeAds.setOnClickListener(RemoveAdsClickListener(this@AdsFragment))
            }
        }

        // Observe ad lifecycle: loading -> placeholder, loaded -> show, failed -> placeholder
        adState.observeIn(viewLifecycleOwner) { state ->
            Logger.debug("AdsState updated: $state")
            // Loading and Failed both show the same placeholder; only a Loaded state can reveal
            // the ad.
            when (state) {
                AdsState.Loading -> {
                    // show placeholder "loading" message
                    showPlaceholder(getString(R.string.ads_placeholder).toSpanned())
                }
                AdsState.Failed -> {
                    // show placeholder
                    showPlaceholder(getString(R.string.ads_placeholder).toSpanned())
                }
                is AdsState.Loaded -> {
                    // Trace: Loaded(5) shows the countdown text with 5 and posts a
                    // DelayedCountdown after 1500 ms; only a Loaded with 0 or less reaches the
                    // else branch that shows the ad.
                    val remain = state.countdownSeconds
                    if (remain > 0) {
                        // show placeholder with countdown
                        showPlaceholder(getString(R.string.ads_placeholder_countdown, remain).toSpanned())
                        // schedule the next countdown tick
                        Handler(Looper.getMainLooper()).postDelayed(DelayedCountdown(remain, this@AdsFragment), 1500)
                    } else {
                        // Show real ad
                        screenTracker().log("Show Ad")
                        // Swaps the placeholder out for the ad and attaches the failure handler at
                        // the moment the ad becomes visible.
                        binding!!.run {
                            adsAreaText.hide()
                            removeAds.hide()
                            adView?.show()
                            adView?.addFailureHandler(AdFailureHandler(this@AdsFragment))
                        }
                    }
                }

                // Layout for this state is already handled in the isPayingUser observer.
                AdsState.Disabled -> {
                    // disabled -> ads_container handled elsewhere
                }
            }
        }

        // React to network changes and retry if needed
        NetworkStateLiveData(requireContext().applicationContext).observeIn(viewLifecycleOwner) { isConnected ->
            Logger.debug("isConnected = $isConnected")
            // Retries only from Failed, so a reconnect does not restart a load, a countdown or a
            // disabled state.
            if (isConnected && adState.value == AdsState.Failed) {
                // network back -> retry
                adState.value = AdsState.Loading
                adView?.loadAd(AdRequest.Builder().build())
            }
        }
    }

    /**
     * Keeps the AdView hidden even if it has already loaded, until a Loaded state with a zero
     * countdown arrives.
     */
    fun showPlaceholder(placeholderMessage: Spanned) {
        screenTracker().log("Show Placeholder")
        // Show message and remove-ads button, hide real ad view.
        binding!!.run {
            adsAreaText.show()
            removeAds.show()
            adView?.showIf(false)
            adsAreaText.text = placeholderMessage
        }
    }

    override fun onPause() {
        super.onPause()
        Logger.verbose("onPause")
        // Pause the AdView.
        adView?.pause()
    }

    /**
     * Every resume requests a fresh ad unless ads are Disabled, which also restarts the
     * placeholder and countdown flow.
     */
    override fun onResume() {
        super.onResume()
        Logger.verbose("onResume")
        // Resume the AdView.
        adView?.resume()
        if (adState.value != AdsState.Disabled) {
            // not disabled -> set to loading and (re)load
            adState.value = AdsState.Loading
            adView?.loadAd(AdRequest.Builder().build())
        }
    }

    /**
     * destroyAdView reads binding, so it must come before the binding is cleared.
     */
    override fun onDestroyView() {
        Logger.verbose("onDestroy")
        // Get rid of the AdView.
        destroyAdView()
        super.onDestroyView()
        binding = null
    }
}
