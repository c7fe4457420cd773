package com.galredor.doctors_world.view.fragment.ProfileFragments;

import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galredor.doctors_world.MainActivity;
import com.galredor.doctors_world.model.response.DoctorImages.Data;
import com.galredor.doctors_world.view.fragment.RootFragment;

import java.util.List;

/**
 * Media tab of the doctor profile; it declares image and video lists and views but sets none of
 * them up.
 */
public class DoctorProfile_MediaFragment extends RootFragment {

    private RecyclerView mImageRv, mVideoRv;
    private TextView mImageIv, mVideoIv;
    private MainActivity mMainActivity;
    private List<Data> mGalleryImagesList;
    private List<com.galredor.doctors_world.model.response.DoctorVideos.Data> mGalleryVideosList;


    /**
     * The flag argument is not stored; the bundle is always empty.
     */
    public static DoctorProfile_MediaFragment newInstance(int flag) {
        Bundle args = new Bundle();
        DoctorProfile_MediaFragment fragment = new DoctorProfile_MediaFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Always returning false leaves touch events unconsumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }



}
