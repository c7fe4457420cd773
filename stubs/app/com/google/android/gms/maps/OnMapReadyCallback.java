// Stand-in for Google Maps' OnMapReadyCallback (play-services-maps), which is not available here:
// told when SupportMapFragment.getMapAsync has a GoogleMap ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
