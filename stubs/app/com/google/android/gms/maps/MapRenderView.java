// Part of the Google Maps stand-in (play-services-maps is not available here): the view that
// SupportMapFragment shows. It draws a plain Web-Mercator map of its GoogleMap with no tiles: a
// graticule around the camera target at the camera zoom, the markers as pins with their titles,
// and +/- boxes when the zoom controls are enabled.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

final class MapRenderView extends View {

    private static final double[] GRID_STEPS_DEGREES = {
            90, 45, 30, 15, 10, 5, 2, 1, 0.5, 0.2, 0.1, 0.05, 0.02, 0.01, 0.005, 0.002, 0.001,
            0.0005, 0.0002, 0.0001, 0.00005, 0.00002, 0.00001};

    private final GoogleMap mMap;
    private final float mDensity;
    private final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPinCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mControlPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    MapRenderView(Context context, GoogleMap map) {
        super(context);
        mMap = map;
        mDensity = context.getResources().getDisplayMetrics().density;
        setBackgroundColor(Color.rgb(0xE8, 0xEA, 0xE3));
        mGridPaint.setColor(Color.rgb(0xC4, 0xC8, 0xBC));
        mGridPaint.setStrokeWidth(mDensity);
        mPinPaint.setColor(Color.rgb(0xEA, 0x43, 0x35));
        mPinPaint.setStrokeWidth(2f * mDensity);
        mPinCenterPaint.setColor(Color.rgb(0x8B, 0x1A, 0x10));
        mTextPaint.setColor(Color.rgb(0x20, 0x20, 0x20));
        mTextPaint.setTextSize(12f * mDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mControlPaint.setColor(Color.WHITE);
    }

    /** World size in pixels at this zoom (256 dp tiles). */
    private double worldSize(float zoom) {
        return 256.0 * mDensity * Math.pow(2.0, zoom);
    }

    private static double projectX(double longitude, double world) {
        return (longitude + 180.0) / 360.0 * world;
    }

    private static double projectY(double latitude, double world) {
        double lat = Math.max(-85.05112878, Math.min(85.05112878, latitude));
        double sin = Math.sin(Math.toRadians(lat));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world;
    }

    private static double unprojectY(double y, double world) {
        double n = Math.PI * (1 - 2 * y / world);
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the camera's target and zoom shape the drawing; the bearing and tilt that Google
        // Maps applies to its camera play no part here.
        CameraPosition camera = mMap.getCameraPosition();
        double world = worldSize(camera.zoom);
        double centerX = projectX(camera.target.longitude, world);
        double centerY = projectY(camera.target.latitude, world);
        float halfWidth = getWidth() / 2f;
        float halfHeight = getHeight() / 2f;

        // Graticule: the first step whose lines are at least 64 dp apart.
        double pixelsPerDegree = world / 360.0;
        double step = GRID_STEPS_DEGREES[GRID_STEPS_DEGREES.length - 1];
        for (double candidate : GRID_STEPS_DEGREES) {
            if (candidate * pixelsPerDegree < 64 * mDensity) {
                break;
            }
            step = candidate;
        }
        double westLng = camera.target.longitude - halfWidth / pixelsPerDegree;
        double eastLng = camera.target.longitude + halfWidth / pixelsPerDegree;
        for (double lng = Math.ceil(westLng / step) * step; lng <= eastLng; lng += step) {
            float x = (float) (projectX(lng, world) - centerX + halfWidth);
            canvas.drawLine(x, 0, x, getHeight(), mGridPaint);
        }
        double northLat = Math.min(90, unprojectY(centerY - halfHeight, world));
        double southLat = Math.max(-90, unprojectY(centerY + halfHeight, world));
        for (double lat = Math.ceil(southLat / step) * step; lat <= northLat; lat += step) {
            float y = (float) (projectY(lat, world) - centerY + halfHeight);
            if (y >= 0 && y <= getHeight()) {
                canvas.drawLine(0, y, getWidth(), y, mGridPaint);
            }
        }

        // Markers: a pin whose tip is on the position, with the title above it.
        float radius = 8f * mDensity;
        for (MarkerOptions marker : mMap.getMarkers()) {
            LatLng position = marker.getPosition();
            float x = (float) (projectX(position.longitude, world) - centerX + halfWidth);
            float y = (float) (projectY(position.latitude, world) - centerY + halfHeight);
            float headY = y - 2.2f * radius;
            canvas.drawCircle(x, headY, radius, mPinPaint);
            canvas.drawLine(x, headY, x, y, mPinPaint);
            canvas.drawCircle(x, headY, radius / 3f, mPinCenterPaint);
            // Each title is always drawn above its pin, whereas Google Maps shows a marker's title
            // in an info window only when the marker is tapped.
            if (marker.getTitle() != null) {
                canvas.drawText(marker.getTitle(), x, headY - radius - 4f * mDensity, mTextPaint);
            }
        }

        // The +/- boxes are only drawn, because this view handles no touches; the zoom controls of
        // Google Maps change the zoom when tapped.
        if (mMap.getUiSettings().isZoomControlsEnabled()) {
            float size = 36f * mDensity;
            float margin = 12f * mDensity;
            float right = getWidth() - margin;
            float bottom = getHeight() - margin;
            canvas.drawRect(right - size, bottom - 2 * size, right, bottom, mControlPaint);
            canvas.drawLine(right - size, bottom - size, right, bottom - size, mGridPaint);
            float cx = right - size / 2f;
            float arm = size / 4f;
            canvas.drawLine(cx - arm, bottom - 1.5f * size, cx + arm, bottom - 1.5f * size, mTextPaint);
            canvas.drawLine(cx, bottom - 1.5f * size - arm, cx, bottom - 1.5f * size + arm, mTextPaint);
            canvas.drawLine(cx - arm, bottom - size / 2f, cx + arm, bottom - size / 2f, mTextPaint);
        }
    }
}
