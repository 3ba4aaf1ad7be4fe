package se.galriria.discgolf.wear.service;

import repository.DataRepository;

import data.EventLog;
import data.ResultStore;
import data.ScoreMapper;
import data.SyncApi;

import di.ServiceComponentImpl;
import di.SingletonComponentImpl;

import android.content.Context;

import com.google.android.gms.wearable.WearableListenerService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.internal.Preconditions;

import settings.SettingsStore;

import device.Notifier;
import device.PermissionChecker;

import wearable.ListenerServiceDependencies;
import wearable.ServiceEntryPoint;

import executor.TaskExecutor;

import se.galriria.discgolf.db.room.AppDatabase;

public abstract class Hilt_DiscGolfWearListenerService extends WearableListenerService implements GeneratedComponentManager {
    /**
     * Volatile so a thread that skips the lock in generatedComponent() sees a fully built manager.
     */
    public volatile ServiceComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the manager is created at most once, and only the first callers
        // pay for the lock.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        // Injects the service's dependencies once, before the base class is created.
        if (!this.injected) {
            // The flag is set before injecting, so a repeated onCreate() never injects twice, even
            // if injection throws.
            this.injected = true;
            ServiceEntryPoint entryPoint = (ServiceEntryPoint) generatedComponent();
            // The cast assumes the only concrete subclass is DiscGolfWearListenerService; any
            // other subclass fails here with ClassCastException.
            DiscGolfWearListenerService service = (DiscGolfWearListenerService) this;
            SingletonComponentImpl singletonComponent = ((ServiceComponentImpl) entryPoint).singletonComponentImpl;
            Context context = singletonComponent.applicationContextModule.applicationContext;
            Preconditions.g(context);
            TaskExecutor taskExecutor = (TaskExecutor) singletonComponent.taskExecutorProvider.get();
            AppDatabase database = (AppDatabase) singletonComponent.appDatabaseProvider.get();
            EventLog eventLog = (EventLog) singletonComponent.eventLogProvider.get();
            Notifier notifier = SingletonComponentImpl.createNotifier(singletonComponent);
            DataRepository dataRepository = (DataRepository) singletonComponent.dataRepositoryProvider.get();
            ScoreMapper scoreMapper = (ScoreMapper) singletonComponent.scoreMapperProvider.get();
            ResultStore resultStore = (ResultStore) singletonComponent.resultStoreProvider.get();
            SyncApi syncApi = (SyncApi) singletonComponent.syncApiProvider.get();
            SettingsStore settingsStore = (SettingsStore) singletonComponent.settingsStoreProvider.get();
            Context checkerContext = singletonComponent.applicationContextModule.applicationContext;
            Preconditions.g(checkerContext);
            TaskExecutor checkerExecutor = (TaskExecutor) singletonComponent.taskExecutorProvider.get();
            // A new PermissionChecker is built on each injection rather than taken from a
            // provider.
            PermissionChecker permissionChecker = new PermissionChecker(checkerContext, checkerExecutor);
            service.dependencies = new ListenerServiceDependencies(context, taskExecutor, database, eventLog, notifier, dataRepository, scoreMapper, resultStore, syncApi, settingsStore, permissionChecker);
        }
        // Runs after dependencies is assigned, so anything reached from the base onCreate()
        // already finds it set.
        super.onCreate();
    }
}
