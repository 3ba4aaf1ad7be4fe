// Stand-in for the Google Maps SDK: a marker that GoogleMap.addMarker put on the map.
package com.google.android.gms.maps.model;

/**
 * Keeps a marker's state; the position, icon, alpha, visibility and z-index setters run changed so
 * the holding map redraws, while title, snippet and draggable setters don't.
 */
public final class Marker extends MapObject {
    private LatLng position;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;
    private float alpha;
    private boolean draggable;
    private boolean infoWindowShown;

    public Marker(LatLng position, String title) {
        this.position = position;
        this.title = title;
    }

    public Marker(MarkerOptions options) {
        this(options.getPosition(), options.getTitle());
        snippet = options.getSnippet();
        icon = options.getIcon();
        alpha = options.getAlpha();
        draggable = options.isDraggable();
        visible = options.isVisible();
        zIndex = options.getZIndex();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        changed.run();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        changed.run();
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
        changed.run();
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    /**
     * Only sets a flag: nothing is drawn, unlike the SDK, which shows the marker's info window.
     */
    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}
