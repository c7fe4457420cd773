/*
 * Shows categories from the shared App.mCategoriesList in a two-column RecyclerView grid, with a
 * button that toggles between a capped list and the full list. onCreateView finds the grid and the
 * button. onViewCreated creates mList, takes the parent HomeFragment, wires the button and calls
 * setupList, which fills mList with the first mLimit categories. manageList expands or trims that
 * list. Tapping a cell sends the chosen category as JSON to DoctorsListActivity.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.galredor.doctors_world.App;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.response.home.Category;
import com.galredor.doctors_world.services.RecyclerItemClickListener;
import com.galredor.doctors_world.view.activity.DoctorsListActivity;
import com.galredor.doctors_world.view.adapter.HomeCategoriesRvAdapter;
import com.galredor.doctors_world.view.fragment.HomeFragment;
import com.galredor.doctors_world.view.fragment.RootFragment;

import java.util.ArrayList;
import java.util.List;

public class Home_SpecializationsFragment extends RootFragment {
    private RecyclerView mSpecializationRv;
    /**
     * With both at 1000, a list of up to 1000 categories is shown whole and the button is hidden.
     * Expanding appends from index 1000 onward.
     */
    private int mOffset = 1000;
    private int mLimit = 1000;
    private HomeCategoriesRvAdapter mHomeCategoriesRvAdapter;
    private Button mBtn;
    /**
     * Cast in onViewCreated, so this fragment must be hosted as a child of HomeFragment.
     */
    private HomeFragment mHomeFragment;
    /**
     * Shared with the adapter as its backing list, so changes here appear after
     * notifyDataSetChanged.
     */
    private List<Category> mList;


    public Home_SpecializationsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_specialization, container, false);
        mSpecializationRv = view.findViewById(R.id.home_special_rv);
        mBtn = view.findViewById(R.id.home_special_btn);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // A fresh list for each view, so setupList always fills from empty.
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
        // The adapter is created once for each view of this fragment. Later calls only reassign
        // the adapter's list to mList and refresh it.
        if (mSpecializationRv.getAdapter() == null) {
            // Two columns, so positions fill the grid left to right, row by row.
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2,
                    RecyclerView.VERTICAL, false);
            mHomeCategoriesRvAdapter = new HomeCategoriesRvAdapter(getActivity(), mList);
            mSpecializationRv.setLayoutManager(layoutManager);
            mSpecializationRv.setAdapter(mHomeCategoriesRvAdapter);
            mSpecializationRv.setItemAnimator(new DefaultItemAnimator());
            mSpecializationRv.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(getActivity(), DoctorsListActivity.class);
                    // The position indexes mList, the same list the adapter draws from.
                    Category category = mList.get(position);
                    Gson gson = new Gson();
                    // The whole Category is sent as a JSON string under "CatData", so the
                    // receiving activity must parse the same shape.
                    String cat_data = gson.toJson(category);
                    intent.putExtra("CatData", cat_data);
                    startActivity(intent);
                }
            }));
            // If there are no more categories than mLimit, the limit drops to the actual count and
            // the button is hidden.
            if (App.mCategoriesList.size() <= mLimit) {
                mLimit = App.mCategoriesList.size();
                mBtn.setVisibility(View.GONE);
            }
            // With 12 categories, mLimit became 12 and indexes 0 to 11 are copied.
            for (int i = 0; i < mLimit; i++) {
                mList.add(App.mCategoriesList.get(i));
            }
        } else {
            mHomeCategoriesRvAdapter.mCategoriesList = mList;
            mHomeCategoriesRvAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    private void manageList() {
        // The button label serves as the state: R.string.seeMore means expand, any other text
        // means collapse.
        if (mBtn.getText().toString().equals(getResources().getString(R.string.seeMore))) {
            if (App.mCategoriesList.size() > mLimit) {
                // Copies from mOffset to the end; with 1005 categories, indexes 1000 to 1004 are
                // added, giving 1005 items.
                for (int i = mOffset; i < App.mCategoriesList.size(); i++) {
                    mList.add(App.mCategoriesList.get(i));
                }
                mBtn.setText(getResources().getString(R.string.seeLess));
                // Scrolls to position mLimit + 1, just past the capped rows.
                mSpecializationRv.smoothScrollToPosition(mLimit + 1);
                mHomeCategoriesRvAdapter.notifyDataSetChanged();
            }
        } else {
            // Removes at least one entry, then keeps dropping the last one until mList is back to
            // mLimit items.
            do {
                mList.remove(mList.size() - 1);
            } while (mList.size() > mLimit);
            mBtn.setText(getResources().getString(R.string.seeMore));
            mHomeCategoriesRvAdapter.notifyDataSetChanged();
        }
    }

}
