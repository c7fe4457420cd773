/*
 * Inflates the user-edit layout as a page fragment; onViewCreated does nothing further, and touch
 * events are reported as not handled.
 */
package com.galredor.doctors_world.view.fragment.UserProfileFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.galredor.doctors_world.R;
import com.galredor.doctors_world.view.fragment.RootFragment;

public class EditUserFragment extends RootFragment {



    /**
     * Creates the fragment with an empty argument Bundle attached, the same pattern the other edit
     * pages use.
     */
    public static EditUserFragment newInstance(int page) {
        Bundle args = new Bundle();
        EditUserFragment fragment = new EditUserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /************************************** Implemented Methods ******************************************/


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {



        // The container only supplies layout parameters here; attachToRoot is false because the
        // framework attaches the view.
        View view = inflater.inflate(R.layout.fragment_edit_user, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {



    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // false means this fragment does not consume the touch.
        return false;
    }

}
