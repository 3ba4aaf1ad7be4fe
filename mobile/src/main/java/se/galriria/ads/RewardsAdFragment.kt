/*
 * Loads and shows a full-screen rewarded ad for users who are not paying. onAttach observes
 * isPayingUser and starts a load whenever it is false. The load callback stores the ad in
 * rewardedAd on success and clears it on failure. showRewardedAd presents the stored ad with a
 * content callback and a reward listener. If no ad is stored, it starts a new load and shows a
 * snackbar with a retry action.
 */
package se.galriria.ads

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.material.snackbar.Snackbar
import se.galriria.discgolf.billing.di.BillingComponent
import se.galriria.discgolf.common.di.ComponentFetcher
import se.galriria.discgolf.common.styled
import se.galriria.discgolf.extensions.isTestDevice
import se.galriria.discgolf.util.observeIn
import se.galriria.discgolf.lite.R
import se.galriria.discgolf.rewards.di.RewardsComponent
import logging.Log as Logger

class RewardsAdFragment : Fragment() {

    var rewardedAd: RewardedAd? = null

    /**
     * Both lazies cast the application context to ComponentFetcher on first use, which needs the
     * fragment to be attached.
     */
    val rewardComponent by lazy {
        val rewardsComponent = requireContext().applicationContext as ComponentFetcher
        rewardsComponent.getComponent(RewardsComponent::class.java).rewardsRepository()
    }

    val adComponent by lazy {
        val rewardsComponent = requireContext().applicationContext as ComponentFetcher
        rewardsComponent.getComponent(BillingComponent::class.java).billingRepository()
    }

    /**
     * The load is asynchronous; rewardedAd stays unchanged until a callback fires, and each call
     * starts a separate load.
     */
    fun loadRewardedAd() {
        val adRequest = AdRequest.Builder().build()
        val adUnitId = if (!requireContext().isTestDevice()) {
            getString(R.string.admob_reward_key)
        } else {
            // test id
            "ca-app-pub-3940256099942544/5224354917"
        }
        RewardedAd.load(requireContext(), adUnitId, adRequest, object : RewardedAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                Logger.debug(adError.message)
                // Clearing the ad sends the next showRewardedAd into the reload-and-snackbar
                // branch.
                rewardedAd = null
            }

            override fun onAdLoaded(ad: RewardedAd) {
                Logger.debug("Ad was loaded.")
                rewardedAd = ad
            }
        })
    }

    fun showRewardedAd() {
        Logger.info("Start reward AD")
        // The content callback is set before show so it receives the full-screen events of this
        // ad.
        rewardedAd?.apply {
            fullScreenContentCallback = RewardedAdContentCallback(this@RewardsAdFragment)
            Logger.info("RewardAd show")
            rewardedAd?.show(
                requireActivity(), RewardEarnedListener(this@RewardsAdFragment)
            ) ?: run {
                Logger.warn("The rewarded ad wasn't ready yet.")
                loadRewardedAd()
            }
        } ?: run {
            Logger.warn("RewardAd not loaded, retrying")
            loadRewardedAd()
            Snackbar.make(
                requireActivity().findViewById<View>(R.id.adsContainer)!!,
                getString(R.string.reward_ad_not_loaded),
                Snackbar.LENGTH_LONG
            ).styled().setAction(R.string.action_retry) {
                Logger.info("Retry Reward AD")
                loadRewardedAd()
            }.show()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Observed with the fragment as owner, so every false emission until destruction starts
        // another load.
        adComponent.isPayingUser.observeIn(this) {
            if (!it) {
                loadRewardedAd()
            }
        }
    }
}
