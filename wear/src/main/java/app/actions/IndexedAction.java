package app.actions;

import app.callbacks.Callback;

/**
 * The default of a callback that the caller leaves out: it does nothing.
 */
public final class IndexedAction implements Callback {
    public IndexedAction(int index) {
    }

    @Override
    public final Object invoke() {
        return kotlin.Unit.INSTANCE;
    }
}
