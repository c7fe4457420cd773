// Stand-in for Google Maps' GoogleMap (play-services-maps), which is not available here: a map model
// that keeps its markers, camera position, UI settings and my-location switch (public getters for
// tests) and redraws SupportMapFragment's view when they change. animateCamera moves the camera at
// once.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {

    private final List<MarkerOptions> mMarkers = new ArrayList<>();
    private final Runnable mOnChange;
    private final UiSettings mUiSettings;
    private CameraPosition mCameraPosition = new CameraPosition.Builder().target(new LatLng(0, 0)).zoom(2).build();
    private boolean mMyLocationEnabled;

    GoogleMap(Runnable onChange) {
        mOnChange = onChange;
        mUiSettings = new UiSettings(onChange);
    }

    /** Adds a marker; the options are kept as given (read them with getMarkers()). */
    public void addMarker(MarkerOptions options) {
        if (options == null) {
            throw new NullPointerException("options must not be null");
        }
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("no position is specified");
        }
        // The library's addMarker returns a Marker that can later be moved or removed; this stub
        // returns nothing.
        mMarkers.add(options);
        mOnChange.run();
    }

    public void animateCamera(CameraUpdate update) {
        if (update == null) {
            throw new NullPointerException("update must not be null");
        }
        mCameraPosition = update.apply(mCameraPosition);
        mOnChange.run();
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
        mOnChange.run();
    }

    public boolean isMyLocationEnabled() {
        return mMyLocationEnabled;
    }

    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    /** The markers added so far, in order. */
    public List<MarkerOptions> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(mMarkers));
    }
}
