/*
 * Provides a settings-edit page fragment whose only behaviour is reporting touch events as not
 * handled; it overrides no view creation.
 */
package com.galredor.doctors_world.view.fragment.UserProfileFragments;

import android.os.Bundle;
import android.view.MotionEvent;

import com.galredor.doctors_world.view.fragment.RootFragment;

public class EditSettingFragment extends RootFragment {





    public static EditSettingFragment newInstance(int page) {
        Bundle args = new Bundle();
        EditSettingFragment fragment = new EditSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /************************************** Implemented Methods ******************************************/


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // false leaves the touch for other handlers.
        return false;
    }

}
