/*
 * A binder stub for the ILocationCallback interface that unmarshals incoming transactions and
 * hands the work to callback.a().a(...). Code 1 carries a LocationResult, code 2 a
 * LocationAvailability, and code 3 runs the same path as d().
 */
package location.play;

import N.B_2;

import android.os.Parcel;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

public final class LocationCallbackStub extends V.b_2 implements Z.e_2 {
   public static final int VERSION = 0;
   public final B_2 callback;

   public LocationCallbackStub(B_2 callback) {
      super("com.google.android.gms.location.ILocationCallback", 2);
      this.callback = callback;
   }

   @Override
   public final void d() {
      this.callback.a().a(new d1.c_2(this, 7));
   }

    @Override
    public final boolean l(Parcel data, int code) {
        B_2 callback = this.callback;
        // Codes 1 and 2 each read one parcelable before posting. Any other code returns false, so
        // true means that one of codes 1 to 3 was handled.
        switch (code) {
            case 1:
                LocationResult result = (LocationResult) ParcelHelper.readParcelable(data, LocationResult.CREATOR);
                ParcelHelper.ensureFullyRead(data);
                callback.a().a(new d1.c_2(result, 6));
                break;
            case 2:
                LocationAvailability availability = (LocationAvailability) ParcelHelper.readParcelable(data, LocationAvailability.CREATOR);
                ParcelHelper.ensureFullyRead(data);
                callback.a().a(new J.e_2());
                break;
            case 3:
                d();
                break;
            default:
                return false;
        }
        return true;
    }
}
