package se.galriria.discgolf.billing.di

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import se.galriria.discgolf.di.AppViewModelFactory
import shared.modules.app.payment.PaymentManager

/**
 * What the ads and billing take from the app: the user's subscription.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface BillingComponent {
    fun billingRepository(): PaymentManager

    fun viewModelFactory(): AppViewModelFactory
}
