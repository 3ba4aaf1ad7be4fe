// Stand-in for the Google Maps SDK, which draws its maps through the Play services host of a real
// phone (with none, the real MapView only says that Play services are missing and never gets a
// map). This view has no tiles: it paints a plain background in the map type's colour and a dot
// for each marker where the camera puts it.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;

public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    /** Hands the map to the callback on the main thread, after this call returns. */
    public void getMapAsync(OnMapReadyCallback callback) {
        post(() -> callback.onMapReady(map));
    }

    public void onCreate(Bundle savedInstanceState) {}

    public void onStart() {}

    public void onResume() {}

    public void onPause() {}

    public void onStop() {}

    public void onDestroy() {}

    public void onLowMemory() {}

    public void onSaveInstanceState(Bundle outState) {}

    private Marker dragged;
    private float downX, downY;

    /** A tap, or a drag that starts on a draggable marker and ends elsewhere. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dragged = map.draggableAt(event.getX(), event.getY());
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (dragged != null && Math.hypot(event.getX() - downX, event.getY() - downY) > 24 * getResources().getDisplayMetrics().density) {
                map.drag(dragged, event.getX(), event.getY());
            } else {
                map.tap(event.getX(), event.getY());
            }
            dragged = null;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(map.getMapType() == GoogleMap.MAP_TYPE_NORMAL ? Color.rgb(0xE8, 0xEC, 0xE0) : Color.rgb(0x4E, 0x6B, 0x3C));
        Projection projection = map.getProjection();
        float density = getResources().getDisplayMetrics().density;
        for (Polygon polygon : map.polygons) {
            if (!polygon.isVisible()) continue;
            Path path = new Path();
            for (LatLng point : polygon.getPoints()) {
                Point p = projection.toScreenLocation(point);
                if (path.isEmpty()) path.moveTo(p.x, p.y); else path.lineTo(p.x, p.y);
            }
            path.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(polygon.getFillColor());
            canvas.drawPath(path, paint);
        }
        for (Circle circle : map.circles) {
            if (!circle.isVisible()) continue;
            Point center = projection.toScreenLocation(circle.getCenter());
            // Metres to pixels at the circle's latitude: 111 km to a degree of latitude.
            Point edge = projection.toScreenLocation(new LatLng(circle.getCenter().latitude + circle.getRadius() / 111_000, circle.getCenter().longitude));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * density);
            paint.setColor(circle.getStrokeColor());
            canvas.drawCircle(center.x, center.y, Math.abs(center.y - edge.y), paint);
        }
        for (Polyline line : map.polylines) {
            if (!line.isVisible()) continue;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(line.getWidth());
            paint.setColor(line.getColor());
            for (int i = 1; i < line.getPoints().size(); i++) {
                Point a = projection.toScreenLocation(line.getPoints().get(i - 1));
                Point b = projection.toScreenLocation(line.getPoints().get(i));
                canvas.drawLine(a.x, a.y, b.x, b.y, paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(0xC6, 0x28, 0x28));
        float radius = 6 * density;
        for (Marker marker : map.markers) {
            if (!marker.isVisible()) continue;
            Point point = projection.toScreenLocation(marker.getPosition());
            Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().bitmap;
            if (icon != null) {
                canvas.drawBitmap(icon, point.x - icon.getWidth() / 2f, point.y - icon.getHeight() / 2f, null);
            } else {
                canvas.drawCircle(point.x, point.y, radius, paint);
            }
        }
    }
}
