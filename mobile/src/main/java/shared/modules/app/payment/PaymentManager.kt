package shared.modules.app.payment

import android.app.Activity
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.android.billingclient.api.BillingClient
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The user's subscription, as Google Play's billing knows it.
 */
@Singleton
class PaymentManager @Inject constructor(app: Application) {
    private val billingClient = BillingClient.newBuilder(app).build()

    /** Asks the store again each time it gets an observer. */
    val isPayingUser: LiveData<Boolean> = object : MutableLiveData<Boolean>() {
        override fun onActive() = refresh()
    }

    /**
     * Asks the store again, e.g. on coming back from its purchase screen. The store answers on the
     * main thread: a screen observing from its start has the answer before it resumes.
     */
    fun refresh() = query((isPayingUser as MutableLiveData<Boolean>)::setValue)

    /** The subscription is offered to those who have none. */
    val showSubscription: LiveData<Boolean> = isPayingUser.map { !it }

    /** Whether the user has a subscription. */
    suspend fun isPro(): Boolean = suspendCoroutine { continuation -> query(continuation::resume) }

    private fun query(answer: (Boolean) -> Unit) =
        billingClient.queryPurchasesAsync(BillingClient.ProductType.SUBS) { result, purchases ->
            answer(result.responseCode == BillingClient.BillingResponseCode.OK && purchases.any { SUBSCRIPTION in it.products })
        }

    /** Opens the store's purchase of the subscription; false when the store can't. */
    fun subscribe(activity: Activity): Boolean =
        billingClient.launchBillingFlow(activity, SUBSCRIPTION).responseCode == BillingClient.BillingResponseCode.OK

    companion object {
        const val SUBSCRIPTION = "discgolf.subscription"
    }
}
