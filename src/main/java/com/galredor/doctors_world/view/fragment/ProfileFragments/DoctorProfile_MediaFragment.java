/*
 * Loads a doctor's images and videos with two independent requests that go through the generic
 * load helper. Each successful reply stores its list in a field and puts a new adapter on its
 * RecyclerView. Item taps read those same fields: an image tap sends the whole image list as Gson
 * JSON with the tapped position, and a video tap puts one video's JSON into the arguments of a
 * pushed fragment. Both requests share MainActivity's single spinner.
 */
package com.galredor.doctors_world.view.fragment.ProfileFragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galredor.doctors_world.App;
import com.galredor.doctors_world.MainActivity;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.response.DoctorImages.Data;
import com.galredor.doctors_world.model.response.DoctorImages.DoctorImages;
import com.galredor.doctors_world.model.response.DoctorVideos.DoctorVideos;
import com.galredor.doctors_world.services.RecyclerItemClickListener;
import com.galredor.doctors_world.services.Utils;
import com.galredor.doctors_world.view.activity.MediaImages;
import com.galredor.doctors_world.view.adapter.DoctorVideosRvAdapter;
import com.galredor.doctors_world.view.adapter.ItemsImagesRvAdapter;
import com.galredor.doctors_world.view.fragment.RootFragment;
import com.google.gson.Gson;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Media tab of the doctor profile: the current doctor's images, a tap opening them in MediaImages,
 * and videos, a tap opening the videos page that plays it.
 */
public class DoctorProfile_MediaFragment extends RootFragment {

    private RecyclerView mImageRv, mVideoRv;
    private TextView mImagesTv, mVideosTv;
    private MainActivity mMainActivity;
    /**
     * Set by the images reply and read by the image tap listener, which serialises it.
     */
    private List<Data> mGalleryImagesList;
    /**
     * Set by the videos reply; the video tap indexes it by adapter position.
     */
    private List<com.galredor.doctors_world.model.response.DoctorVideos.Data> mGalleryVideosList;


    public static DoctorProfile_MediaFragment newInstance(int flag) {
        Bundle args = new Bundle();
        DoctorProfile_MediaFragment fragment = new DoctorProfile_MediaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_media, container, false);
        mImagesTv = view.findViewById(R.id.MediaTab_ImagesTv);
        mImageRv = view.findViewById(R.id.MediaTab_ImagesRv);
        mVideosTv = view.findViewById(R.id.MediaTab_VideosTv);
        mVideoRv = view.findViewById(R.id.MediaTab_VideosRv);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mMainActivity = (MainActivity) getActivity();

        mImagesTv.setTypeface(App.mRalewayRegular);
        mVideosTv.setTypeface(App.mRalewayRegular);

        // A three-column grid, so six images fill two rows.
        mImageRv.setLayoutManager(new GridLayoutManager(getActivity(), 3, RecyclerView.VERTICAL, false));
        mImageRv.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), MediaImages.class);
                // The whole list goes as JSON so the viewer can page through it from the tapped
                // index. For example, tapping the third image sends ImagePos 2 with every image.
                intent.putExtra("ImageArray", new Gson().toJson(mGalleryImagesList));
                intent.putExtra("ImagePos", position);
                startActivity(intent);
            }
        }));

        mVideoRv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mVideoRv.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                DocotrProfile_VideosFragment fragment = new DocotrProfile_VideosFragment();
                Bundle bundle = new Bundle();
                // Only the tapped video is serialised, under the "VideoData" key that the pushed
                // fragment reads from its arguments.
                bundle.putString("VideoData", new Gson().toJson(mGalleryVideosList.get(position)));
                fragment.setArguments(bundle);
                // mFragmentNavigation comes from RootFragment and pushes the video fragment onto
                // its navigation stack.
                mFragmentNavigation.pushFragment(fragment);
            }
        }));

        getMedia();
    }

    /** What a loaded reply is shown by. */
    private interface Shown<T> {
        void show(T body);
    }

    // Get the doctor's images and videos
    private void getMedia() {
        // Language and doctor id are read once and used for both requests.
        String lang = MainActivity.mPrefsManger.getLang(), drId = MainActivity.mPrefsManger.getDrID();
        load(MainActivity.mServiceApi.DoctorImages(lang, drId), "DoctorImages", new Shown<DoctorImages>() {
            @Override
            public void show(DoctorImages body) {
                // A null body throws here; load catches the exception and logs it under the
                // request's name.
                mGalleryImagesList = body.getData();
                mImageRv.setAdapter(new ItemsImagesRvAdapter(getActivity(), mGalleryImagesList));
            }
        });
        load(MainActivity.mServiceApi.DoctorVideos(lang, drId), "DoctorVideos", new Shown<DoctorVideos>() {
            @Override
            public void show(DoctorVideos body) {
                mGalleryVideosList = body.getData();
                mVideoRv.setAdapter(new DoctorVideosRvAdapter(getActivity(), mGalleryVideosList));
            }
        });
    }

    /**
     * Sends one list call with the spinner and toasts of the sister tabs; a body that can't be
     * shown is only logged.
     */
    private <T> void load(Call<T> call, final String name, final Shown<T> shown) {
        if (Utils.isConnectionOn(mMainActivity)) {
            MainActivity.mSpinKitLayout.setVisibility(View.VISIBLE);
            call.enqueue(new Callback<T>() {
                @Override
                public void onResponse(Call<T> call, Response<T> response) {
                    MainActivity.mSpinKitLayout.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        try {
                            // Exceptions thrown by the caller's show, such as a null body or list,
                            // are caught here and not passed on.
                            shown.show(response.body());
                        } catch (Exception Ex) {
                            Log.e(name + " Ex / ", "" + Ex.getMessage());
                        }
                    } else {
                        Utils.makeAToast(mMainActivity, mMainActivity.getResources().getString(R.string.server_data_failed));
                    }
                }

                @Override
                public void onFailure(Call<T> call, Throwable t) {
                    MainActivity.mSpinKitLayout.setVisibility(View.GONE);
                    Log.e(name + " Fail / ", "" + t.getMessage());
                    Utils.makeAToast(mMainActivity, mMainActivity.getResources().getString(R.string.server_data_failed));
                }
            });
        } else {
            // Each request checks connectivity on its own, so getMedia shows two offline toasts
            // when there is no connection.
            Utils.makeAToast(mMainActivity, getResources().getString(R.string.connection_offline));
        }
    }


    /**
     * Returns false, reporting the touch as not handled here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }



}
