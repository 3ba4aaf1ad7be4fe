// Stand-in for the Google Play Billing Library, whose other end is the Play Store's billing service
// on a real phone. There is no store here: the client finds no purchase, so the user is unpaid, and
// it refuses every purchase flow as unavailable. Only a test's own call, recordPurchaseForTest,
// records a purchase.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import java.util.concurrent.CopyOnWriteArrayList

class BillingClient private constructor() {

    object BillingResponseCode {
        const val OK = 0
        const val BILLING_UNAVAILABLE = 3
    }

    object ProductType {
        const val SUBS = "subs"
    }

    class Builder internal constructor() {
        fun build() = BillingClient()
    }

    /** The user's purchases of the product type. */
    fun queryPurchasesAsync(productType: String, listener: PurchasesResponseListener) =
        listener.onQueryPurchasesResponse(BillingResult(BillingResponseCode.OK), purchases.filter { it.productType == productType })

    /** Would show the store's purchase screen for the product. */
    fun launchBillingFlow(activity: Activity, productId: String) = BillingResult(BillingResponseCode.BILLING_UNAVAILABLE)

    companion object {
        private val purchases = CopyOnWriteArrayList<Purchase>()

        @JvmStatic
        fun newBuilder(context: Context) = Builder()

        /** For tests only: the user has bought the product. */
        fun recordPurchaseForTest(productType: String, productId: String) {
            purchases += Purchase(productType, listOf(productId))
        }

        /** For tests only: forgets every purchase. */
        fun clearPurchasesForTest() = purchases.clear()
    }
}

class BillingResult(val responseCode: Int)

class Purchase internal constructor(internal val productType: String, val products: List<String>)

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>)
}
