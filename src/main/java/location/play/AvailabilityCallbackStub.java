/*
 * Forwards each location result to a.a_2.Q as its e field, Boolean true and the held c0.h_2, and
 * ignores connection loss, unlike LastLocationCallback.
 */
package location.play;

import com.google.android.gms.internal.location.zzl;

public final class AvailabilityCallbackStub extends Unit {
    public final c0.h_2 resultHolder;

    public AvailabilityCallbackStub(c0.h_2 resultHolder) {
        super();
        this.resultHolder = resultHolder;
    }

    @Override
    public final void onConnectionLost() {
    }

    @Override
    public final void onLocationResult(zzl result) {
        a.a_2.Q(result.e, true, this.resultHolder);
    }
}
