/*
 * Lists the doctors of one category, page by page, in a RecyclerView, where the category comes as
 * a JSON extra decoded by Gson. Paging state is four fields shared between onResume, getDoctors
 * and the scroll listener: the page to request, whether more pages may exist, whether the first
 * page is still pending, and whether a later page is in flight. Each onResume resets them and
 * reloads page 1, which builds the adapter, while scrolling to the end requests the next page and
 * appends it. A tapped row comes back through recycleItemClick, which opens the doctor's profile
 * with that doctor's id.
 */
package com.galredor.doctors_world.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galredor.doctors_world.App;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.apiHandler.BaseApi;
import com.galredor.doctors_world.model.apiHandler.BaseApiHandler;
import com.galredor.doctors_world.model.response.Categories.Data;
import com.galredor.doctors_world.model.response.DoctorsByCat.Datum;
import com.galredor.doctors_world.model.response.DoctorsByCat.DoctorsByCat;
import com.galredor.doctors_world.services.LocaleHelper;
import com.galredor.doctors_world.services.PrefsManger;
import com.galredor.doctors_world.services.Utils;
import com.galredor.doctors_world.view.activity.update.DoctorProfileActivity;
import com.galredor.doctors_world.view.adapter.DoctorsRvAdapter;

import java.lang.reflect.Type;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DoctorsListActivity extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView mDoctorsRv;
    private TextView mTitleTv, mEmptyLinear;
    private LinearLayout mSpinKitLayout;
    private ImageView mBackIv;

    private DoctorsRvAdapter mDoctorsRvAdapter;

    /**
     * The category whose id is sent with each page request.
     */
    private Data mCat;
    /**
     * Holds the doctors shown in the list; replaced by page 1 and extended by later pages.
     */
    private List<Datum> mDoctorsList;
    /**
     * The page number sent in the next request; raised before a later page is requested and
     * lowered again if that request fails.
     */
    private int PAGE_NUMBER = 1;
    /**
     * CONTINUE turns false after an empty later page and stops all further loads; FIRST is true
     * until page 1 is handled; COUNTING is true while a later page is being fetched, which keeps
     * repeated scroll events from sending duplicate requests.
     */
    private boolean CONTINUE = true, FIRST = true, COUNTING = false;

    /**
     * ***** Call Api  *****
     */
    private BaseApi mServiceApi;

    /**
     * ***** Sharedpreferences  *****
     */
    private PrefsManger mPrefsManger;

    @Override
    protected void attachBaseContext(Context newBase) {
        mPrefsManger = new PrefsManger(newBase);
        super.attachBaseContext(LocaleHelper.wrap(newBase, mPrefsManger.getLang()));
    }

    /**
     * Keeps the uiMode of the override while taking everything else, including the wrapped locale,
     * from the base context.
     */
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting here means a return from a doctor's profile reloads from page 1, and because
        // FIRST is true again the list and adapter are built anew.
        PAGE_NUMBER = 1;
        CONTINUE = true;
        FIRST = true;
        COUNTING = false;
        getDoctors();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctors_list);

        mServiceApi = BaseApiHandler.setupBaseApi().create(BaseApi.class);

        String CatData = null, homeData = null;
        if (getIntent().hasExtra("CatData")) {
            CatData = getIntent().getExtras().getString("CatData");
        }
        if (getIntent().hasExtra("HomeData")) {
            homeData = getIntent().getExtras().getString("HomeData");
        }
        // When both extras are present, CatData wins over HomeData.
        Type cat = new TypeToken<Data>() {}.getType();
        if (CatData != null) {
            mCat = new Gson().fromJson(CatData, cat);
        } else if (homeData != null) {
            mCat = new Gson().fromJson(homeData, cat);
        }

        initializeViews();
    }

    private void initializeViews() {
        mSpinKitLayout = findViewById(R.id.spinKit_layout);
        mSpinKitLayout.setVisibility(View.GONE);
        mBackIv = findViewById(R.id.DrsList_BackIv);
        mBackIv.setOnClickListener(this);
        mTitleTv = findViewById(R.id.DrsList_TitleTv);
        mTitleTv.setTypeface(App.mRalewayRegular);
        mEmptyLinear = findViewById(R.id.EmptyDrsListTv);
        mEmptyLinear.setTypeface(App.mRalewayRegular);
        mDoctorsRv = findViewById(R.id.DrsListRv);

        if (mPrefsManger.getLang().equals("ar")) {
            Animation myAnimation = AnimationUtils.loadAnimation(this, R.anim.rotation);
            myAnimation.setRepeatCount(Animation.INFINITE);
            mBackIv.startAnimation(myAnimation);
        }

        // Page 1 is loaded by onResume, which always follows onCreate.
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.DrsList_BackIv:
                finish();
                break;
        }
    }

    /**
     * Requests the current page for the category; offline it only toasts, and once CONTINUE is
     * false it does nothing at all.
     */
    public void getDoctors() {
        if (Utils.isConnectionOn(this)) {
            if (CONTINUE) {
                mSpinKitLayout.setVisibility(View.VISIBLE);

                mServiceApi.DoctorsByCat(mPrefsManger.getLang(), mPrefsManger.getUserID(), PAGE_NUMBER, mCat.getId())
                        .enqueue(new Callback<DoctorsByCat>() {
                            @Override
                            public void onResponse(@NonNull Call<DoctorsByCat> call, @NonNull Response<DoctorsByCat> response) {
                                mSpinKitLayout.setVisibility(View.GONE);
                                if (response.isSuccessful()) {
                                    try {
                                        DoctorsByCat doctorsByCat = response.body();

                                        List<Datum> data = doctorsByCat.getData().getData();
                                        // Page 1 replaces the list wholesale, even when it is
                                        // empty, and setupDoctorsItems then decides between the
                                        // list and the empty message.
                                        if (FIRST) {
                                            mDoctorsList = doctorsByCat.getData().getData();
                                            setupDoctorsItems();
                                            FIRST = false;
                                        } else {
                                            if (!data.isEmpty()) {
                                                mDoctorsList.addAll(data);
                                                mDoctorsRvAdapter.notifyDataSetChanged();
                                                // Apart from a failed page, COUNTING is cleared
                                                // only after a non-empty page; after an empty page
                                                // CONTINUE is already false so no further loads
                                                // happen.
                                                COUNTING = false;
                                            } else {
                                                // An empty later page marks the end; PAGE_NUMBER
                                                // stays at that empty page and COUNTING stays true.
                                                CONTINUE = false;
                                            }
                                        }

                                    } catch (Exception e) {
                                        Log.e("DoctorsByCat Ex / ", "" + e.getMessage());
                                    }
                                } else {
                                    // A later page that failed is asked for again on the next scroll.
                                    if (COUNTING) {
                                        COUNTING = false;
                                        --PAGE_NUMBER;
                                    }
                                    Utils.makeAToast(DoctorsListActivity.this, getResources().getString(R.string.server_data_failed));
                                }
                            }

                            @Override
                            public void onFailure(@NonNull Call<DoctorsByCat> call, @NonNull Throwable t) {
                                mSpinKitLayout.setVisibility(View.GONE);
                                // Same rollback as for a non-success status: only a later page is
                                // rolled back, so a failed page 1 just toasts.
                                if (COUNTING) {
                                    COUNTING = false;
                                    --PAGE_NUMBER;
                                }
                                Log.e("DoctorsByCat Fail / ", "" + t.getMessage());
                                Utils.makeAToast(DoctorsListActivity.this, getResources().getString(R.string.server_data_failed));
                            }
                        });
            }
        } else {
            Utils.makeAToast(this, getResources().getString(R.string.connection_offline));
        }
    }

    /**
     * Builds the layout manager, adapter and scroll listener for the current list, then picks the
     * empty message or the list based on page 1.
     */
    public void setupDoctorsItems() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mDoctorsRv.setLayoutManager(linearLayoutManager);
        mDoctorsRvAdapter = new DoctorsRvAdapter(this, mDoctorsList, this);
        mDoctorsRv.setAdapter(mDoctorsRvAdapter);
        mDoctorsRv.setHasFixedSize(true);
        mDoctorsRv.setItemAnimator(new DefaultItemAnimator());
        mDoctorsRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (CONTINUE) {
                    if (dy > 0) {
                        // With 10 items loaded, 6 rows on screen and the first visible at position
                        // 4, 6 + 4 = 10 reaches the total, so the next page is requested; only
                        // downward scrolls (dy > 0) count.
                        int visibleItemCount = linearLayoutManager.getChildCount();
                        int totalItemCount = linearLayoutManager.getItemCount();
                        // Load the next page once the end of the list is reached
                        if (visibleItemCount + linearLayoutManager.findFirstVisibleItemPosition() >= totalItemCount) {
                            // Raises the page and fetches it only when no later page is already in
                            // flight.
                            if (!COUNTING) {
                                COUNTING = true;
                                ++PAGE_NUMBER;
                                getDoctors();
                            }
                        }
                    }
                }
            }
        });

        // The empty state is chosen only here, from page 1; later pages never switch it.
        if (mDoctorsList == null || mDoctorsList.size() == 0) {
            mEmptyLinear.setVisibility(View.VISIBLE);
            mDoctorsRv.setVisibility(View.GONE);
        } else {
            mEmptyLinear.setVisibility(View.GONE);
            mDoctorsRv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The adapter reports a row position, which is used as an index into mDoctorsList to get the
     * id for DoctorProfileActivity.
     */
    public void recycleItemClick(int position) {
        Intent intent = new Intent(this, DoctorProfileActivity.class);
        intent.putExtra("DoctorId", mDoctorsList.get(position).getId());
        startActivity(intent);
    }
}
