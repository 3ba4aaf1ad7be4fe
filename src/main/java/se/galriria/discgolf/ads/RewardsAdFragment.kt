/*
 * Loads a rewarded ad each time the settings store's adsEnabled flow emits, and shows it when
 * showAd is called through AdsHost. The loaded ad lives in rewardedAd: the load callback fills it
 * and dismissing the full-screen content clears it, so each loaded ad is shown at most once. If
 * nothing is loaded when showAd runs, it starts a new load and offers a snackbar whose OK action
 * calls showAd again.
 */
package se.galriria.discgolf.ads

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import host.AdsHost
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.AppLog
import se.galriria.discgolf.R
import settings.SettingsStore
import tracking.TrackType
import tracking.Tracker
import util.isDebugBuild

@AndroidEntryPoint
class RewardsAdFragment : Fragment(), AdsHost {
    var rewardedAd: RewardedAd? = null

    @Inject
    lateinit var track: Tracker

    @Inject
    lateinit var adConfig: SettingsStore

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs in the fragment's lifecycle scope. Every emission triggers a new load regardless of
        // the emitted value, and collectLatest cancels an unfinished handler when a newer value
        // arrives.
        lifecycleScope.launch {
            adConfig.adsEnabled.collectLatest {
                loadAd()
            }
        }
    }

    fun loadAd() {
        val isDebugBuild = requireContext().isDebugBuild()
        // Debug builds use a fixed literal unit id; other builds read it from string resources.
        val adId = if (isDebugBuild) {
            "ca-app-pub-3940256099942544/5224354917"
        } else {
            getString(R.string.ads_pretty_courses_rewarded_unit_id)
        }
        val adRequest = AdRequest.Builder().build()
        // Only success is handled, so a failed load leaves rewardedAd unchanged, and a later
        // showAd with no ad takes the retry branch.
        RewardedAd.load(requireContext(), adId, adRequest, object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                rewardedAd = ad
            }
        })
    }

    override fun showAd() {
        track.log(
            TrackType.Click,
            "RewardsAdFragment",
            "View rewards ad"
        )
        AppLog.e("Start reward AD")
        if (rewardedAd != null) {
            // Clearing the field on dismissal sends the next showAd to the reload path instead of
            // reusing a consumed ad.
            rewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    rewardedAd = null
                }
            }
            AppLog.e("RewardAd show")
            val ad = rewardedAd
            if (ad != null) {
                ad.show(requireActivity()) { _ ->
                }
            } else {
                AppLog.w("The rewarded ad wasn't ready yet.")
                loadAd()
            }
        } else {
            AppLog.w("RewardAd not loaded, retrying")
            loadAd()
            // Any exception while building or styling the snackbar, such as from requireActivity
            // or a missing view, is logged instead of leaving showAd.
            try {
                val snackbar = Snackbar.make(
                    requireActivity().findViewById(android.R.id.content),
                    getString(R.string.ad_offline_try_again),
                    Snackbar.LENGTH_LONG
                )
                val snackbarText: TextView =
                    snackbar.view.findViewById(com.google.android.material.R.id.snackbar_text)
                snackbarText.setTextColor(
                    ContextCompat.getColor(
                        snackbarText.context,
                        R.color.action_text_secondary
                    )
                )

                snackbar.setActionTextColor(
                    ContextCompat.getColor(
                        snackbar.context,
                        R.color.action_text_primary
                    )
                )

                // Retrying through showAd logs another click and, if the load still hasn't
                // finished, shows this snackbar again.
                snackbar.setAction(R.string.action_ok) {
                    showAd()
                }.show()

            } catch (e: Exception) {
                AppLog.error(e, "Failed to show snackbar")
            }
        }
    }
}
