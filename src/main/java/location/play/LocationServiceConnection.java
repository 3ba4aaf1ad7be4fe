/*
 * A connection to the location manager service. o() turns the service binder into a
 * LocationManagerServiceProxy, and s() and t() supply the interface descriptor and the start
 * action. isFeatureSupported checks the service's advertised features, and the three maps are
 * shared state that w() empties.
 */
package location.play;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import androidx.collection.SimpleArrayMap;

import com.google.android.gms.common.Feature;

public final class LocationServiceConnection extends com.google.android.gms.common.internal.a_2 {
    public final SimpleArrayMap callbackMap = new SimpleArrayMap();
    public final SimpleArrayMap intentMap = new SimpleArrayMap();
    public final SimpleArrayMap holderMap = new SimpleArrayMap();

    public LocationServiceConnection(K.h_2 connectionCallbacks, K.i failedListener, N.d_2 clientSettings, Context context, Looper looper) {
        super(context, looper, 23, clientSettings, connectionCallbacks, failedListener);
        new SimpleArrayMap();
    }

    /**
     * Finds the first available feature whose e field equals the requested one's, and reports true
     * only if its a() is at least the requested a(). For example, requesting 2 against an
     * available 1 gives false, and a null l() or no name match also gives false.
     */
    public final boolean isFeatureSupported(Feature feature) {
        Feature feature2 = null;
        Feature[] available = l();
        if (available != null) {
            int i = 0;
            while (true) {
                if (i >= available.length) {
                    break;
                }
                Feature feature1 = available[i];
                if (feature.e.equals(feature1.e)) {
                    feature2 = feature1;
                    break;
                }
                i++;
            }
            if (feature2 != null) {
                if (feature2.a() >= feature.a()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int j() {
        return 11717000;
    }

    @Override
    public final IInterface o(IBinder iBinder) {
        LocationManagerServiceProxy proxy;
        if (iBinder == null) {
            proxy = null;
        } else {
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.location.internal.IGoogleLocationManagerService");
            // A local interface that is already of the proxy type is reused directly; otherwise,
            // as for a remote binder, a new proxy wraps the binder with the same descriptor that
            // s() returns.
            proxy = queryLocalInterface instanceof LocationManagerServiceProxy ? (LocationManagerServiceProxy) queryLocalInterface : new LocationManagerServiceProxy(iBinder, "com.google.android.gms.location.internal.IGoogleLocationManagerService", 1);
        }
        return proxy;
    }

    @Override
    public final Feature[] p() {
        return Z.c_2.c;
    }

    @Override
    public final String s() {
        return "com.google.android.gms.location.internal.IGoogleLocationManagerService";
    }

    @Override
    public final String t() {
        return "com.google.android.location.internal.GoogleLocationManagerService.START";
    }

    @Override
    public final void w() {
        System.currentTimeMillis();
        // Each map is locked on itself and cleared in turn, so only one map lock is held at a
        // time.
        synchronized (this.callbackMap) {
            this.callbackMap.clear();
        }
        synchronized (this.intentMap) {
            this.intentMap.clear();
        }
        synchronized (this.holderMap) {
            this.holderMap.clear();
        }
    }
}
