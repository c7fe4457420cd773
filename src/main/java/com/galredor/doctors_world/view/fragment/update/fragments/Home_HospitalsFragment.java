/*
 * Shows the first few hospitals from the shared App.mHospitalList in a vertical RecyclerView, with
 * a button that toggles between that short list and the full list. onCreateView finds the list and
 * the button. onViewCreated then creates mList, takes the parent HomeFragment, wires the button
 * and calls setupList, which builds the adapter over mList and copies in the first mLimit entries.
 * manageList grows or trims that same mList. Tapping a row opens HospitalProfileActivity with that
 * hospital's id.
 */
package com.galredor.doctors_world.view.fragment.update.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galredor.doctors_world.App;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.response.home.Hospital;
import com.galredor.doctors_world.services.RecyclerItemClickListener;
import com.galredor.doctors_world.view.activity.update.HospitalProfileActivity;
import com.galredor.doctors_world.view.adapter.update.HomeHospitalsRvAdapter;
import com.galredor.doctors_world.view.fragment.HomeFragment;
import com.galredor.doctors_world.view.fragment.RootFragment;

import java.util.ArrayList;
import java.util.List;

public class Home_HospitalsFragment extends RootFragment {

    private RecyclerView mHospitalsRv;
    private HomeHospitalsRvAdapter mHomeHospitalsRvAdapter;
    private Button mBtn;
    /**
     * mOffset is the index where expanding starts appending, and mLimit is how many rows show when
     * collapsed; setupList may lower mLimit to the list size. With both at 3, the collapsed list
     * holds indexes 0 to 2 and expanding adds index 3 onward.
     */
    private int mOffset = 3;
    private int mLimit = 3;
    /**
     * Cast in onViewCreated, so this fragment must be hosted as a child of HomeFragment; its
     * activity backs the touch listener and the profile intent.
     */
    private HomeFragment mHomeFragment;
    /**
     * Passed to the adapter as its backing list, so adding or removing here changes what the
     * RecyclerView shows once notifyDataSetChanged runs.
     */
    private List<Hospital> mList;


    public Home_HospitalsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_hospitals, container, false);
        mHospitalsRv = view.findViewById(R.id.home_hospitals_rv);
        mBtn = view.findViewById(R.id.home_hospitals_btn);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Recreated for each new view, so setupList starts filling from an empty list.
        mList = new ArrayList<>();
        mHomeFragment = (HomeFragment) getParentFragment();
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manageList();
            }
        });
        setupList();
    }

    public void setupList() {
        // The adapter is built once for each view of this fragment; later calls only rebind mList
        // and refresh, so the initial copy from App.mHospitalList runs once per view.
        if (mHospitalsRv.getAdapter() == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                    LinearLayoutManager.VERTICAL, false);
            mHomeHospitalsRvAdapter = new HomeHospitalsRvAdapter(getActivity(), mList);
            mHospitalsRv.setLayoutManager(linearLayoutManager);
            mHospitalsRv.setAdapter(mHomeHospitalsRvAdapter);
            mHospitalsRv.setItemAnimator(new DefaultItemAnimator());
            // A row position indexes mList directly because the adapter was built over that same
            // list.
            mHospitalsRv.addOnItemTouchListener(new RecyclerItemClickListener(mHomeFragment.getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(mHomeFragment.getActivity(), HospitalProfileActivity.class);
                    intent.putExtra("HospitalId", mList.get(position).getId());
                    startActivity(intent);
                }
            }));
            // With 3 hospitals or fewer, the limit shrinks to the available count and the button
            // is hidden, since there is nothing more to show.
            if (App.mHospitalList.size() <= mLimit) {
                mLimit = App.mHospitalList.size();
                mBtn.setVisibility(View.GONE);
            }
            // With 5 hospitals this copies indexes 0, 1 and 2; with 2 hospitals mLimit became 2
            // and both are copied.
            for (int i = 0; i < mLimit; i++) {
                mList.add(App.mHospitalList.get(i));
            }
        } else {
            mHomeHospitalsRvAdapter.mHospitalList = mList;
            mHomeHospitalsRvAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * The button's visible label acts as the state flag: matching R.string.seeMore means expand,
     * anything else means collapse.
     */
    private void manageList() {
        if (mBtn.getText().toString().equals(getResources().getString(R.string.seeMore))) {
            // If the source holds no more than mLimit entries, nothing is appended and the label
            // stays unchanged.
            if (App.mHospitalList.size() > mLimit) {
                // Appending starts at mOffset, not at mList.size(); with 5 hospitals, indexes 3
                // and 4 are added, giving 5 rows.
                for (int i = mOffset; i < App.mHospitalList.size(); i++) {
                    mList.add(App.mHospitalList.get(i));
                }
                mBtn.setText(getResources().getString(R.string.seeLess));
                // Scrolls to position mLimit + 1, for example 4, just past the collapsed rows.
                mHospitalsRv.smoothScrollToPosition(mLimit + 1);
                mHomeHospitalsRvAdapter.notifyDataSetChanged();
            }
        } else {
            // The do-while removes one entry before testing, then keeps dropping the last entry
            // until mList holds mLimit items, so 5 rows shrink back to 3.
            do {
                mList.remove(mList.size() - 1);
            } while (mList.size() > mLimit);
            mBtn.setText(getResources().getString(R.string.seeMore));
            mHomeHospitalsRvAdapter.notifyDataSetChanged();
        }
    }
}
