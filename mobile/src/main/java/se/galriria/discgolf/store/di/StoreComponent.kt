/*
 * Makes BillingComponent reachable from the Hilt singleton component in two ways: through the
 * StoreComponent entry point and as an injectable binding. StoreModule's binding fetches it from
 * the application with EntryPoints.get.
 */
package se.galriria.discgolf.store.di

import android.app.Application
import dagger.Module
import dagger.Provides
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import se.galriria.discgolf.billing.di.BillingComponent

/** The store's parts: its billing. */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface StoreComponent {
    fun billingComponent(): BillingComponent
}

@Module
@InstallIn(SingletonComponent::class)
object StoreModule {
    @Provides
    fun billingComponent(app: Application): BillingComponent = EntryPoints.get(app, BillingComponent::class.java)
}
