// Stand-in for the Google Mobile Ads SDK, whose ads come from Google's ad servers on a real phone.
// There is no ad server here: no ad loads (each load fails with "no fill") and no reward is ever
// earned. Only a test's own call, MobileAds.serveAdsForTest, makes ads load; a rewarded ad shown
// then counts as watched to its end.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    @Volatile
    internal var serving = false

    @JvmStatic
    fun initialize(context: Context) = Unit

    /** For tests only: ads load from now on, or (false) no longer. */
    @JvmStatic
    fun serveAdsForTest(serve: Boolean) {
        serving = serve
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdSize private constructor(val width: Int, val height: Int) {
    companion object {
        /** As wide as the screen, as high as the screen's size calls for (-1, -2). */
        @JvmField
        val SMART_BANNER = AdSize(-1, -2)
    }
}

open class AdError(val code: Int, val message: String, val domain: String) {
    override fun toString() = "AdError(code=$code, message=$message, domain=$domain)"
}

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain) {
    companion object {
        internal fun noFill() = LoadAdError(3, "No fill.", "com.google.android.gms.ads")
    }
}

abstract class AdListener {
    open fun onAdLoaded() = Unit
    open fun onAdFailedToLoad(adError: LoadAdError) = Unit
    open fun onAdOpened() = Unit
    open fun onAdClicked() = Unit
    open fun onAdClosed() = Unit
    open fun onAdImpression() = Unit
}

abstract class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() = Unit
    open fun onAdDismissedFullScreenContent() = Unit
    open fun onAdFailedToShowFullScreenContent(adError: AdError) = Unit
}

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(rewardItem: com.google.android.gms.ads.rewarded.RewardItem)
}
