// Stand-in for Google Maps' SupportMapFragment (play-services-maps), which is not available here: an
// androidx Fragment whose view draws its GoogleMap (a Web-Mercator grid centred on the camera target,
// with the markers and their titles) without map tiles. getMapAsync hands the fragment's GoogleMap to
// the callback through a message posted to the main looper once the fragment's view exists (at once
// if it already does). A test gets the map the same way, then reads getMarkers() and
// getCameraPosition().
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> mPendingCallbacks = new ArrayList<>();
    private final GoogleMap mMap = new GoogleMap(new Runnable() {
        @Override
        public void run() {
            if (mMapView != null) {
                mMapView.invalidate();
            }
        }
    });
    private MapRenderView mMapView;

    public SupportMapFragment() {
    }

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    public void getMapAsync(@NonNull OnMapReadyCallback callback) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("getMapAsync() must be called on the main thread");
        }
        if (callback == null) {
            throw new NullPointerException("callback must not be null.");
        }
        mPendingCallbacks.add(callback);
        if (mMapView != null) {
            postPendingCallbacks();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mMapView = new MapRenderView(inflater.getContext(), mMap);
        return mMapView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        postPendingCallbacks();
    }

    @Override
    public void onDestroyView() {
        mMapView = null;
        super.onDestroyView();
    }

    private void postPendingCallbacks() {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mMapView == null) {
                    return; // the view went away; onViewCreated posts again
                }
                List<OnMapReadyCallback> callbacks = new ArrayList<>(mPendingCallbacks);
                mPendingCallbacks.clear();
                for (OnMapReadyCallback callback : callbacks) {
                    callback.onMapReady(mMap);
                }
            }
        });
    }
}
