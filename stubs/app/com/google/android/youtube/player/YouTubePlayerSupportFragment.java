// Stand-in for the YouTube Android Player API's YouTubePlayerSupportFragment, which no registry here
// serves: an androidx Fragment with an empty black view in place of the video. initialize() keeps the
// key and listener; once the fragment's view exists (right away if it already does), a message posted
// to the main looper calls onInitializationSuccess with this fragment's YouTubePlayer (wasRestored is
// true only when the fragment was re-created from saved state), or onInitializationFailure with
// INVALID_DEVELOPER_KEY for a null or empty key. Tests read the player through getPlayer().
package com.google.android.youtube.player;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private String mDeveloperKey;
    private YouTubePlayer.OnInitializedListener mListener;
    private boolean mInitializationPending;
    private boolean mRestored;
    private YouTubePlayer mPlayer;

    public YouTubePlayerSupportFragment() {
    }

    public static YouTubePlayerSupportFragment newInstance() {
        return new YouTubePlayerSupportFragment();
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        if (listener == null) {
            throw new NullPointerException("listener cannot be null");
        }
        mDeveloperKey = developerKey;
        mListener = listener;
        mInitializationPending = true;
        if (getView() != null) {
            postInitialization();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRestored = savedInstanceState != null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setBackgroundColor(Color.BLACK);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mInitializationPending) {
            postInitialization();
        }
    }

    @Override
    public void onDestroy() {
        if (mPlayer != null) {
            mPlayer.release();
        }
        super.onDestroy();
    }

    /** The player handed to onInitializationSuccess, or null before that. */
    @Nullable
    public YouTubePlayer getPlayer() {
        return mPlayer;
    }

    /** The key given to initialize, or null. */
    @Nullable
    public String getDeveloperKey() {
        return mDeveloperKey;
    }

    private void postInitialization() {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mInitializationPending || !isAdded()) {
                    return;
                }
                mInitializationPending = false;
                YouTubePlayer.OnInitializedListener listener = mListener;
                // Any non-blank key succeeds here; the real player checks the key with the YouTube
                // service.
                if (mDeveloperKey == null || mDeveloperKey.trim().isEmpty()) {
                    listener.onInitializationFailure(YouTubePlayerSupportFragment.this,
                            YouTubeInitializationResult.INVALID_DEVELOPER_KEY);
                    return;
                }
                if (mPlayer == null || mPlayer.isReleased()) {
                    mPlayer = new YouTubePlayer();
                }
                listener.onInitializationSuccess(YouTubePlayerSupportFragment.this, mPlayer, mRestored);
            }
        });
    }
}
