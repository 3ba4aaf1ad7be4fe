/*
 * Hilt providers in the singleton component: each of the five objects below is built once per
 * process and then shared. gameSyncRepository receives the same WearMessenger and Json instances
 * that this module provides.
 */
package app.di

import android.content.Context
import app.prefs.DataStoreFileProvider
import app.prefs.SettingsRepository
import app.sync.GameSyncRepository
import app.sync.WearMessenger
import com.google.android.gms.wearable.Wearable
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import wear.ui.compose.RationaleStore

/**
 * The watch app's single instances: its stores and its link to the phone.
 */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {
    @Provides
    @Singleton
    fun settingsRepository(@ApplicationContext context: Context) = SettingsRepository(context)

    @Provides
    @Singleton
    fun rationaleStore(fileProvider: DataStoreFileProvider) = RationaleStore(fileProvider)

    /**
     * Keys that the target classes don't declare are skipped instead of making decoding throw.
     */
    @Provides
    @Singleton
    fun json() = Json { ignoreUnknownKeys = true }

    /**
     * Both Play services clients come from the application context, not from an activity.
     */
    @Provides
    @Singleton
    fun wearMessenger(@ApplicationContext context: Context) =
        WearMessenger(Wearable.getMessageClient(context), Wearable.getNodeClient(context))

    @Provides
    @Singleton
    fun gameSyncRepository(messenger: WearMessenger, json: Json) = GameSyncRepository(messenger, json)
}
