/*
 * A Function2 that reruns SettingsContent with the arguments captured when it was built, so
 * Compose can recompose the settings content by itself. The seven setting values are kept as
 * fields. The seven toggles are packed into one array, and invoke passes them back by index in
 * their parameter order. invoke takes the Composer from its first argument, ignores the second,
 * and passes the change and default masks on.
 */
package settings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.callbacks.Callback;
import app.prefs.DateFormatter;
import app.prefs.ThemeSetting;

/**
 * Restart lambda that replays SettingsContent with the captured values, callbacks and flags.
 */
public final class SettingsContentRestart implements kotlin.jvm.functions.Function2 {
    public final boolean autoplayHoles;
    public final int distanceUnit;
    public final boolean showTotalParSum;
    public final DateFormatter dateFormat;
    public final long gpsInterval;
    public final ThemeSetting screenMode;
    public final int screenOrientation;
    /**
     * Order: autoplay holes, distance unit, total par sum, date format, GPS interval, screen mode,
     * screen orientation. invoke reads them back as indexes 0–6, so the two orders must match.
     */
    public final Callback[] callbacks;
    /**
     * Change flags for the parameters, split over two ints and passed on through
     * updateChangedFlags.
     */
    public final int changed;
    public final int changed1;
    /**
     * Passed on to SettingsContent unchanged.
     */
    public final int defaultMask;

    public SettingsContentRestart(boolean autoplayHoles, int distanceUnit, boolean showTotalParSum,
            DateFormatter dateFormat, long gpsInterval, ThemeSetting screenMode, int screenOrientation,
            Callback toggleAutoplayHoles, Callback toggleDistanceUnit, Callback toggleTotalParSum,
            Callback toggleDateFormat, Callback toggleGpsInterval, Callback toggleScreenMode,
            Callback toggleScreenOrientation, int changed, int changed1, int defaultMask) {
        this.autoplayHoles = autoplayHoles;
        this.distanceUnit = distanceUnit;
        this.showTotalParSum = showTotalParSum;
        this.dateFormat = dateFormat;
        this.gpsInterval = gpsInterval;
        this.screenMode = screenMode;
        this.screenOrientation = screenOrientation;
        this.callbacks = new Callback[] {toggleAutoplayHoles, toggleDistanceUnit, toggleTotalParSum,
                toggleDateFormat, toggleGpsInterval, toggleScreenMode, toggleScreenOrientation};
        this.changed = changed;
        this.changed1 = changed1;
        this.defaultMask = defaultMask;
    }

    /**
     * p2 is never read. Unit is returned to satisfy Function2.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        // Bit 0 forces recomposition on replay instead of skipping.
        SettingsScreenKt.SettingsContent(autoplayHoles, distanceUnit, showTotalParSum, dateFormat, gpsInterval,
                screenMode, screenOrientation, callbacks[0], callbacks[1], callbacks[2], callbacks[3], callbacks[4],
                callbacks[5], callbacks[6], (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(changed | 1),
                RecomposeScopeImplKt.updateChangedFlags(changed1), defaultMask);
        return kotlin.Unit.INSTANCE;
    }
}
