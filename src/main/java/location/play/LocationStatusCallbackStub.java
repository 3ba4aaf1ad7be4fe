/*
 * A binder stub for ILocationStatusCallback. Transaction code 1 carries a Status and a Location,
 * which go to a.a_2.Q with the held c0.h_2; any other code returns false.
 */
package location.play;

import android.location.Location;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;

public final class LocationStatusCallbackStub extends V.b_2 {
    public final c0.h_2 resultHolder;

    public LocationStatusCallbackStub(c0.h_2 resultHolder) {
        super("com.google.android.gms.location.internal.ILocationStatusCallback", 2);
        this.resultHolder = resultHolder;
    }

    @Override
    public final boolean l(Parcel data, int code) {
        if (code != 1) {
            return false;
        } else {
            // A Parcel is read in the order it was written, so the Status must be read before the
            // Location.
            Status status = (Status)ParcelHelper.readParcelable(data, Status.CREATOR);
            Location location = (Location)ParcelHelper.readParcelable(data, Location.CREATOR);
            ParcelHelper.ensureFullyRead(data);
            a.a_2.Q(status, location, this.resultHolder);
            return true;
        }
    }
}
