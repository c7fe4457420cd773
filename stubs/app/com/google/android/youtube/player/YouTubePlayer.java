// Stand-in for the YouTube Android Player API's YouTubePlayer, which no registry here serves: a
// player without video output that keeps which video id was loaded, cued and played, and calls the
// listeners it is given in the order a player would (loadVideo: onLoading, onLoaded, onVideoStarted,
// onPlaying; cueVideo: onStopped if it was playing, onLoading, onLoaded; play: onVideoStarted the
// first time a video starts, onPlaying). All calls happen on the caller's thread; any call after
// release() throws IllegalStateException.
package com.google.android.youtube.player;

/**
 * The real YouTubePlayer is an interface that also has pause, seekTo, setFullscreen and more; this
 * class has only load, cue, play and release.
 */
public class YouTubePlayer {

    /** What a player is initialized through (YouTubePlayerSupportFragment). */
    public interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    public interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    /**
     * Here nothing calls onAdStarted or onVideoEnded, and onError only gets EMPTY_VIDEO_ID. The
     * real player calls onVideoEnded when a video finishes.
     */
    public interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    /**
     * Only onPlaying and onStopped are called here; onPaused, onBuffering and onSeekTo never are.
     */
    public interface PlaybackEventListener {
        void onPlaying();

        void onPaused();

        void onStopped();

        void onBuffering(boolean isBuffering);

        void onSeekTo(int newPositionMillis);
    }

    public enum ErrorReason {
        /** The video id is empty. */
        EMPTY_VIDEO_ID,
        /** The player was released. */
        PLAYER_RELEASED,
        UNKNOWN
    }

    public enum PlayerStyle {
        DEFAULT,
        MINIMAL,
        CHROMELESS
    }

    private PlayerStateChangeListener mStateListener;
    private PlaybackEventListener mPlaybackListener;
    private PlayerStyle mPlayerStyle = PlayerStyle.DEFAULT;
    private String mCurrentVideoId;
    private String mLoadedVideoId;
    private String mCuedVideoId;
    private String mPlayedVideoId;
    private boolean mCurrentStarted;
    private boolean mPlaying;
    private boolean mReleased;

    YouTubePlayer() {
    }

    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        checkNotReleased();
        mStateListener = listener;
    }

    public void setPlaybackEventListener(PlaybackEventListener listener) {
        checkNotReleased();
        mPlaybackListener = listener;
    }

    public void setPlayerStyle(PlayerStyle style) {
        checkNotReleased();
        mPlayerStyle = style == null ? PlayerStyle.DEFAULT : style;
    }

    /** Loads the video and starts playing it. */
    public void loadVideo(String videoId) {
        checkNotReleased();
        if (!prepare(videoId)) {
            return;
        }
        mLoadedVideoId = videoId;
        start();
    }

    /** Loads the video without playing it; play() starts it. */
    public void cueVideo(String videoId) {
        checkNotReleased();
        if (!prepare(videoId)) {
            return;
        }
        mCuedVideoId = videoId;
    }

    /** Plays the current video; does nothing when there is none or it is already playing. */
    public void play() {
        checkNotReleased();
        if (mCurrentVideoId == null || mPlaying) {
            return;
        }
        start();
    }

    /** Stops playback and lets go of the listeners; the player cannot be used afterwards. */
    public void release() {
        if (mReleased) {
            return;
        }
        mPlaying = false;
        mReleased = true;
        mStateListener = null;
        mPlaybackListener = null;
    }

    // State a test can read.

    /** The id last passed to loadVideo, or null. */
    public String getLoadedVideoId() {
        return mLoadedVideoId;
    }

    /** The id last passed to cueVideo, or null. */
    public String getCuedVideoId() {
        return mCuedVideoId;
    }

    /** The id last started playing (by loadVideo or play), or null. */
    public String getPlayedVideoId() {
        return mPlayedVideoId;
    }

    /** The video the player holds now (the last one loaded or cued), or null. */
    public String getCurrentVideoId() {
        return mCurrentVideoId;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public boolean isReleased() {
        return mReleased;
    }

    public PlayerStyle getPlayerStyle() {
        return mPlayerStyle;
    }

    public PlayerStateChangeListener getPlayerStateChangeListener() {
        return mStateListener;
    }

    public PlaybackEventListener getPlaybackEventListener() {
        return mPlaybackListener;
    }

    private boolean prepare(String videoId) {
        if (videoId == null || videoId.isEmpty()) {
            if (mStateListener != null) {
                mStateListener.onError(ErrorReason.EMPTY_VIDEO_ID);
            }
            return false;
        }
        if (mPlaying) {
            mPlaying = false;
            if (mPlaybackListener != null) {
                mPlaybackListener.onStopped();
            }
        }
        mCurrentVideoId = videoId;
        mCurrentStarted = false;
        if (mStateListener != null) {
            mStateListener.onLoading();
        }
        if (mStateListener != null) {
            mStateListener.onLoaded(videoId);
        }
        return true;
    }

    private void start() {
        mPlaying = true;
        mPlayedVideoId = mCurrentVideoId;
        if (!mCurrentStarted) {
            mCurrentStarted = true;
            if (mStateListener != null) {
                mStateListener.onVideoStarted();
            }
        }
        if (mPlaybackListener != null) {
            mPlaybackListener.onPlaying();
        }
    }

    private void checkNotReleased() {
        if (mReleased) {
            throw new IllegalStateException("This YouTubePlayer has been released");
        }
    }
}
