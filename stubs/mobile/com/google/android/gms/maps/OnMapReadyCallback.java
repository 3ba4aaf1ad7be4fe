// Stand-in for the Google Maps SDK, which draws its maps through the Play services host of a real
// phone: called once a MapView's map can be used.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
