// Stand-in for Google Maps' MarkerOptions (play-services-maps), which is not available here: a
// marker's position and title.
package com.google.android.gms.maps.model;

/**
 * Only position and title; the Google Maps class also holds icon, snippet and others.
 */
public final class MarkerOptions {

    private LatLng mPosition;
    private String mTitle;

    public MarkerOptions() {
    }

    public MarkerOptions position(LatLng position) {
        if (position == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        mPosition = position;
        return this;
    }

    public MarkerOptions title(String title) {
        mTitle = title;
        return this;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public String getTitle() {
        return mTitle;
    }

    @Override
    public String toString() {
        return "MarkerOptions{" + mPosition + ", title=" + mTitle + "}";
    }
}
