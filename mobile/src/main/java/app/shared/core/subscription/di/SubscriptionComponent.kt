package app.shared.core.subscription.di

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import shared.modules.app.payment.PaymentManager

/**
 * What the subscription screens take from the app.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface SubscriptionComponent {
    fun subscriptionManager(): PaymentManager
}
