/*
 * Hands Hilt's app-wide component the Play Core update manager, built by its factory from the
 * Application.
 */
package se.galriria.discgolf.appupdate

import android.app.Application
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Google Play's in-app updates.
 */
@Module
@InstallIn(SingletonComponent::class)
object AppUpdateModule {
    /**
     * Unscoped, so each injection calls the factory again.
     */
    @Provides
    fun appUpdateManager(app: Application): AppUpdateManager = AppUpdateManagerFactory.create(app)
}
