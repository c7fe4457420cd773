/*
 * Lists a hospital's doctors, which arrive as a JSON string in the "HospitalDoctorsList" intent
 * extra and are read back with Gson into mDoctorList. The screen uses the saved language in the
 * same way as the doctor profile screen. Tapping a row opens DoctorProfileActivity with that
 * doctor's id.
 */
package com.galredor.doctors_world.view.activity.update;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galredor.doctors_world.App;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.response.hospitalProfile.Doctor;
import com.galredor.doctors_world.services.LocaleHelper;
import com.galredor.doctors_world.services.PrefsManger;
import com.galredor.doctors_world.services.RecyclerItemClickListener;
import com.galredor.doctors_world.view.adapter.update.DoctorsRvAdapter;

import java.lang.reflect.Type;
import java.util.List;

public class HospitalDoctorListActivity extends AppCompatActivity implements View.OnClickListener {
    private PrefsManger mPrefsManger;
    private List<Doctor> mDoctorList;
    private ImageView mBackIv;
    private TextView mTitleTv;
    private RecyclerView mDoctorsRv;
    private LinearLayout mSpinKitLayout;

    @Override
    protected void attachBaseContext(Context newBase) {
        // attachBaseContext runs before onCreate, so mPrefsManger is ready when initializeViews
        // reads the language.
        mPrefsManger = new PrefsManger(newBase);
        super.attachBaseContext(LocaleHelper.wrap(newBase, mPrefsManger.getLang()));
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Keeps the incoming uiMode and takes every other setting from the locale-wrapped base
        // context.
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_doctor_list);

        if (getIntent().hasExtra("HospitalDoctorsList")) {
            String gsonDoctor = getIntent().getExtras().getString("HospitalDoctorsList");
            // The anonymous TypeToken subclass keeps the generic List<Doctor> type, so Gson can
            // build Doctor objects and not untyped maps.
            Type type = new TypeToken<List<Doctor>>() {
            }.getType();
            // Without the extra, mDoctorList stays null and is handed to the adapter as null.
            mDoctorList = new Gson().fromJson(gsonDoctor, type);
        }
        initializeViews();
    }

    private void initializeViews() {
        mSpinKitLayout = findViewById(R.id.spinKit_layout);
        mSpinKitLayout.setVisibility(View.GONE);

        mBackIv = (ImageView) findViewById(R.id.HospitalDrsList_BackIv);
        mBackIv.setOnClickListener(this);

        mTitleTv = (TextView) findViewById(R.id.HospitalDrsList_TitleTv);
        mTitleTv.setTypeface(App.mRalewayRegular);

        mDoctorsRv = (RecyclerView) findViewById(R.id.HospitalDrsListRv);

        // For Arabic, loads R.anim.rotation onto the back arrow and sets it to repeat
        // indefinitely.
        if (mPrefsManger.getLang().equals("ar")) {
            Animation aniRotate = AnimationUtils.loadAnimation(this, R.anim.rotation);
            aniRotate.setRepeatCount(Animation.INFINITE);
            mBackIv.startAnimation(aniRotate);
        }

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mDoctorsRv.setLayoutManager(linearLayoutManager);

        DoctorsRvAdapter doctorsRvAdapter = new DoctorsRvAdapter(this, mDoctorList);
        mDoctorsRv.setAdapter(doctorsRvAdapter);
        mDoctorsRv.setItemAnimator(new DefaultItemAnimator());
        // Turns off nested scrolling, so the list does not pass its scroll on to a scrolling
        // parent.
        mDoctorsRv.setNestedScrollingEnabled(false);

        mDoctorsRv.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(HospitalDoctorListActivity.this, DoctorProfileActivity.class);
                // The position indexes mDoctorList directly, so the list must match what the
                // adapter shows. DoctorProfileActivity reads this "DoctorId" key with getInt.
                intent.putExtra("DoctorId", mDoctorList.get(position).getId());
                startActivity(intent);
            }
        }));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.HospitalDrsList_BackIv) {
            finish();
        }
    }
}
