/*
 * Robolectric tests of the home screen's ad slot and rewarded ads. They are driven by the test
 * switches on BillingClient and MobileAds. Each test accepts privacy, launches MainActivity and
 * reads the ads fragment's state and views. After every test, reset clears recorded purchases and
 * stops serving ads, so the next test starts as an unpaid user with no ads.
 */
package se.galriria.ads

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.BillingClient
import com.google.android.gms.ads.MobileAds
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import se.galriria.discgolf.MobileApp
import se.galriria.discgolf.R
import se.galriria.discgolf.billing.ui.BillingFragment
import se.galriria.discgolf.main.MainActivity
import se.galriria.discgolf.rewards.RewardsRepository
import shared.modules.app.payment.PaymentManager

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val app = ApplicationProvider.getApplicationContext<MobileApp>()

    @After
    fun reset() {
        BillingClient.clearPurchasesForTest()
        MobileAds.serveAdsForTest(false)
    }

    private fun launch(): ActivityScenario<MainActivity> {
        // Privacy is stored as accepted before launch. commit, unlike apply, has written it by the
        // time it returns.
        app.getSharedPreferences("privacy.prefs", 0).edit().putBoolean("privacy.accepted", true).commit()
        // One second of main looper time lets the billing answer and the ad load settle before the
        // test reads state.
        return ActivityScenario.launch(MainActivity::class.java).also { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }
    }

    private fun ActivityScenario<MainActivity>.ads(): AdsFragment {
        lateinit var ads: AdsFragment
        // onActivity runs the block on the main thread, so the fragment is passed out through a
        // lateinit local.
        onActivity { ads = it.supportFragmentManager.findFragmentById(R.id.adsContainer) as AdsFragment }
        return ads
    }

    private fun ActivityScenario<MainActivity>.slotVisibility(): Int {
        var visibility = 0
        onActivity { visibility = it.findViewById<View>(R.id.adsContainer)!!.visibility }
        return visibility
    }

    @Test
    fun unpaidUserGetsTheAdSlotAndAWayToRemoveAds() {
        val home = launch()
        val ads = home.ads()
        assertEquals(View.VISIBLE, home.slotVisibility())
        // No ad loads: the slot says why there are ads and offers to remove them.
        assertEquals(AdsState.Failed, ads.adState.value)
        assertEquals(app.getString(R.string.ads_placeholder), ads.binding!!.adsAreaText.text.toString())
        ads.binding!!.removeAds.performClick()
        ShadowLooper.idleMainLooper()
        assertNotNull(ads.childFragmentManager.findFragmentByTag("subscription_dialog"))
    }

    @Test
    fun subscriberSeesNoAds() {
        // The purchase is recorded before launch, so the first query already finds the
        // subscription and the slot never shows.
        BillingClient.recordPurchaseForTest(BillingClient.ProductType.SUBS, PaymentManager.SUBSCRIPTION)
        val home = launch()
        assertEquals(View.GONE, home.slotVisibility())
        assertEquals(AdsState.Disabled, home.ads().adState.value)
    }

    @Test
    fun aPurchaseTakesTheAdsAwayOnComingBack() {
        val home = launch()
        // The purchase is recorded after launch and the billing fragment's refresh is marked
        // pending. Moving through STARTED to RESUMED then imitates coming back from the store.
        BillingClient.recordPurchaseForTest(BillingClient.ProductType.SUBS, PaymentManager.SUBSCRIPTION)
        home.onActivity { (it.supportFragmentManager.findFragmentByTag("billing") as BillingFragment).refreshPending = true }
        home.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
        ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, home.slotVisibility())
    }

    @Test
    fun aServedAdShowsAfterTheCountdown() {
        MobileAds.serveAdsForTest(true)
        val ads = launch().ads()
        // The cast fails the test unless the served ad put the state in Loaded; its countdown then
        // appears in the placeholder text.
        val count = (ads.adState.value as AdsState.Loaded).countdownSeconds
        assertEquals(app.getString(R.string.ads_placeholder_countdown, count), ads.binding!!.adsAreaText.text.toString())
        // Eight seconds of looper time runs this countdown to 0. The text then hides and the ad
        // view shows.
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS)
        assertEquals(AdsState.Loaded(0), ads.adState.value)
        assertEquals(View.GONE, ads.binding!!.adsAreaText.visibility)
        assertEquals(View.VISIBLE, ads.adView!!.visibility)
    }

    @Test
    fun aRewardIsEarnedOnlyFromAnAdThatLoaded() {
        // A separate repository on the same app context is used only to read the earned count.
        val rewards = RewardsRepository(app)
        lateinit var rewardsAd: RewardsAdFragment
        launch().onActivity { rewardsAd = it.supportFragmentManager.findFragmentByTag("rewards_ad") as RewardsAdFragment }
        // Showing before any ad has loaded earns nothing.
        rewardsAd.showRewardedAd()
        assertEquals(0, rewards.earned("reward"))

        MobileAds.serveAdsForTest(true)
        // With ads served, one load lets the next show earn exactly one reward.
        rewardsAd.loadRewardedAd()
        ShadowLooper.idleMainLooper()
        rewardsAd.showRewardedAd()
        assertEquals(1, rewards.earned("reward"))
    }
}
