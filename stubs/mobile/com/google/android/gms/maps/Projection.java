// Stand-in for the Google Maps SDK: where places are on the screen, in the SDK's Web Mercator
// projection, with a world 256 dp wide at zoom 0 and the camera's target in the middle of the view.
package com.google.android.gms.maps;

import android.graphics.Point;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final double worldSize;
    private final double centerX;
    private final double centerY;
    private final double width;
    private final double height;
    private final float density;

    /**
     * Tilt and bearing are ignored; the SDK's projection follows both.
     */
    Projection(CameraPosition camera, double width, double height, float density) {
        this.worldSize = 256 * Math.pow(2, camera.zoom);
        this.centerX = x(camera.target.longitude);
        this.centerY = y(camera.target.latitude);
        this.width = width;
        this.height = height;
        this.density = density;
    }

    /**
     * Holds only latLngBounds; the SDK's VisibleRegion also gives four corners.
     */
    public VisibleRegion getVisibleRegion() {
        LatLng southwest = new LatLng(latitude(centerY + height / 2), longitude(centerX - width / 2));
        LatLng northeast = new LatLng(latitude(centerY - height / 2), longitude(centerX + width / 2));
        return new VisibleRegion(new LatLngBounds(southwest, northeast));
    }

    public Point toScreenLocation(LatLng location) {
        return new Point(
            (int) Math.round((x(location.longitude) - centerX + width / 2) * density),
            (int) Math.round((y(location.latitude) - centerY + height / 2) * density));
    }

    public LatLng fromScreenLocation(Point point) {
        return new LatLng(latitude(point.y / density + centerY - height / 2), longitude(point.x / density + centerX - width / 2));
    }

    private double x(double longitude) {
        return (longitude + 180) / 360 * worldSize;
    }

    private double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
    }

    private double longitude(double x) {
        return x / worldSize * 360 - 180;
    }

    private double latitude(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / worldSize))));
    }
}
