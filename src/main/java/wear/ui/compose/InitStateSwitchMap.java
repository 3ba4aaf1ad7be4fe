/*
 * Builds a lookup from SyncState ordinal to switch label. Init maps to 1 and every other state
 * keeps 0. If Init is absent at run time, its slot also stays 0.
 */
package wear.ui.compose;

import app.sync.SyncState;

public abstract class InitStateSwitchMap {
    // Switch case labels indexed by SyncState ordinal.
    public static final int[] syncStateMapping;

    static {
        int[] mapping = new int[SyncState.values().length];
        try {
            mapping[SyncState.Init.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        syncStateMapping = mapping;
    }
}
