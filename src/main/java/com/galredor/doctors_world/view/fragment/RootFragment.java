package com.galredor.doctors_world.view.fragment;

import android.content.Context;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Base of the fragments shown in MainActivity: gives them the activity's navigation, so that one
 * fragment can open another on top of it.
 */
public abstract class RootFragment extends Fragment {

    /** Implemented by the host activity. */
    public interface FragmentNavigation {
        void pushFragment(Fragment fragment);
    }

    protected FragmentNavigation mFragmentNavigation;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Stays null when the host does not implement FragmentNavigation, so check it before
        // pushing.
        if (context instanceof FragmentNavigation) {
            mFragmentNavigation = (FragmentNavigation) context;
        }
    }

    /**
     * Every subclass must implement this, because Fragment has no touch callback of its own.
     */
    public abstract boolean onTouchEvent(MotionEvent event);
}
