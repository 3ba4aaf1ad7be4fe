package wear.ui.compose;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import app.di.AppActivityComponent;
import app.json.JsonCodec;
import app.sync.GameSyncRepository;

import se.galriria.discgolf.wear.ui.WearActivity;

/**
 * Fills the activity's injected fields as soon as a context exists, so they are set before the
 * code that follows super.onCreate in subclasses.
 */
public final class ContextAvailableListener implements OnContextAvailableListener {
    public final InjectedActivity owner;

    /**
     * The constructor only accepts WearActivity, which keeps the later cast valid.
     */
    public ContextAvailableListener(WearActivity wearActivity) {
        this.owner = wearActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // The flag makes injection happen only once, even if the context becomes available again.
        if (!this.owner.injected) {
            this.owner.injected = true;
            // The component must implement both HiltEntryPoint and AppActivityComponent, or the
            // casts throw.
            HiltEntryPoint hiltEntryPoint = (HiltEntryPoint) this.owner.a();
            WearApiActivity activity = (WearActivity) this.owner;
            AppActivityComponent component = (AppActivityComponent) hiltEntryPoint;
            activity.wearApiClient = (GameSyncRepository) component.singletonComponent.gameSyncRepositoryProvider.get();
            activity.jsonFormat = (JsonCodec) component.singletonComponent.jsonCodecProvider.get();
        }
    }
}
