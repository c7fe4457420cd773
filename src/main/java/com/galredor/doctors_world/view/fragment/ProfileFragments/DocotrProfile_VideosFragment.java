/*
 * Lists the current doctor's videos and plays a chosen one in an embedded YouTube player. onCreate
 * may parse one video from the "VideoData" argument, and onViewCreated starts it right away while
 * it asks the server for the doctor's video list. When the Retrofit reply arrives, the list is
 * bound to the RecyclerView, and tapping an item calls startVideo for that video. startVideo
 * stores the video id, swaps in a new player fragment and starts initialization. The callback then
 * loads whatever id is stored by then. The player reference is kept so it can be released before
 * the next video and on detach.
 */
package com.galredor.doctors_world.view.fragment.ProfileFragments;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galredor.doctors_world.App;
import com.galredor.doctors_world.MainActivity;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.response.DoctorVideos.Data;
import com.galredor.doctors_world.model.response.DoctorVideos.DoctorVideos;
import com.galredor.doctors_world.services.RecyclerItemClickListener;
import com.galredor.doctors_world.services.Utils;
import com.galredor.doctors_world.view.adapter.DoctorVideosRvAdapter;
import com.galredor.doctors_world.view.fragment.ProfileFragment;
import com.galredor.doctors_world.view.fragment.RootFragment;

import java.lang.reflect.Type;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is its own YouTube initialization listener, so each startVideo call reports success
 * or failure back to this instance.
 */
public class DocotrProfile_VideosFragment extends RootFragment implements YouTubePlayer.OnInitializedListener {

    public DocotrProfile_VideosFragment() {
    }

    /**
     * Set from getActivity() in onViewCreated and used for toasts and the error dialog, so
     * getVideos must not run before onViewCreated.
     */
    private MainActivity mMainActivity;
    /**
     * Set only in onInitializationSuccess; null until the first player is ready, and released
     * before each new video and in onDetach.
     */
    private YouTubePlayer mYouTubePlayer;
    /**
     * Recreated with playerStateChangeListener on each startVideo and attached only once the
     * player is ready.
     */
    private MyPlaybackEventListener playbackEventListener;
    private MyPlayerStateChangeListener playerStateChangeListener;
    /**
     * The video passed in the arguments; null when absent or unparsable.
     */
    private Data mVideo;
    /**
     * Written by startVideo and read by onInitializationSuccess, so it always holds the most
     * recently requested id.
     */
    private String mYoutubeId;
    private FloatingActionButton mFabBtn;
    private RecyclerView mVideoRv;
    /**
     * Filled from the server reply; item clicks index into it, and it is the same list the adapter
     * shows.
     */
    private List<Data> mGalleryVideosList;
    private TextView mTitleTv;
    private ImageView mBackIv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Any parse failure is swallowed, leaving mVideo null, so onViewCreated then plays no
            // video and only lists them.
            Bundle bundle = this.getArguments();
            if (bundle != null) {
                // When the key is missing this is null and Gson returns null for null input, so
                // mVideo stays null without an exception.
                String VideoData = bundle.getString("VideoData");

                // GSon Video
                Type VideoSingleObject = new TypeToken<Data>() {
                }.getType();

                mVideo = new Gson().fromJson(VideoData, VideoSingleObject);

            }
        } catch (Exception Ex) {
        }

    }
    /**
     * The bundle stays empty, so a fragment built here never gets "VideoData", mVideo stays null
     * and the page only lists the videos.
     */
    public static DocotrProfile_VideosFragment newInstance(int instance){
        Bundle args = new Bundle();

        DocotrProfile_VideosFragment fragment = new DocotrProfile_VideosFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_videos, container, false);

        //Init
        mFabBtn = (FloatingActionButton) view.findViewById(R.id.VideosBack);
        // Views are looked up once here so onViewCreated and the response callback can use the
        // fields.
        mVideoRv = (RecyclerView) view.findViewById(R.id.Profile_VideosRv);
        mTitleTv = (TextView) view.findViewById(R.id.Videos_title);
        mBackIv = (ImageView) view.findViewById(R.id.VideosBackIv);

        return view;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Main
        mMainActivity = (MainActivity) getActivity();

        // Only when the saved language is "ar" does the back icon run the rotation animation,
        // repeating without end.
        if (mMainActivity.mPrefsManger.getLang().equals("ar")) {
            Animation rotation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotation);
            rotation.setRepeatCount(Animation.INFINITE);
            mBackIv.startAnimation(rotation);
        }

        // "#ffffff" parses to opaque white, which tints the back icon.
        int color = Color.parseColor("#ffffff");
        mBackIv.setColorFilter(color);
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProfileFragment fragment = new ProfileFragment();
                Bundle bundle = new Bundle();
                // The doctor id comes from the saved preferences, the same id getVideos sends to
                // the server.
                bundle.putString("DrId", MainActivity.mPrefsManger.getDrID());
                fragment.setArguments(bundle);
                // Back pushes a new ProfileFragment of the same doctor onto the stack instead of
                // popping this one.
                mFragmentNavigation.pushFragment(fragment);
            }
        });

        // Apply Fonts
        mTitleTv.setTypeface(App.mRalewayRegular);

        // The request is asynchronous, so the argument video starts playing before the list
        // arrives and does not depend on it.
        getVideos();
        if (mVideo != null) {
            startVideo(mVideo.getVideo());
        }

    }

    //Get Gallery Videos
    public void getVideos() {

        // Check if Internet is Connected
        if (Utils.isConnectionOn(mMainActivity)) {
            // The shared loader is shown here and hidden in both onResponse and onFailure.
            MainActivity.mSpinKitLayout.setVisibility(View.VISIBLE);
            // The language and doctor id from preferences pick the list; Retrofit on Android runs
            // these callbacks on the main thread, so the views can be touched directly.
            MainActivity.mServiceApi.DoctorVideos(MainActivity.mPrefsManger.getLang(), MainActivity.mPrefsManger.getDrID()).enqueue(new Callback<DoctorVideos>() {
                @Override
                public void onResponse(Call<DoctorVideos> call, Response<DoctorVideos> response) {
                    MainActivity.mSpinKitLayout.setVisibility(View.GONE);
                    // isSuccessful is true only for 2xx codes; any other code falls to the toast
                    // below.
                    if (response.isSuccessful()) {
                        // A null body or other error inside setup is caught and logged, leaving
                        // the list unbound.
                        try {
                            DoctorVideos doctorVideos = response.body();
                            mGalleryVideosList = doctorVideos.getData();
                            setupVideos();
                        } catch (Exception Ex) {
                            Log.e("DoctorVideos Ex / ", "" + Ex.getMessage());
                        }
                    } else {
                        // A non-2xx reply shows the server-failure toast and leaves the list
                        // empty.
                        Utils.makeAToast(mMainActivity, mMainActivity.getResources().getString(R.string.server_data_failed));
                    }
                }

                @Override
                public void onFailure(Call<DoctorVideos> call, Throwable t) {
                    // Hide Loader
                    MainActivity.mSpinKitLayout.setVisibility(View.GONE);
                    Log.e("DoctorVideos Fail / ", "" + t.getMessage());
                    Utils.makeAToast(mMainActivity, mMainActivity.getResources().getString(R.string.server_data_failed));
                }
            });

        } else {
            // When offline no request is sent, so the list stays empty; an argument video is still
            // started by onViewCreated.
            Utils.makeAToast(mMainActivity, getResources().getString(R.string.connection_offline));
        }

    }// Eof getting Videos


    //Setup Videos List
    private void setupVideos() {
        // A vertical, non-reversed list with one row per video.
        mVideoRv.setLayoutManager(new LinearLayoutManager(getActivity() , LinearLayoutManager.VERTICAL, false));
        mVideoRv.setAdapter(new DoctorVideosRvAdapter(getActivity(), mGalleryVideosList));
        // Lets the RecyclerView skip re-measuring itself when item contents change.
        mVideoRv.setHasFixedSize(true);
        mVideoRv.setItemAnimator(new DefaultItemAnimator());
        // A tap anywhere on a row plays that row's video in the player above.
        mVideoRv.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes mGalleryVideosList, the list the adapter was built from.
                startVideo(mGalleryVideosList.get(position).getVideo());
            }
        }));

    }// Eof setup videos List

    //Start Video
    private void startVideo(String videoUrl) {
        // Youtube
        if(mYouTubePlayer!= null) {
            // Frees the previous player before a new one is created, so two players never hold the
            // same resources.
            mYouTubePlayer.release();
        }

        playerStateChangeListener = new MyPlayerStateChangeListener();
        playbackEventListener = new MyPlaybackEventListener();

        // The id is the text after the last "=": "watch?v=abc123" gives "abc123". With no "=",
        // lastIndexOf returns -1, so +1 is 0 and the whole string is used.
        mYoutubeId = videoUrl.substring(videoUrl.lastIndexOf("=") + 1);

        // A new player fragment replaces the one in the container on every call, so only one
        // player fragment stays attached.
        YouTubePlayerSupportFragment youTubePlayerFragment = YouTubePlayerSupportFragment.newInstance();
        // The child fragment manager puts the player inside this fragment's own youtube_fragment
        // container.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        // commit() runs later on the main thread, not at once.
        transaction.replace(R.id.youtube_fragment, youTubePlayerFragment).commit();

        // Initialization is asynchronous; the id stored in mYoutubeId at callback time is the one
        // loaded.
        youTubePlayerFragment.initialize(getString(R.string.google_youtube_Api_Key), this);

    } // Eof Start Video Url

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
        // Logged at error level even though this is the success path.
        Log.e("YoutubeSuccess", "YouTube Player onInitializationSuccess");

        // Kept so the next startVideo and onDetach can release this player.
        mYouTubePlayer = youTubePlayer;

        // These are the listener objects made by the startVideo call that began this
        // initialization.
        mYouTubePlayer.setPlayerStateChangeListener(playerStateChangeListener);
        mYouTubePlayer.setPlaybackEventListener(playbackEventListener);

        mYouTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);

        /**
         * loadVideo() will auto play video
         * Use cueVideo() method, if you don't want to play it automatically
         */
        mYouTubePlayer.loadVideo(mYoutubeId);

        // Asks for playback again right after loading the stored id.
        mYouTubePlayer.play();

    }// Eof On Initialization success

    @Override
    public void onInitializationFailure(com.google.android.youtube.player.YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        // The failure result is always logged, whether or not it can be recovered.
        Log.e("YoutubeError", "Failed: " + result);
        // For a recoverable error, a dialog is shown from the activity so the user can fix it;
        // other errors are only logged.
        if (result.isUserRecoverableError()) {
            // 1 is the request code
            result.getErrorDialog(mMainActivity, 1).show();
        } else {
            Log.e("YoutubeError", "" + result.toString());
        }
    }

    @Override
    public void onDetach() {
        // Releases the player before the fragment leaves its activity; no player exists if
        // initialization never succeeded.
        if (mYouTubePlayer != null) {
            mYouTubePlayer.release();
        }
        super.onDetach();
    }

    /**
     * Logs each playback event under the "Youtube" tag; seek jumps are ignored.
     */
    private final class MyPlaybackEventListener implements YouTubePlayer.PlaybackEventListener {

        @Override
        public void onPlaying() {
            // Called when playback starts, either due to user action or call to play().
            Log.e("Youtube", "Playing");
        }

        @Override
        public void onPaused() {
            // Called when playback is paused, either due to user action or call to pause().
            Log.e("Youtube", "Paused");
        }

        @Override
        public void onStopped() {
            // Called when playback stops for a reason other than being paused.
            Log.e("Youtube", "Stopped");

        }

        /**
         * The flag is not logged, so the start and end of buffering write the same line.
         */
        @Override
        public void onBuffering(boolean b) {
            // Called when buffering starts or ends.
            Log.e("Youtube", "Buffering");

        }

        @Override
        public void onSeekTo(int i) {
            // Called when a jump in playback position occurs, either
            // due to user scrubbing or call to seekRelativeMillis() or seekToMillis()
        }
    }


    /**
     * Logs each stage of loading and playing under the "Youtube" tag, ending with the error reason
     * when one occurs.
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

        /**
         * name() gives the enum constant, which is appended to the log line.
         */
        @Override
        public void onError(com.google.android.youtube.player.YouTubePlayer.ErrorReason errorReason) {
            // Called when an error occurs.
            Log.e("Youtube", "ErrorReason /" + errorReason.name());
        }
    }

    /**
     * Returns false for every touch event, whatever its action.
     */
    @Override
    public boolean onTouchEvent(MotionEvent pMotionEvent) {
        return false;
    }
}
