/*
 * Extends RootFragment with only a touch handler that returns false for every event.
 */
package com.galredor.doctors_world.view.fragment.ProfileFragments;

import android.view.MotionEvent;

import com.galredor.doctors_world.view.fragment.RootFragment;

public class DocotrProfile_ImagesFragment extends RootFragment {

    @Override
    public boolean onTouchEvent(MotionEvent pMotionEvent) {
        return false;
    }
}
