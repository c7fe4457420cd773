/*
 * Inflates the medical-edit layout as a page fragment and adds no behaviour on top of it:
 * onViewCreated is empty and touch events are reported as not handled.
 */
package com.galredor.doctors_world.view.fragment.UserProfileFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.galredor.doctors_world.MainActivity;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.view.fragment.RootFragment;

public class EditMedicalFragment extends RootFragment {


    private MainActivity mMainActivity;



    /**
     * Creates the fragment with an empty argument Bundle attached.
     */
    public static EditMedicalFragment newInstance(int page) {
        Bundle args = new Bundle();
        EditMedicalFragment fragment = new EditMedicalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /************************************** Implemented Methods ******************************************/


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {



        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view=inflater.inflate(R.layout.fragment_edit_medical, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {


    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false tells the caller that this fragment did not consume the touch.
        return false;
    }

}
