/*
 * Runs a paged doctor search: onCreate reads the starting keyword and filter ids from the
 * launching Intent, and onResume resets the paging state and asks getData for page 1. getData
 * sends all filters with the current page through the Retrofit BaseApi. The first response builds
 * the RecyclerView and its scroll listener in setupResultsItems, and later responses append to the
 * same list. The scroll listener requests the next page once the last item is on screen. A Timer
 * cycles the search box hint every two seconds until onDestroy cancels it.
 */
package com.galredor.doctors_world.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galredor.doctors_world.App;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.apiHandler.BaseApi;
import com.galredor.doctors_world.model.apiHandler.BaseApiHandler;
import com.galredor.doctors_world.model.response.FilterResult.Datum;
import com.galredor.doctors_world.model.response.FilterResult.GetFilterResult;
import com.galredor.doctors_world.services.LocaleHelper;
import com.galredor.doctors_world.services.PrefsManger;
import com.galredor.doctors_world.services.Utils;
import com.galredor.doctors_world.view.activity.update.DoctorProfileActivity;
import com.galredor.doctors_world.view.adapter.HomeResultsRvAdapter;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Created in attachBaseContext, which runs before onCreate, so the language is known when the
     * base context is wrapped and again later when the views are set up.
     */
    private PrefsManger mPrefsManger;
    private TextView mTitleTv, mEmptyTv;
    private ImageView mBackIv,mSearchIv;
    private FloatingActionButton mFilter;
    private EditText mSearchInput;
    private LinearLayout mSpinKitLayout;
    private RecyclerView mResultsRv;

    private BaseApi mServiceApi;
    private List<Datum> mResultsList;
    private HomeResultsRvAdapter mSearchResultsRvAdapter;
    /**
     * Paging state shared by getData, its callbacks and the scroll listener. PAGE_NUMBER is the
     * page to request. CONTINUE turns false after an empty later page and stops further requests.
     * FIRST means the next successful response replaces the list and builds the adapter. COUNTING
     * marks a later page request in flight, so scrolling cannot fire a second one.
     */
    private int PAGE_NUMBER=1;
    private boolean CONTINUE=true,FIRST=true,COUNTING=false;

    /**
     * Search criteria passed to GetFilterResult on every page; a null field is passed as null.
     */
    private String KeyWord=null;
    private String TagId=null;
    private String gender_id=null;
    private String LanguageId=null;
    private String JobTitleId=null;
    private String CategoryId=null;
    private String Insurance_Id=null;
    private String CityId=null;
    private String AreaId=null;
    private LinearLayout mEmptyLinear;
    /** Cycles the search hint while the screen exists; cancelled in onDestroy. */
    private Timer mHintTimer;

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with the saved language, so resources load in that locale.
        mPrefsManger = new PrefsManger(base);
        super.attachBaseContext(LocaleHelper.wrap(base,mPrefsManger.getLang()));
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Replaces the requested configuration with the base context's configuration, which
        // carries the wrapped locale, and keeps only the requested uiMode.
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
        // Every return to the screen starts again from page 1 with FIRST set, so the list is
        // rebuilt rather than appended to.
        PAGE_NUMBER=1; CONTINUE=true; FIRST=true; COUNTING=false;
        getData();
    }

    @Override
    protected void onDestroy() {
        // Stops the hint timer so its thread no longer posts hint changes to this activity.
        mHintTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        mServiceApi = BaseApiHandler.setupBaseApi().create(BaseApi.class);

        // Each extra is optional and a missing one leaves its field null. The key names differ
        // from some field names, for example "Insurance_id", "tagsString" and "CatId".
        if (getIntent().hasExtra("KeyWord")) KeyWord=getIntent().getExtras().getString("KeyWord");
        if (getIntent().hasExtra("CityId")) CityId=getIntent().getExtras().getString("CityId");
        if (getIntent().hasExtra("AreaId")) AreaId=getIntent().getExtras().getString("AreaId");
        if (getIntent().hasExtra("JobTitleId")) JobTitleId=getIntent().getExtras().getString("JobTitleId");
        if (getIntent().hasExtra("gender_id")) gender_id=getIntent().getExtras().getString("gender_id");
        if (getIntent().hasExtra("LanguageId")) LanguageId=getIntent().getExtras().getString("LanguageId");
        if (getIntent().hasExtra("Insurance_id")) Insurance_Id=getIntent().getExtras().getString("Insurance_id");
        if (getIntent().hasExtra("tagsString")) TagId=getIntent().getExtras().getString("tagsString");
        if (getIntent().hasExtra("CatId")) CategoryId=getIntent().getExtras().getString("CatId");

        initializeViews();
    }

    private void initializeViews() {
        mSpinKitLayout = (LinearLayout) findViewById(R.id.spinKit_layout);
        mSpinKitLayout.setVisibility(View.GONE);

        mBackIv = (ImageView) findViewById(R.id.Search_BackIv);
        mBackIv.setOnClickListener(this);

        mSearchIv = (ImageView) findViewById(R.id.Search_Iv);
        mSearchIv.setOnClickListener(this);

        mFilter = (FloatingActionButton) findViewById(R.id.Search_FilterFab);
        mFilter.setOnClickListener(this);

        mTitleTv = (TextView) findViewById(R.id.Search_TitleTv);
        mTitleTv.setTypeface(App.mRalewayRegular);

        mEmptyTv = (TextView) findViewById(R.id.EmptySearch_Tv);
        mEmptyTv.setTypeface(App.mRalewayRegular);

        mSearchInput = (EditText) findViewById(R.id.Search_Tv);
        mSearchInput.setTypeface(App.mRalewayRegular);

        mResultsRv = (RecyclerView) findViewById(R.id.Search_Rv);

        mEmptyLinear= (LinearLayout) findViewById(R.id.EmptySearch_Linear);

        // When the saved language is "ar", the back icon runs R.anim.rotation with an infinite
        // repeat count.
        if (mPrefsManger.getLang().equals("ar")){
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotation);
            animation.setRepeatCount(Animation.INFINITE);
            mBackIv.startAnimation(animation);
        }

        // Page 1 is loaded by onResume, which always follows onCreate.
        runSearchHintEvery2Sec();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.Search_BackIv:
                finish();
                break;
            case R.id.Search_FilterFab:
                // Opens FilterActivity with no extras; on return, onResume reloads page 1 with
                // this activity's current criteria.
                startActivity(new Intent(SearchActivity.this,FilterActivity.class));
                break;
            case R.id.Search_Iv:
                // Both branches clear every filter id, so a typed search drops the filters the
                // screen was opened with. Empty text also clears the keyword, which requests
                // results with no criteria.
                if (TextUtils.isEmpty(mSearchInput.getText().toString())){
                    KeyWord=null;
                    TagId=null;
                    gender_id=null;
                    LanguageId=null;
                    JobTitleId=null;
                    CategoryId=null;
                    Insurance_Id=null;
                    CityId=null;
                    AreaId=null;
                }
                else {
                    KeyWord=mSearchInput.getText().toString();
                    TagId=null;
                    gender_id=null;
                    LanguageId=null;
                    JobTitleId=null;
                    CategoryId=null;
                    Insurance_Id=null;
                    CityId=null;
                    AreaId=null;
                }
                // Resets paging the same way as onResume before loading page 1 of the new query.
                PAGE_NUMBER=1; CONTINUE=true; FIRST=true; COUNTING=false;
                getData();
        }

    }

    /**
     * Starts at once and then fires every 2000 ms on the Timer's background thread.
     */
    private void runSearchHintEvery2Sec() {
        mHintTimer = new Timer();
        mHintTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                //find the hint
                String nextMsg = getResources().getString(R.string.Home_SearchDoctor);
                String hint=null;
                // The next hint follows the current one in the cycle doctor → hospital →
                // specialization → disease → doctor. A hint that matches none of them, or no hint,
                // restarts the cycle at the doctor text.
                if (mSearchInput.getHint() != null) hint=mSearchInput.getHint().toString();
                if (hint!=null){
                    if (hint.equals(getResources().getString(R.string.Home_SearchDoctor)))            nextMsg=getResources().getString(R.string.Home_SearchHospital);
                    else if (hint.equals(getResources().getString(R.string.Home_SearchHospital)))     nextMsg=getResources().getString(R.string.Home_SearchSpecialization);
                    else if (hint.equals(getResources().getString(R.string.Home_SearchSpecialization))) nextMsg=getResources().getString(R.string.Home_SearchDisease);
                    else if (hint.equals(getResources().getString(R.string.Home_SearchDisease)))      nextMsg=getResources().getString(R.string.Home_SearchDoctor);
                }
                //Place next hint
                String finalNextMsg = nextMsg;
                // The Timer thread cannot touch views, so the new hint is set on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mSearchInput.setHint(finalNextMsg);
                    }
                });
            }
        }, 0,2000);// 0ms delay for first time; 2000ms = 2 sec for next times.
    }

    /**
     * Offline, it only shows a toast and sends nothing. With CONTINUE false it does nothing, which
     * is how paging stops after an empty page.
     */
    public void getData() {
        if (Utils.isConnectionOn(SearchActivity.this)){
            if (CONTINUE) {
                mSpinKitLayout.setVisibility(View.VISIBLE);

                // The user id and language come from preferences; the call is asynchronous, and
                // the callbacks run on the main thread, where they update views.
                mServiceApi.GetFilterResult(mPrefsManger.getLang() ,mPrefsManger.getUserID(), PAGE_NUMBER, KeyWord, CityId, AreaId, CategoryId, gender_id, JobTitleId, LanguageId,TagId,Insurance_Id).enqueue(new Callback<GetFilterResult>() {
                    @Override
                    public void onResponse(Call<GetFilterResult> call, Response<GetFilterResult> response) {
                        mSpinKitLayout.setVisibility(View.GONE);
                        if (response.isSuccessful()) {
                            try {
                                GetFilterResult doctorsResultList = response.body();
                                List<Datum> tempList = doctorsResultList.getData().getData();

                                // A first page replaces mResultsList even when empty, so
                                // setupResultsItems can show the empty view. If the body or its
                                // data is null, the exception is only logged and FIRST stays true.
                                if (FIRST) {
                                    mResultsList = doctorsResultList.getData().getData();
                                    setupResultsItems();
                                    FIRST = false;
                                } else {
                                    // Apart from a failed page, COUNTING is cleared only when a
                                    // page brings items. An empty page instead ends paging by
                                    // setting CONTINUE to false.
                                    if (!tempList.isEmpty()){
                                        mResultsList.addAll(tempList);
                                        mSearchResultsRvAdapter.notifyDataSetChanged();
                                        COUNTING = false;
                                    }
                                    else CONTINUE = false;
                                }

                            } catch (Exception ex) {Log.e("GetFilterResult Ex / ",""+ex.getMessage());}
                        }
                        else {
                            // A later page that failed is asked for again on the next scroll.
                            if (COUNTING) { COUNTING = false; PAGE_NUMBER--; }
                            Utils.makeAToast(SearchActivity.this,getResources().getString(R.string.server_send_failed));
                        }
                    }

                    @Override
                    public void onFailure(Call<GetFilterResult> call, Throwable t) {
                        mSpinKitLayout.setVisibility(View.GONE);
                        // A network failure on a later page undoes the page increment like an
                        // unsuccessful response. A failure on page 1 leaves FIRST true, so the
                        // next onResume or search retries it.
                        if (COUNTING) { COUNTING = false; PAGE_NUMBER--; }
                        Log.e("GetFilterResult Fail / ",""+t.getMessage());
                        Utils.makeAToast(SearchActivity.this,getResources().getString(R.string.server_send_failed));

                    }
                });
            }
        } else Utils.makeAToast(SearchActivity.this,getResources().getString(R.string.connection_offline));
    }

    /**
     * Attaches a vertical LinearLayoutManager and an adapter over mResultsList. This activity is
     * passed to the adapter so a tap can reach recycleItemClick. Later pages change the same list
     * and call notifyDataSetChanged.
     */
    public void setupResultsItems() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mResultsRv.setLayoutManager(linearLayoutManager);
        mSearchResultsRvAdapter = new HomeResultsRvAdapter(this, mResultsList, this);
        mResultsRv.setAdapter(mSearchResultsRvAdapter);
        mResultsRv.setHasFixedSize(true);
        mResultsRv.setItemAnimator(new DefaultItemAnimator());
        mResultsRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls are checked, and only while more pages may exist.
                if (CONTINUE && dy > 0) {
                    int visibleItemCount = linearLayoutManager.getChildCount();
                    int totalItemCount = linearLayoutManager.getItemCount();
                    int pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();

                    // Example: with 10 items, 4 visible and the first visible at position 6, 4 + 6
                    // >= 10, so page 2 is requested. COUNTING blocks repeats until that page
                    // answers.
                    if ((visibleItemCount + pastVisibleItems) >= totalItemCount && !COUNTING) {
                        COUNTING = true;
                        PAGE_NUMBER++;
                        getData();
                    }
                }
            }
        });
        // Chooses between the list and the empty message from the first page only; appended pages
        // do not change this choice.
        if (mResultsList != null && mResultsList.size() != 0) {
            mEmptyLinear.setVisibility(View.GONE);
            mResultsRv.setVisibility(View.VISIBLE);
        } else{
            mEmptyLinear.setVisibility(View.VISIBLE);
            mResultsRv.setVisibility(View.GONE);
        }
    }

    public void recycleItemClick(int position){
        Intent intent=new Intent(SearchActivity.this,DoctorProfileActivity.class);
        // The position indexes mResultsList, and the doctor's id is passed to
        // DoctorProfileActivity as "DoctorId".
        intent.putExtra("DoctorId",mResultsList.get(position).getId());
        startActivity(intent);
    }

}
