// Stand-in for the Google Maps SDK: the camera changes the app asks for. Zoom stays within the
// SDK's range, 2 to 21.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {}

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate((old, w, h) -> new CameraPosition(position.target, clamp(position.zoom), position.tilt, position.bearing));
    }

    public static CameraUpdate zoomOut() {
        return new CameraUpdate((old, w, h) -> new CameraPosition(old.target, clamp(old.zoom - 1), old.tilt, old.bearing));
    }

    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate((old, w, h) -> new CameraPosition(target, old.zoom, old.tilt, old.bearing));
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate((old, w, h) -> new CameraPosition(target, clamp(zoom), old.tilt, old.bearing));
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate((old, w, h) -> new CameraPosition(old.target, clamp(zoom), old.tilt, old.bearing));
    }

    /** The closest camera that shows the bounds with the padding (in pixels) around them. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((old, w, h) -> {
            double density = android.content.res.Resources.getSystem().getDisplayMetrics().density;
            // A map that has not yet been laid out is taken here as 256 dp square, while the SDK
            // throws IllegalStateException for this update before layout.
            double width = Math.max(1, (w > 0 ? w : 256) - 2 * padding / density);
            double height = Math.max(1, (h > 0 ? h : 256) - 2 * padding / density);
            double dx = Math.max(1e-9, (bounds.northeast.longitude - bounds.southwest.longitude) / 360 * 256);
            double dy = Math.max(1e-9, Math.abs(mercator(bounds.northeast.latitude) - mercator(bounds.southwest.latitude)) * 256);
            float zoom = (float) (Math.log(Math.min(width / dx, height / dy)) / Math.log(2));
            LatLng center = new LatLng(latitude((mercator(bounds.northeast.latitude) + mercator(bounds.southwest.latitude)) / 2),
                (bounds.northeast.longitude + bounds.southwest.longitude) / 2);
            return new CameraPosition(center, clamp(zoom), old.tilt, old.bearing);
        });
    }

    private static double mercator(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static double latitude(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }

    private static float clamp(float zoom) {
        return Math.max(2f, Math.min(21f, zoom));
    }
}
