/*
 * Shows an external sign-up web page inside the activity. attachBaseContext first wraps the base
 * context with the saved language. onCreate then binds the views, shows a blocking progress dialog
 * and calls setupWebView. setupWebView enables JavaScript, starts loading the page and registers a
 * WebViewClient whose onPageFinished closes the dialog.
 */
package com.galredor.doctors_world.view.activity.More;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galredor.doctors_world.App;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.services.LocaleHelper;
import com.galredor.doctors_world.services.PrefsManger;

public class JoinActivity extends AppCompatActivity {

    private ImageView mBackIv ;
    private TextView mTitleTv;
    private PrefsManger mPrefsManger;
    private ProgressDialog mProgressDialog;
    private WebView webView;

    @Override
    protected void attachBaseContext(Context newBase) {
        // attachBaseContext runs before onCreate, so this is already set when onCreate checks the
        // language.
        mPrefsManger =new PrefsManger(newBase);
        super.attachBaseContext(LocaleHelper.wrap(newBase,mPrefsManger.getLang()));
    }
    // Keep the locale-wrapped base configuration, taking only the ui mode from the override
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            // setTo also copies uiMode, so the override's value is kept aside and put back
            // afterwards.
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join);
        mTitleTv = findViewById(R.id.tv_WebView_title);
        webView = findViewById(R.id.WebView);
        mBackIv = findViewById(R.id.img_WebView_Back);
        // Only the exact value "ar" starts an endlessly repeating rotation on the back arrow.
        if (mPrefsManger.getLang().equals("ar")) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotation);
            animation.setRepeatCount(Animation.INFINITE);
            mBackIv.startAnimation(animation);
        }
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getResources().getString(R.string.wait));
        mProgressDialog.setIndeterminate(true);
        // Not cancelable, so back presses and outside touches don't close it; in this code only
        // onPageFinished dismisses it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();

        mTitleTv.setTypeface(App.mRalewayRegular);
        // Tints the back arrow white.
        mBackIv.setColorFilter(Color.parseColor("#ffffff"));
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onBackPressed leaves the activity rather than stepping back through the web
                // page's own history.
                onBackPressed();
            }
        });

        setupWebView();
    }

    private void setupWebView() {
        try {
            webView.getSettings().setLoadsImagesAutomatically(true);
            // JavaScript is enabled so scripted pages run, and images load automatically.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            // loadUrl only starts the load. The client below is set straight after on the same
            // thread, so it still receives this page's finish event.
            webView.loadUrl( "https://join.clinic-portal.example/");
            // Once a WebViewClient is set, links followed inside the page load in this WebView
            // instead of opening another app.
            webView.setWebViewClient(new WebViewClient(){
                @Override
                public void onPageFinished(WebView view, String url) {
                    // dismiss() detaches the dialog from this activity; onPageFinished can fire
                    // more than once, for example on redirects, and a second dismiss does nothing.
                    mProgressDialog.dismiss();
                    super.onPageFinished(view, url);
                }
            });
        }catch (Exception e){
            // Any exception during setup is only logged.
            Log.e("WebView Ex / ", ""+ e.getMessage());
        }
    }
}
