// Stand-in for the Google Mobile Ads SDK's rewarded ads (see ../MobileAds.kt): a load answers on the
// main thread with "no fill", unless a test serves ads; such an ad, once shown, counts as watched:
// the user earns its reward and the ad is dismissed.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnUserEarnedRewardListener

interface RewardItem {
    val type: String
    val amount: Int
}

abstract class RewardedAdLoadCallback {
    open fun onAdLoaded(ad: RewardedAd) = Unit
    open fun onAdFailedToLoad(adError: LoadAdError) = Unit
}

class RewardedAd private constructor(private val adUnitId: String) {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun show(activity: Activity, listener: OnUserEarnedRewardListener) {
        fullScreenContentCallback?.onAdShowedFullScreenContent()
        listener.onUserEarnedReward(object : RewardItem {
            override val type = "reward"
            override val amount = 1
        })
        fullScreenContentCallback?.onAdDismissedFullScreenContent()
    }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: RewardedAdLoadCallback) {
            Handler(Looper.getMainLooper()).post {
                if (MobileAds.serving) callback.onAdLoaded(RewardedAd(adUnitId)) else callback.onAdFailedToLoad(LoadAdError.noFill())
            }
        }
    }
}
