// Stand-in for the Google Maps SDK, which draws its maps through the Play services host of a real
// phone (with none, the real MapView only says that Play services are missing and never gets a
// map). This view has no tiles: it paints a plain background in the map type's colour, the lines and a dot
// for each marker where the camera puts it.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import com.google.android.gms.maps.model.Marker;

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

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) map.tap(event.getX(), event.getY());
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(map.getMapType() == GoogleMap.MAP_TYPE_NORMAL ? Color.rgb(0xE8, 0xEC, 0xE0) : Color.rgb(0x4E, 0x6B, 0x3C));
        for (com.google.android.gms.maps.model.Polyline line : map.polylines) {
            if (!line.isVisible()) continue;
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            Point from = null;
            for (com.google.android.gms.maps.model.LatLng point : line.getPoints()) {
                Point to = map.getProjection().toScreenLocation(point);
                if (from != null) canvas.drawLine(from.x, from.y, to.x, to.y, paint);
                from = to;
            }
        }
        paint.setColor(Color.rgb(0xC6, 0x28, 0x28));
        float radius = 6 * getResources().getDisplayMetrics().density;
        for (Marker marker : map.markers) {
            Point point = map.getProjection().toScreenLocation(marker.getPosition());
            canvas.drawCircle(point.x, point.y, radius, paint);
        }
    }
}
