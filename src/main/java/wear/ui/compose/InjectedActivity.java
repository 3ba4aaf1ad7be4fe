package wear.ui.compose;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.di.AppActivityComponent;
import app.di.ViewModelContextImpl;

import java.util.Objects;

import se.galriria.discgolf.wear.ui.WearActivity;

/**
 * Activity base that supplies its component and a wrapped view-model factory.
 */
public abstract class InjectedActivity extends WearApiActivity implements u1.b_2 {
    public volatile r1.b_2 cachedComponentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public r1.i viewModelHolder;

    public InjectedActivity() {
        // Registered in the constructor so it runs before onCreate. The cast limits subclasses to
        // WearActivity.
        addOnContextAvailableListener(new ContextAvailableListener((WearActivity) this));
    }

    @Override
    public final Object a() {
        return this.componentManager().a();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wrapped rather than replaced, so view models without injection still resolve through the
        // base factory.
        ViewModelProvider.Factory base = super.getDefaultViewModelProviderFactory();
        AppActivityComponent factory = (AppActivityComponent) a.a_2.s(this, q1.a_2.class);
        v1.b_2 builder = factory.a();
        ViewModelContextImpl context = new ViewModelContextImpl(0, factory.singletonComponent, factory.extras);
        return new q1.g_2(builder, Objects.requireNonNull(base), context);
    }

    /**
     * Double-checked locking. The volatile field and the second null check under componentLock
     * ensure only one r1.b_2 is ever created, even with concurrent callers.
     */
    public final r1.b_2 componentManager() {
        if (this.cachedComponentManager == null) {
            Object object = this.componentLock;
            synchronized (object) {
                if (this.cachedComponentManager == null) {
                    this.cachedComponentManager = new r1.b_2(this);
                }
            }
        }
        return this.cachedComponentManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only an application implementing u1.b_2 gets the holder. Otherwise viewModelHolder stays
        // null.
        if (getApplication() instanceof u1.b_2) {
            r1.g_2 state = this.componentManager().h;
            this.viewModelHolder = new ViewModelProvider(state.e, new r1.c_2(state.f)).get(r1.e_2.class).b;
            // Fills a only on first creation, so any value already kept across recreation is
            // preserved.
            if (this.viewModelHolder.a == null) {
                this.viewModelHolder.a = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when onCreate skipped setup. Clearing a drops the extras held by the holder.
        if (viewModelHolder != null) {
            viewModelHolder.a = null;
        }
    }
}
