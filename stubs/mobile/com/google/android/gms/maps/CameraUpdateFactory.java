// Stand-in for the Google Maps SDK: the camera changes the app asks for. Zoom stays within the
// SDK's range, 2 to 21.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {}

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(old -> new CameraPosition(position.target, clamp(position.zoom), position.tilt, position.bearing));
    }

    public static CameraUpdate zoomOut() {
        return new CameraUpdate(old -> new CameraPosition(old.target, clamp(old.zoom - 1), old.tilt, old.bearing));
    }

    private static float clamp(float zoom) {
        return Math.max(2f, Math.min(21f, zoom));
    }
}
