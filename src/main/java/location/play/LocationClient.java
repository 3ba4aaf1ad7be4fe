/*
 * A client that registers location update listeners. requestLocationUpdates wraps the listener in
 * a holder tied to a looper, builds a registration and a register call around the request, and
 * submits them through b().
 */
package location.play;

import N.B_2;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;

public final class LocationClient extends K.g_2 {

   public static final F2.f_2 API;


   public final c0.o_2 requestLocationUpdates(LocationRequest request, u2.a_2 listener, Looper looper) {
      // Looper.myLooper() is null on a thread without a looper; whatever it returns is handed to
      // N.q.g together with a message.
      if(looper == null) {
         looper = Looper.myLooper();
         N.q.g(looper, "invalid null looper");
      }

      L.l holder = T.a_2.o(looper, listener, u2.a_2.class.getSimpleName());
      B_2 registration = new B_2();
      registration.c = this;
      registration.a = true;
      registration.b = holder;
      F2.f_2 registerCall = new F2.f_2(12, registration, request);
      L.n_2 builder = new L.n_2();
      builder.b = registerCall;
      builder.c = registration;
      // The same holder object is stored in both the registration and the builder.
      builder.d = holder;
      builder.a = 2436;
      return b(builder.a());
   }

   static {
      I0.f_2 clientBuilder = new I0.f_2();
      API = new F2.f_2("LocationServices.API", new P.b_2(1), clientBuilder);
   }

   public LocationClient(Context context, F2.f_2 api, K.b_2 options, K.f_2 settings) {
      super(context, api, options, settings);
   }
}
