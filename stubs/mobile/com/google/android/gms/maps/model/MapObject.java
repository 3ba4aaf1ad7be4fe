// Stand-in for the Google Maps SDK: what the shapes and markers on a map share (not in the SDK's
// API): the map that holds one redraws when it changes and lets it go when it is removed.
package com.google.android.gms.maps.model;

public abstract class MapObject {
    /** Set by the map that holds it: what a change or a removal tells the map. */
    public Runnable changed = () -> {};
    public Runnable removed = () -> {};
    boolean visible = true;
    float zIndex;
    Object tag;

    public void remove() {
        removed.run();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        changed.run();
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        changed.run();
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
