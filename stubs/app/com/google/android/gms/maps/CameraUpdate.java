// Stand-in for Google Maps' CameraUpdate (play-services-maps), which is not available here: a camera
// move made by CameraUpdateFactory and applied by GoogleMap.animateCamera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

    private final CameraPosition mPosition;

    CameraUpdate(CameraPosition position) {
        mPosition = position;
    }

    /** The camera position after this update. */
    CameraPosition apply(CameraPosition current) {
        return mPosition;
    }

    @Override
    public String toString() {
        return "CameraUpdate{to " + mPosition + "}";
    }
}
