/*
 * Plays one YouTube video described by a JSON Data object from the "VideoData" extra. onCreate
 * parses that object, sets up the back arrow and title, and passes the video URL to startVideo.
 * startVideo keeps the part after the last '=' as the video id, creates fresh listeners, adds a
 * player fragment and starts its initialisation with this activity as callback.
 * onInitializationSuccess then attaches the listeners and loads the stored id, so both must be set
 * before initialize is called. Without the extra, only the bare layout is shown.
 */
package com.galredor.doctors_world.view.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galredor.doctors_world.App;
import com.galredor.doctors_world.MainActivity;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.response.DoctorVideos.Data;
import com.galredor.doctors_world.services.LocaleHelper;
import com.galredor.doctors_world.services.PrefsManger;

import java.lang.reflect.Type;

public class MediaVideos extends AppCompatActivity implements YouTubePlayer.OnInitializedListener{

    public static final String KEY_Video_DATA = "VideoData";
    private YouTubePlayer mYouTubePlayer;
    private MyPlaybackEventListener playbackEventListener;
    private MyPlayerStateChangeListener playerStateChangeListener;
    private String mYoutubeUrl;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context with the saved language, as MediaImages does, but with a PrefsManger
        // that is not kept.
        super.attachBaseContext(LocaleHelper.wrap(newBase, new PrefsManger(newBase).getLang()));
    }

    @TargetApi(17)
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            // Keeps the wrapped locale from the base context while restoring the incoming uiMode.
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        if(getIntent().hasExtra(KEY_Video_DATA)){
            String json = getIntent().getExtras().getString(KEY_Video_DATA);
            Type type = new TypeToken<Data>() {
           }.getType();
            Gson gson = new Gson();
            Data mVideo = gson.fromJson(json, type);

            TextView mTitleTV = (TextView) findViewById(R.id.Videos_title);
            ImageView mVideosBackIv = (ImageView) findViewById(R.id.VideosBackIv);


            // The language here is read through MainActivity's static mPrefsManger, not through a
            // PrefsManger owned by this activity.
            if (MainActivity.mPrefsManger.getLang().equals("ar")) {
                Animation rotation = AnimationUtils.loadAnimation(this, R.anim.rotation);
                rotation.setRepeatCount(Animation.INFINITE);
                mVideosBackIv.startAnimation(rotation);
            }
            mVideosBackIv.setColorFilter(Color.parseColor("#ffffff"));
            mVideosBackIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            mTitleTV.setTypeface(App.mRalewayRegular);
            startVideo(mVideo.getVideo());
            Log.e("video",mVideo.getVideo());
        }
    }

    private void startVideo(String videoUrl) {

        // Releases any earlier player so that only one is held when a new fragment is created.
        if(mYouTubePlayer != null)
            mYouTubePlayer.release();

        playerStateChangeListener = new MyPlayerStateChangeListener();
        playbackEventListener = new MyPlaybackEventListener();


        // For a URL ending in "watch?v=abc123", lastIndexOf finds the '=' and substring returns
        // "abc123"; with no '=' the index is -1, so substring(0) keeps the whole string.
        int index = videoUrl.lastIndexOf("=");
        mYoutubeUrl = videoUrl.substring(index+1);

        YouTubePlayerSupportFragment frag = YouTubePlayerSupportFragment.newInstance();
        // commit() is asynchronous, so the fragment is attached later; initialize can still be
        // called on it now and reports back through this activity's callbacks.
        getSupportFragmentManager().beginTransaction().add(R.id.youtube_fragment, frag).commit();
        frag.initialize(getString(R.string.google_youtube_Api_Key), this);
    }



    /**
     * Logs each player state change under the "Youtube" tag, and writes the reason's name when an
     * error occurs.
     */
    private final class MyPlayerStateChangeListener implements YouTubePlayer.PlayerStateChangeListener {

        @Override
        public void onLoading() {
            Log.e("Youtube", "onLoading");
        }

        @Override
        public void onLoaded(String s) {
            Log.e("Youtube", "onLoaded");
        }

        @Override
        public void onAdStarted() {
            Log.e("Youtube", "onAdStarted");
        }

        @Override
        public void onVideoStarted() {
            Log.e("Youtube", "onVideoStarted");
        }

        @Override
        public void onVideoEnded() {
            Log.e("Youtube", "onVideoEnded");
        }

        @Override
        public void onError(YouTubePlayer.ErrorReason errorReason) {
            Log.e("Youtube", "ErrorReason /" + errorReason.name());
        }
    }

    /**
     * Logs playback events; seeks are received but ignored.
     */
    private final class MyPlaybackEventListener implements YouTubePlayer.PlaybackEventListener {

        @Override
        public void onPlaying() {
            Log.e("Youtube", "Playing");
        }

        @Override
        public void onPaused() {
            Log.e("Youtube", "Paused");
        }

        @Override
        public void onStopped() {
            Log.e("Youtube", "Stopped");
        }

        @Override
        public void onBuffering(boolean b) {
            Log.e("Youtube", "Buffering");
        }

        @Override
        public void onSeekTo(int i) {

        }
    }
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
        Log.e("YoutubeSuccess", "YouTube Player onInitializationSuccess");

        // The player is kept so that a later startVideo call can release it.
        mYouTubePlayer = youTubePlayer;
        mYouTubePlayer.setPlayerStateChangeListener(playerStateChangeListener);
        mYouTubePlayer.setPlaybackEventListener(playbackEventListener);
        mYouTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
        // loadVideo uses the id extracted in startVideo; play() is then called to start playback.
        mYouTubePlayer.loadVideo(mYoutubeUrl);
        mYouTubePlayer.play();
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        Log.e("YoutubeError", "Failed: " + youTubeInitializationResult);
        // For user-recoverable errors the library's dialog is shown with request code 1; any other
        // failure is only logged and the screen stays without a player.
        if (youTubeInitializationResult.isUserRecoverableError()) {
            youTubeInitializationResult.getErrorDialog(this, 1).show();
        } else {
            String errorMessage = youTubeInitializationResult.toString();
            Log.e("YoutubeError", "" + errorMessage);
        }
    }

}
