/*
 * Shows a help or about page fetched from the server in the user's saved language.
 * attachBaseContext wraps the base context with that language before onCreate runs, and
 * applyOverrideConfiguration keeps that wrapped configuration. onCreate builds the API client. It
 * then calls initializeViews, which binds the views and ends by calling getHelpInfo. getHelpInfo
 * shows a spinner, requests the content asynchronously and fills the image, title and plain-text
 * body from the response.
 */
package com.galredor.doctors_world.view.activity.More;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galredor.doctors_world.App;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.apiHandler.BaseApi;
import com.galredor.doctors_world.model.apiHandler.BaseApiHandler;
import com.galredor.doctors_world.model.response.Help.GetHelp;
import com.galredor.doctors_world.services.LocaleHelper;
import com.galredor.doctors_world.services.PrefsManger;
import com.galredor.doctors_world.services.Utils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AboutActivity extends AppCompatActivity {

    private ImageView mBackIv , mImageIv;
    private TextView mTitleTv , mDescTv , mHelpTitleTv;
    /**
     * Created in attachBaseContext, which runs before onCreate, so it is already set when the
     * views and the request read the language.
     */
    private PrefsManger mPrefsManger;
    private BaseApi mServiceApi;
    private LinearLayout mSpinKitLayout;

    // Keep the locale-wrapped base configuration, taking only the ui mode from the override
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            // setTo overwrites every field, uiMode included, which is why uiMode is read first and
            // written back after the copy.
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        mPrefsManger = new PrefsManger(newBase);
        super.attachBaseContext(LocaleHelper.wrap(newBase,mPrefsManger.getLang()));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Built before initializeViews, because initializeViews ends by calling getHelpInfo, which
        // needs this client.
        mServiceApi = BaseApiHandler.setupBaseApi().create(BaseApi.class);
        initializeViews();
    }

    private void initializeViews() {
        mSpinKitLayout = findViewById(R.id.spinKit_layout);
        // Stays hidden until a request is in flight; getHelpInfo shows it and onResponse hides it.
        mSpinKitLayout.setVisibility(View.GONE);

        mHelpTitleTv = findViewById(R.id.tv_Help_title);
        mHelpTitleTv.setTypeface(App.mRalewayRegular);

        mTitleTv = findViewById(R.id.Help_title);
        mTitleTv.setTypeface(App.mRalewayRegular);

        mDescTv = findViewById(R.id.Help_Desc);
        mDescTv.setTypeface(App.mRalewayRegular);

        mImageIv = findViewById(R.id.img_Help_Image);

        mBackIv = findViewById(R.id.img_Help_Back);
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Only the exact value "ar" starts the endless rotation on the back arrow; a repeat count
        // of INFINITE makes it repeat until the view is cleared.
        if (mPrefsManger.getLang().equals("ar")) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotation);
            animation.setRepeatCount(Animation.INFINITE);
            mBackIv.startAnimation(animation);
        }
        getHelpInfo();
    }

    public void getHelpInfo(){
        // With no connection, no request is made and only the offline toast appears. Otherwise the
        // spinner is shown and enqueue returns at once, with the outcome delivered later to
        // onResponse or onFailure.
        if (Utils.isConnectionOn(this)) {
            mSpinKitLayout.setVisibility(View.VISIBLE);
            Call<GetHelp> call = mServiceApi.GetHelp(mPrefsManger.getLang());
            call.enqueue(new Callback<GetHelp>() {
                @Override
                public void onResponse(Call<GetHelp> call, Response<GetHelp> response) {
                    // Hidden for every HTTP response, successful or not, before the body is
                    // examined.
                    mSpinKitLayout.setVisibility(View.GONE);
                    if (response.isSuccessful()){
                        try {
                            GetHelp help = response.body();
                            // A null image hides the image view; any other value goes to
                            // Utils.loadImage together with the placeholder drawable.
                            if (help.getData().getImage() == null) {
                                mImageIv.setVisibility(View.GONE);
                            } else {
                                Utils.loadImage(help.getData().getImage(), mImageIv, R.drawable.place_holder);
                            }
                            // A null title or body leaves the layout's own text in place.
                            if (help.getData().getTitle() != null) {
                                mTitleTv.setText(help.getData().getTitle());
                            }
                            if (help.getData().getBody() != null) {
                                // The body is HTML. Jsoup parses it, and text() keeps only the
                                // text with whitespace collapsed, so "<p>Hi <b>you</b></p>"
                                // becomes "Hi you".
                                Document doc = Jsoup.parse(help.getData().getBody());
                                String text = doc.text();
                                mDescTv.setText(text);
                            }
                        }catch (Exception e){
                            // A null body or data object throws inside the try. The exception is
                            // only logged, and the views keep whatever had been set before it.
                            Log.e("GetHelp Ex / ", ""+e.getMessage());
                        }
                    }else {
                        // Non-2xx status codes land here and show the server-failure toast.
                        Utils.makeAToast(AboutActivity.this , getResources().getString(R.string.server_data_failed));
                    }
                }

                @Override
                public void onFailure(Call<GetHelp> call, Throwable t) {
                    // Reached on network or conversion errors, when no usable response was
                    // received.
                    Log.e("GetHelp Fail / ", ""+t.getMessage());
                    Utils.makeAToast(AboutActivity.this , getResources().getString(R.string.server_data_failed));
                }
            });
        }else {
            Utils.makeAToast(this  ,getResources().getString(R.string.connection_offline));
        }
    }
}
