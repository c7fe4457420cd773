/*
 * Extends RootFragment with a factory that sets an empty argument bundle and a touch handler that
 * returns false.
 */
package com.galredor.doctors_world.view.fragment.MoreFragments;

import android.os.Bundle;
import android.view.MotionEvent;

import com.galredor.doctors_world.view.fragment.RootFragment;

public class HelpFragment extends RootFragment {

    public HelpFragment() {
    }

    public static HelpFragment newInstance(int instance){
        Bundle args = new Bundle();
        HelpFragment fragment = new HelpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        // Returns false for every touch event, whatever its action.
        return false;
    }
}
