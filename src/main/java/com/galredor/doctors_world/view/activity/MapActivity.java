/*
 * Shows a map centred on a latitude and longitude passed in the launching intent, with one marker
 * at that point and a done button that closes the screen. onCreate copies the coordinates into
 * fields and then asks the map fragment for its map asynchronously. onMapReady later reads those
 * fields to place the marker and move the camera, so the fields are always set before they are
 * used.
 */
package com.galredor.doctors_world.view.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.galredor.doctors_world.App;
import com.galredor.doctors_world.R;

public class MapActivity extends AppCompatActivity implements OnMapReadyCallback {
    private GoogleMap mMap;
    private static final int RESULT_GET_LOCATION = 2;
    private static final int RESULT_DIDNT_PICK_LOCATION_ = 3;
    private LatLng mSelectedLatlng = null;
    public static final String KEY_LATITUDE = "latitude";
    public static final String KEY_LONGITUDE = "longitude";

    private double mLat;
    private double mLng;
    private Button mSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_map);

        // The intent must carry extras or getExtras() returns null and this line throws; a missing
        // key yields 0.0, which would put the marker at latitude 0, longitude 0.
        mLat = this.getIntent().getExtras().getDouble(KEY_LATITUDE);
        mLng = this.getIntent().getExtras().getDouble(KEY_LONGITUDE);
        mSend = (Button) findViewById(R.id.btn_done);
        mSend.setTypeface(App.mRalewayRegular);


        mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The callback comes back later on the main thread, after onCreate has finished and mLat
        // and mLng hold their values.
        mapFragment.getMapAsync(this);
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Hands straight to OnMyMapReady, which keeps the map in mMap and sets it up.
        OnMyMapReady(googleMap);
    }

    private void OnMyMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        LatLng location = new LatLng(mLat, mLng);
        mMap.addMarker(new MarkerOptions()
                .position(location)
                .title(getString(R.string.currentlocaion)));

        // The camera centres on the passed point at zoom level 17, and animateCamera below moves
        // it there smoothly instead of jumping.
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(location) // Gets center of map screen
                .zoom(17)                   // Sets the zoom
                .build();

        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        // These settings turn on the map's built-in zoom, indoor level, my-location and toolbar
        // controls.
        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.getUiSettings().setIndoorLevelPickerEnabled(true);
        mMap.getUiSettings().setMyLocationButtonEnabled(true);
        mMap.getUiSettings().setMapToolbarEnabled(true);

       // Returns early unless fine or coarse location permission is granted, so the call below
       // runs only when at least one of them is held.
       if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
           return;
       }
        mMap.setMyLocationEnabled(false);
    }

}
