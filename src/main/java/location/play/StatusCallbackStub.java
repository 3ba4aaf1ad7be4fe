/*
 * A binder stub for IStatusCallback. On transaction code 1 it reads a Status and passes it, the
 * Boolean given at construction and the held c0.h_2 to a.a_2.Q, then returns true. Any other code
 * returns false, and reply is never written.
 */
package location.play;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;

public final class StatusCallbackStub extends V.b_2 {
    public final Object value;
    public final c0.h_2 resultHolder;

    public StatusCallbackStub(Boolean value, c0.h_2 resultHolder) {
        super("com.google.android.gms.common.api.internal.IStatusCallback", 0);
        this.value = value;
        this.resultHolder = resultHolder;
    }

    @Override
    public final boolean j(int code, Parcel data, Parcel reply) {
        if (code == 1) {
            Status status;
            status = (Status) V.c_2.a(data, Status.CREATOR);
            V.c_2.b(data);
            a.a_2.Q(status, this.value, this.resultHolder);
            return true;
        }
        return false;
    }
}
