/*
 * Provides a RootFragment subclass that overrides no view setup of its own. newInstance gives it
 * an empty arguments bundle, and it returns false for every touch event.
 */
package com.galredor.doctors_world.view.fragment;

import android.os.Bundle;
import android.view.MotionEvent;

public class DoctorsFragment extends RootFragment {

    public static DoctorsFragment newInstance(int page) {
        Bundle arguments = new Bundle();
        DoctorsFragment doctorsFragment = new DoctorsFragment();
        doctorsFragment.setArguments(arguments);
        return doctorsFragment;
    }

    @Override
    public boolean onTouchEvent(MotionEvent touchEvent) {
        return false;
    }

}
