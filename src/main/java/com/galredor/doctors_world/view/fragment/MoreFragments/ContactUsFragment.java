/*
 * Shows the contact-us screen by inflating fragment_contact_us and binding nothing to it in
 * onViewCreated; newInstance gives it an empty argument bundle.
 */
package com.galredor.doctors_world.view.fragment.MoreFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.galredor.doctors_world.R;
import com.galredor.doctors_world.view.fragment.RootFragment;

public class ContactUsFragment extends RootFragment {

    public ContactUsFragment() {
    }

    public static ContactUsFragment newInstance(int instance){
        Bundle args = new Bundle();
        ContactUsFragment fragment = new ContactUsFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_contact_us, container, false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        // Returns false for every touch event.
        return false;
    }
}
