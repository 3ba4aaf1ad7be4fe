/*
 * A bottom sheet inflates its layout. A tap on subscribe fetches the payment manager from the
 * app's entry point and asks it to start a subscription for this activity. A false answer shows a
 * long toast saying the store is unavailable.
 */
package app.shared.core.subscription.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.shared.core.common.base.BaseBottomSheetDialog
import app.shared.core.subscription.di.SubscriptionComponent
import se.galriria.discgolf.common.di.ComponentFetcher
import se.galriria.discgolf.lite.R

/**
 * Offers the subscription and starts its purchase in the store.
 */
class SubscriptionDialog : BaseBottomSheetDialog() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_subscription, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The payment manager is fetched on each tap, not when the view is created.
        view.findViewById<View>(R.id.subscribe)!!.setOnClickListener {
            val paymentManager = (requireContext().applicationContext as ComponentFetcher)
                .getComponent(SubscriptionComponent::class.java)
                .subscriptionManager()
            if (!paymentManager.subscribe(requireActivity())) {
                Toast.makeText(requireContext(), R.string.subscription_store_unavailable, Toast.LENGTH_LONG).show()
            }
        }
    }
}
