// Stand-in for Google Maps' CameraPosition (play-services-maps), which is not available here: where
// the camera looks (target) and how close (zoom, clamped to [2, 21]).
package com.google.android.gms.maps.model;

/**
 * Unlike the Google Maps class, this stub holds no tilt or bearing.
 */
public final class CameraPosition {

    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        if (target == null) {
            throw new NullPointerException("camera target must not be null.");
        }
        this.target = target;
        // This stub clamps the zoom, so 25 becomes 21 and a Builder left at 0 gives 2; Google Maps
        // keeps the value as given.
        this.zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    public LatLng getTarget() {
        return target;
    }

    public float getZoom() {
        return zoom;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CameraPosition)) {
            return false;
        }
        CameraPosition that = (CameraPosition) other;
        return target.equals(that.target) && Float.compare(zoom, that.zoom) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * target.hashCode() + Float.hashCode(zoom);
    }

    @Override
    public String toString() {
        return "CameraPosition{target=" + target + ", zoom=" + zoom + "}";
    }

    public static final class Builder {
        private LatLng mTarget;
        private float mZoom;

        public Builder() {
        }

        public Builder target(LatLng target) {
            mTarget = target;
            return this;
        }

        public Builder zoom(float zoom) {
            mZoom = zoom;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(mTarget, mZoom);
        }
    }
}
