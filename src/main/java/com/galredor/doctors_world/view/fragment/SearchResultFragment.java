/*
 * Declares only a factory that sets an empty argument bundle and an onTouchEvent override that
 * returns false, reporting every touch as not consumed.
 */
package com.galredor.doctors_world.view.fragment;

import android.os.Bundle;
import android.view.MotionEvent;

public class SearchResultFragment extends RootFragment {

    public static SearchResultFragment newInstance(int page) {
        Bundle args = new Bundle();
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
