// Stand-in for Google Play services' GoogleApiClient (play-services-base), which is not available
// here. It keeps the APIs and options it was built with; with enableAutoManage it connects when the
// activity starts and disconnects when it stops. No Play services process exists to fail, so
// connecting always succeeds and the OnConnectionFailedListener is kept but not called.
package com.google.android.gms.common.api;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.common.ConnectionResult;

import java.util.LinkedHashMap;
import java.util.Map;

public class GoogleApiClient {

    /** Told when a connection attempt fails. */
    public interface OnConnectionFailedListener {
        void onConnectionFailed(@NonNull ConnectionResult connectionResult);
    }

    public static final class Builder {
        private final Context mContext;
        private final Map<Api<?>, Object> mApis = new LinkedHashMap<>();
        private FragmentActivity mAutoManageActivity;
        private OnConnectionFailedListener mAutoManageListener;

        public Builder(@NonNull Context context) {
            if (context == null) {
                throw new NullPointerException("Null context is not permitted.");
            }
            mContext = context;
        }

        public Builder enableAutoManage(@NonNull FragmentActivity activity,
                                        OnConnectionFailedListener unresolvedConnectionFailedListener) {
            if (activity == null) {
                throw new NullPointerException("Null activity is not permitted.");
            }
            mAutoManageActivity = activity;
            mAutoManageListener = unresolvedConnectionFailedListener;
            return this;
        }

        public <O> Builder addApi(@NonNull Api<O> api, @NonNull O options) {
            if (api == null) {
                throw new NullPointerException("Api must not be null");
            }
            if (options == null) {
                throw new NullPointerException("Null options are not permitted for this Api");
            }
            mApis.put(api, options);
            return this;
        }

        public GoogleApiClient build() {
            if (mApis.isEmpty()) {
                throw new IllegalStateException("must call addApi() to add at least one API");
            }
            // The failure listener is only stored for getConnectionFailedListener and never
            // called, whereas Play services calls it when an auto-managed connection fails and
            // cannot be resolved.
            final GoogleApiClient client = new GoogleApiClient(mContext, mApis, mAutoManageListener);
            if (mAutoManageActivity != null) {
                final Lifecycle lifecycle = mAutoManageActivity.getLifecycle();
                lifecycle.addObserver(new LifecycleEventObserver() {
                    @Override
                    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                        if (event == Lifecycle.Event.ON_START) {
                            client.connect();
                        } else if (event == Lifecycle.Event.ON_STOP) {
                            client.disconnect();
                        } else if (event == Lifecycle.Event.ON_DESTROY) {
                            client.disconnect();
                            lifecycle.removeObserver(this);
                        }
                    }
                });
            }
            return client;
        }
    }

    private final Context mContext;
    private final Map<Api<?>, Object> mApis;
    private final OnConnectionFailedListener mConnectionFailedListener;
    private boolean mConnected;

    private GoogleApiClient(Context context, Map<Api<?>, Object> apis, OnConnectionFailedListener listener) {
        mContext = context;
        mApis = new LinkedHashMap<>(apis);
        mConnectionFailedListener = listener;
    }

    public Context getContext() {
        return mContext;
    }

    public boolean hasApi(Api<?> api) {
        return mApis.containsKey(api);
    }

    /** The options given with addApi for api, or null if it was not added. */
    @SuppressWarnings("unchecked")
    public <O> O getApiOptions(Api<O> api) {
        return (O) mApis.get(api);
    }

    public OnConnectionFailedListener getConnectionFailedListener() {
        return mConnectionFailedListener;
    }

    /**
     * This sets the flag at once, so isConnected is true straight away; Play services' connect()
     * is asynchronous, and isConnected stays false until the connection is made.
     */
    public void connect() {
        mConnected = true;
    }

    public void disconnect() {
        mConnected = false;
    }

    public boolean isConnected() {
        return mConnected;
    }
}
