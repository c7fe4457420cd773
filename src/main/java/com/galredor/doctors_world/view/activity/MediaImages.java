/*
 * Shows a full-screen image gallery: a JSON list of image Data items from the "ImageArray" extra
 * feeds both a swipeable ViewPager and a horizontal thumbnail RecyclerView, and the pager opens at
 * the "ImagePos" index. attachBaseContext runs first and creates the PrefsManger. That PrefsManger
 * supplies the language used to wrap the context's locale, and onCreate later reads the same
 * language to decide whether to animate the back arrow. If parsing fails, the error is only logged
 * and both views show an empty list.
 */
package com.galredor.doctors_world.view.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galredor.doctors_world.App;
import com.galredor.doctors_world.MainActivity;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.response.DoctorImages.Data;
import com.galredor.doctors_world.services.LocaleHelper;
import com.galredor.doctors_world.services.PrefsManger;
import com.galredor.doctors_world.view.adapter.ItemsImagesRvAdapter;
import com.galredor.doctors_world.view.adapter.SlidingMediaImagesAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MediaImages extends AppCompatActivity {

    private ViewPager mSliderVP;
    private RecyclerView mImageRv;
    private ItemsImagesRvAdapter mMediaImagesRvAdapter;
    private Data mImage;
    private static int NUM_PAGES = 0;
    private static int CURRENT = 0;
    private List<Data> mGalleryImagesList;
    private int mPos;
    private PrefsManger mPrefsManger;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Stored in a field because attachBaseContext runs before onCreate, which reuses this
        // instance for its language check.
        mPrefsManger = new PrefsManger(newBase);
        super.attachBaseContext(LocaleHelper.wrap(newBase, mPrefsManger.getLang()));
    }

    @TargetApi(17)
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Replaces the incoming override with the base context's configuration, which carries the
        // locale set in attachBaseContext, and puts back only the incoming uiMode so night-mode
        // flags survive while the chosen language is kept.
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
        setContentView(R.layout.fragment_images);
        // Starts as an empty list, so the adapters never get null when there is no "ImageArray"
        // extra or parsing throws before the assignment finishes.
        mGalleryImagesList = new ArrayList<>();

        try {
            if (getIntent().hasExtra("ImageArray")) {
                String json = getIntent().getExtras().getString("ImageArray");
                Type type = new TypeToken<List<Data>>() {
                }.getType();
                Gson gson = new Gson();
                // Gson needs the TypeToken's generic Type to build a List of Data; a plain
                // List.class would lose the element type.
                mGalleryImagesList = gson.fromJson(json, type);
            }
            // getInt returns 0 when "ImagePos" is absent, so the gallery then opens on the first
            // image; if anything above throws, mPos also stays 0.
            mPos = getIntent().getExtras().getInt("ImagePos");
        } catch (Exception e) {
            Log.e("MediaImagesCatch",""+ e.getMessage());
        }

        mImageRv = (RecyclerView) findViewById(R.id.Profile_ImagesRv);
        ImageView mImagesBackIv = (ImageView) findViewById(R.id.ImagesBackIv);
        mSliderVP = (ViewPager) findViewById(R.id.MediaImages_viewPager);
        TextView mImagesTV = (TextView) findViewById(R.id.Images_title);

        // Only for the "ar" language the back icon gets the rotation animation, repeated without
        // end.
        if (mPrefsManger.getLang().equals("ar")) {
            Animation rotation = AnimationUtils.loadAnimation(this, R.anim.rotation);
            rotation.setRepeatCount(Animation.INFINITE);
            mImagesBackIv.startAnimation(rotation);
        }

        // Tints the back icon white.
        mImagesBackIv.setColorFilter(Color.parseColor("#ffffff"));

        mImagesTV.setTypeface(App.mRalewayRegular);

        mImagesBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setupVP();


    }

    private void setupVP() {

        // The pager and the thumbnail strip are built from the same list instance, so item i in
        // one matches item i in the other.
        mSliderVP.setAdapter(new SlidingMediaImagesAdapter(this, mGalleryImagesList));
        mMediaImagesRvAdapter = new ItemsImagesRvAdapter(this, mGalleryImagesList);
        mImageRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mImageRv.setAdapter(mMediaImagesRvAdapter);
        // NUM_PAGES is a static field, so its value is shared by every instance of this activity
        // and holds the size of the most recently opened gallery.
        NUM_PAGES = mGalleryImagesList.size();
        final Runnable Update = new Runnable() {
            public void run() {
                if (CURRENT == NUM_PAGES) {
                    CURRENT = 0;
                }
                mSliderVP.setCurrentItem(CURRENT++, true);
            }
        };

        // ViewPager clamps the index to the adapter's range, so a position past the end shows the
        // last image.
        mSliderVP.setCurrentItem(mPos);
    }
}
