// Stand-in for the Google Mobile Ads SDK's banner view (see MobileAds.kt): a load answers on the
// main thread with "no fill", unless a test serves ads, when it shows a plain banner.
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

class AdView(context: Context) : FrameLayout(context) {
    var adSize: AdSize? = null
    var adUnitId: String? = null
    var adListener: AdListener? = null

    private val handler = Handler(Looper.getMainLooper())

    fun loadAd(request: AdRequest) {
        handler.post {
            val listener = adListener ?: return@post
            if (MobileAds.serving) {
                removeAllViews()
                addView(TextView(context).apply {
                    text = "Ad"
                    gravity = Gravity.CENTER
                    setBackgroundColor(Color.LTGRAY)
                    setTextColor(Color.BLACK)
                }, LayoutParams(LayoutParams.MATCH_PARENT, (50 * resources.displayMetrics.density).toInt()))
                listener.onAdLoaded()
            } else {
                listener.onAdFailedToLoad(LoadAdError.noFill())
            }
        }
    }

    fun pause() = Unit

    fun resume() = Unit

    fun destroy() {
        handler.removeCallbacksAndMessages(null)
        removeAllViews()
    }
}
