// Stand-in for the Google Maps SDK: a change of the map's camera, made by CameraUpdateFactory.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Change {
        /** The new camera, for a map view of the size given in dp. */
        CameraPosition apply(CameraPosition position, double width, double height);
    }

    private final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }

    CameraPosition apply(CameraPosition position, double width, double height) {
        return change.apply(position, width, height);
    }
}
