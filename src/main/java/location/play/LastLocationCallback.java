/*
 * Forwards each location result to a.a_2.Q with its e field, null and the held c0.h_2. On
 * connection loss it calls d() on the LocationCallbackStub it was given.
 */
package location.play;

import com.google.android.gms.internal.location.zzl;

public final class LastLocationCallback extends Unit {
    public final c0.h_2 resultHolder;
    public final Z.e_2 client;

    public LastLocationCallback(c0.h_2 resultHolder, LocationCallbackStub client) {
        this.resultHolder = resultHolder;
        this.client = client;
    }

    @Override
    public final void onConnectionLost() {
        this.client.d();
    }

    @Override
    public final void onLocationResult(zzl result) {
        a.a_2.Q(result.e, null, this.resultHolder);
    }
}
