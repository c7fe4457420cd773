// Stand-in for Google Maps' UiSettings (play-services-maps), which is not available here: the map
// control switches the app sets, kept so a test can read them.
package com.google.android.gms.maps;

/**
 * Holds only four of the Google Maps UiSettings switches; the stub just stores each one and runs
 * the change callback.
 */
public final class UiSettings {

    private final Runnable mOnChange;
    private boolean mZoomControlsEnabled;
    private boolean mIndoorLevelPickerEnabled = true;
    private boolean mMyLocationButtonEnabled = true;
    private boolean mMapToolbarEnabled = true;

    UiSettings(Runnable onChange) {
        mOnChange = onChange;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        mZoomControlsEnabled = enabled;
        mOnChange.run();
    }

    public void setIndoorLevelPickerEnabled(boolean enabled) {
        mIndoorLevelPickerEnabled = enabled;
        mOnChange.run();
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        mMyLocationButtonEnabled = enabled;
        mOnChange.run();
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mMapToolbarEnabled = enabled;
        mOnChange.run();
    }

    public boolean isZoomControlsEnabled() {
        return mZoomControlsEnabled;
    }

    public boolean isIndoorLevelPickerEnabled() {
        return mIndoorLevelPickerEnabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return mMyLocationButtonEnabled;
    }

    public boolean isMapToolbarEnabled() {
        return mMapToolbarEnabled;
    }
}
