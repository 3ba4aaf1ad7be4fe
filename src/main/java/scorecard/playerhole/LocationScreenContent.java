/*
 * A Function2 taking a Composer and an Integer that re-invokes HoleDistances with the dialog flag,
 * long value, hole, location and modifier it captured.
 */
package scorecard.playerhole;

import android.location.Location;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import se.galriria.discgolf.domain.model.Hole;

public final class LocationScreenContent implements Function2 {
    public final boolean showDialog;
    public final long onLocationGranted;
    public final Hole hole;
    public final Location location;
    public final Modifier modifier;
    public final int changed;

    public LocationScreenContent(boolean showDialog, long onLocationGranted, Hole hole, Location location, Modifier modifier, int changed) {
        this.showDialog = showDialog;
        this.onLocationGranted = onLocationGranted;
        this.hole = hole;
        this.location = location;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The preceding cast and unboxing throw on a null or non-Integer argument, and the value
        // itself is never used. Bit 0 is set before updateChangedFlags, so a captured 0 becomes 1.
        int flags = this.changed | 1;
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(flags);
        HoleDistances.HoleDistances(this.showDialog, this.onLocationGranted, this.hole, this.location, this.modifier, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
