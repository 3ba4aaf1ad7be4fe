// Stand-in for the Google Maps SDK: a line that GoogleMap.addPolyline put on the map.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The points are copied from the options; points, colour and width stay fixed afterwards, with no
 * setters for them as the SDK's Polyline has.
 */
public final class Polyline extends MapObject {
    private final List<LatLng> points;
    private final int color;
    private final float width;
    private final boolean clickable;

    public Polyline(PolylineOptions options) {
        points = new ArrayList<>(options.getPoints());
        color = options.getColor();
        width = options.getWidth();
        clickable = options.isClickable();
        visible = options.isVisible();
        zIndex = options.getZIndex();
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    public boolean isClickable() {
        return clickable;
    }
}
