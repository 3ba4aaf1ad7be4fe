package se.galriria.ads

import android.view.View
import app.shared.core.subscription.dialog.SubscriptionDialog
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

/** Where the bottom banner is: loading, failed, loaded (counting down to showing it) or off. */
sealed class AdsState {
    data object Loading : AdsState()
    data object Failed : AdsState()
    data class Loaded(val countdownSeconds: Int) : AdsState()
    data object Disabled : AdsState()
}

/** One tick of the countdown before a loaded ad shows, unless the state moved on meanwhile. */
class DelayedCountdown(private val remain: Int, private val fragment: AdsFragment) : Runnable {
    override fun run() {
        if (fragment.view != null && fragment.adState.value == AdsState.Loaded(remain)) {
            fragment.adState.value = AdsState.Loaded(remain - 1)
        }
    }
}

/** Ads go away with a subscription: offers it. */
class RemoveAdsClickListener(private val fragment: AdsFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.screenTracker().log("Remove ads")
        SubscriptionDialog().show(fragment.childFragmentManager, "subscription_dialog")
    }
}

/** Passes the shown ad's events on to its listener and logs a failure to load a new one. */
class AdFailureHandler(private val fragment: AdsFragment) : AdListener() {
    var listener: AdListener? = null

    override fun onAdFailedToLoad(adError: LoadAdError) {
        fragment.screenTracker().log("Ad failed")
        listener?.onAdFailedToLoad(adError)
    }

    override fun onAdLoaded() { listener?.onAdLoaded() }
    override fun onAdOpened() { listener?.onAdOpened() }
    override fun onAdClicked() { listener?.onAdClicked() }
    override fun onAdClosed() { listener?.onAdClosed() }
    override fun onAdImpression() { listener?.onAdImpression() }
}

/** Keeps the reward the user earned by watching the ad. */
class RewardEarnedListener(private val fragment: RewardsAdFragment) : OnUserEarnedRewardListener {
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        fragment.rewardComponent.earn(rewardItem.type, rewardItem.amount)
    }
}

/** A rewarded ad is shown once: when it is gone, the next one loads. */
class RewardedAdContentCallback(private val fragment: RewardsAdFragment) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        fragment.rewardedAd = null
        fragment.loadRewardedAd()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) = onAdDismissedFullScreenContent()
}
