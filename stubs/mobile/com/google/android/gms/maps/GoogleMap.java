// Stand-in for the Google Maps SDK: the map of a MapView. It keeps the camera, the markers, lines,
// areas and circles and the settings that the app gives it, answers where things are on the
// screen and passes taps on to the app's listeners.
package com.google.android.gms.maps;

import android.view.View;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapObject;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline);
    }

    public interface OnPolygonClickListener {
        void onPolygonClick(Polygon polygon);
    }

    public interface OnCircleClickListener {
        void onCircleClick(Circle circle);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnInfoWindowLongClickListener {
        void onInfoWindowLongClick(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    final List<Polygon> polygons = new ArrayList<>();
    final List<Circle> circles = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMarkerDragListener markerDragListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnCameraIdleListener cameraIdleListener;

    GoogleMap(MapView view) {
        this.view = view;
    }

    /**
     * A tap on the view: on a marker (within 24 dp of it) if there is one there, on its info window if
     * that is shown, else on the map.
     */
    void tap(float x, float y) {
        float reach = 24 * view.getResources().getDisplayMetrics().density;
        for (Marker marker : new ArrayList<>(markers)) {
            android.graphics.Point point = getProjection().toScreenLocation(marker.getPosition());
            if (marker.isVisible() && Math.hypot(point.x - x, point.y - y) <= reach) {
                // A tap on a marker whose info window is shown counts here as a tap on that window
                // and closes it, while the SDK draws the window above the marker and calls this
                // listener only for taps on the window itself.
                if (marker.isInfoWindowShown()) {
                    marker.hideInfoWindow();
                    if (infoWindowClickListener != null) infoWindowClickListener.onInfoWindowClick(marker);
                } else if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) marker.showInfoWindow();
                return;
            }
        }
        if (mapClickListener != null) mapClickListener.onMapClick(getProjection().fromScreenLocation(new android.graphics.Point((int) x, (int) y)));
    }

    /** The draggable marker at this point of the view, if there is one. */
    Marker draggableAt(float x, float y) {
        float reach = 24 * view.getResources().getDisplayMetrics().density;
        for (Marker marker : markers) {
            android.graphics.Point point = getProjection().toScreenLocation(marker.getPosition());
            if (marker.isVisible() && marker.isDraggable() && Math.hypot(point.x - x, point.y - y) <= reach) return marker;
        }
        return null;
    }

    /** A drag of a draggable marker to the place on the view where it ends. */
    void drag(Marker marker, float x, float y) {
        // Only the start and the end are reported here: onMarkerDrag is never called, while the
        // SDK calls it over and over as the marker moves.
        if (markerDragListener != null) markerDragListener.onMarkerDragStart(marker);
        marker.setPosition(getProjection().fromScreenLocation(new android.graphics.Point((int) x, (int) y)));
        if (markerDragListener != null) markerDragListener.onMarkerDragEnd(marker);
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
        view.invalidate();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /**
     * This stub only stores the flag, while the SDK throws SecurityException when the app lacks
     * location permission.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * The padding is ignored here, while the SDK moves the camera's centre and its controls inward
     * by it.
     */
    public void setPadding(int left, int top, int right, int bottom) {}

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    // Taps on lines, areas and circles, long taps on info windows, the info window's looks and the
    // my-location button are not drawn by the stand-in: these listeners are kept but never called.
    public void setOnPolylineClickListener(OnPolylineClickListener listener) {}

    public void setOnPolygonClickListener(OnPolygonClickListener listener) {}

    public void setOnCircleClickListener(OnCircleClickListener listener) {}

    public void setOnInfoWindowLongClickListener(OnInfoWindowLongClickListener listener) {}

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {}

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {}

    private <T extends MapObject> T add(List<T> list, T object) {
        object.changed = view::invalidate;
        object.removed = () -> {
            list.remove(object);
            view.invalidate();
        };
        list.add(object);
        view.invalidate();
        return object;
    }

    public Marker addMarker(MarkerOptions options) {
        return add(markers, new Marker(options));
    }

    public Polyline addPolyline(PolylineOptions options) {
        return add(polylines, new Polyline(options));
    }

    public Polygon addPolygon(PolygonOptions options) {
        return add(polygons, new Polygon(options));
    }

    public Circle addCircle(CircleOptions options) {
        return add(circles, new Circle(options));
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        polygons.clear();
        circles.clear();
        view.invalidate();
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        float density = view.getResources().getDisplayMetrics().density;
        cameraPosition = update.apply(cameraPosition, view.getWidth() / density, view.getHeight() / density);
        view.invalidate();
        if (cameraIdleListener != null) view.post(cameraIdleListener::onCameraIdle);
    }

    /** The stand-in moves at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Projection getProjection() {
        float density = view.getResources().getDisplayMetrics().density;
        return new Projection(cameraPosition, view.getWidth() / density, view.getHeight() / density, density);
    }
}
