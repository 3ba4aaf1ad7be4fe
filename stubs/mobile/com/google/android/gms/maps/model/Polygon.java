// Stand-in for the Google Maps SDK: an area that GoogleMap.addPolygon put on the map.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polygon extends MapObject {
    private final List<LatLng> points;
    private final int strokeColor;
    private final int fillColor;

    /**
     * Always starts visible; the SDK's PolygonOptions also sets visibility.
     */
    public Polygon(PolygonOptions options) {
        points = new ArrayList<>(options.getPoints());
        strokeColor = options.getStrokeColor();
        fillColor = options.getFillColor();
        zIndex = options.getZIndex();
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getFillColor() {
        return fillColor;
    }
}
