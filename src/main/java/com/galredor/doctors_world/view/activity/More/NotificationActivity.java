/*
 * Shows the signed-in user's notifications as fetched from the server, or an empty-state text when
 * there are none. attachBaseContext creates mPrefsManger and applies the stored language before
 * onCreate runs. onCreate builds the Retrofit service, binds the views and calls getNotifications.
 * That method's asynchronous callback stores the result in mNotificationList and passes it to
 * setupNotificationsData, which chooses between the RecyclerView and the empty text. A loading
 * layout is shown while a request is in flight and hidden on both response and failure, and the
 * back icon closes the screen.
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galredor.doctors_world.App;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.apiHandler.BaseApi;
import com.galredor.doctors_world.model.apiHandler.BaseApiHandler;
import com.galredor.doctors_world.model.response.NotificationList.Datum;
import com.galredor.doctors_world.model.response.NotificationList.GetNotificationList;
import com.galredor.doctors_world.services.LocaleHelper;
import com.galredor.doctors_world.services.PrefsManger;
import com.galredor.doctors_world.services.Utils;
import com.galredor.doctors_world.view.adapter.NotificationRvAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView mBackIv;
    private TextView mTitle;
    private TextView mEmptyTv;
    /**
     * Created in attachBaseContext, which runs before onCreate, so it is already set when onCreate
     * and getNotifications read the language and token.
     */
    private PrefsManger mPrefsManger;

    private RecyclerView mNotificationRv;

    /**
     * Stays null until a successful response is parsed; after that it holds the server's list, or
     * a new empty list when the response carries no data.
     */
    private List<Datum> mNotificationList;
    private LinearLayout mSpinKitLayout;


    public BaseApi mServiceApi;
    @Override
    protected void attachBaseContext(Context newBase) {
        // The preferences are read from newBase because the activity's own context is not attached
        // yet; the stored language then wraps that context, so resources resolve in that locale.
        mPrefsManger=new PrefsManger(newBase);
        super.attachBaseContext(LocaleHelper.wrap(newBase, mPrefsManger.getLang()));
    }
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Copies the configuration of the context wrapped in attachBaseContext over the override
        // and keeps only the override's uiMode, so the override does not replace the chosen
        // locale; a null override is passed on unchanged.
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
        setContentView(R.layout.activity_notification);
        // Must be created before getNotifications at the end of onCreate, which uses it at once.
        mServiceApi = BaseApiHandler.setupBaseApi().create(BaseApi.class);

        mSpinKitLayout = findViewById(R.id.spinKit_layout);
        // Hidden at start; getNotifications shows it only while a request runs.
        mSpinKitLayout.setVisibility(View.GONE);
        mBackIv=findViewById(R.id.Notification_backIv);
        mBackIv.setOnClickListener(this);
        mTitle=findViewById(R.id.tv_Notification_title);
        mTitle.setTypeface(App.mRalewayRegular);
        mEmptyTv=findViewById(R.id.EmptyNotiTv);
        mEmptyTv.setTypeface(App.mRalewayRegular);

        mNotificationRv=findViewById(R.id.NotificationRv);
        // When the stored language is "ar" (Arabic), the back icon runs R.anim.rotation, repeated
        // indefinitely.
        if (mPrefsManger.getLang().equals("ar")){
            Animation rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotation);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            mBackIv.startAnimation(rotateAnimation);
        }
        getNotifications();


    }

    @Override
    public void onClick(View v) {
        // Only the back icon is handled; clicks from any other view do nothing.
        switch (v.getId()){

            case R.id.Notification_backIv:
                finish();
                break;
        }

    }

    /**
     * Offline, it only shows a toast: no request is made, mNotificationList stays as it was and
     * neither the list nor the empty text is updated. Online, it shows the loader and enqueues the
     * call with the stored language and user token; the result arrives later in the callback.
     */
    public void getNotifications(){
        if (Utils.isConnectionOn(this)) {

            mSpinKitLayout.setVisibility(View.VISIBLE);
            mServiceApi.GetNotificationList(mPrefsManger.getLang(), mPrefsManger.getUserToken())
                    .enqueue(new Callback<GetNotificationList>() {
                        @Override
                        public void onResponse(Call<GetNotificationList> call, Response<GetNotificationList> response) {
                            mSpinKitLayout.setVisibility(View.GONE);
                            // A non-2xx HTTP status shows the failure toast and leaves the list
                            // and views untouched.
                            if (response.isSuccessful()) {

                                try {
                                    // A successful response can still have a null body; getData()
                                    // then throws, and the inner catch only logs it, so the screen
                                    // keeps its previous state.
                                    GetNotificationList mNotificationResponse = response.body();

                                        try {

                                            // Null data becomes an empty list, so
                                            // setupNotificationsData shows the empty-state text
                                            // instead of leaving the screen blank.
                                            if (mNotificationResponse.getData() != null) {
                                                mNotificationList = mNotificationResponse.getData();
                                                setupNotificationsData();
                                            } else {
                                                mNotificationList = new ArrayList<>();
                                                setupNotificationsData();
                                            }
                                        } catch (Exception e) {
                                            Log.e("mNotificationList", "" + e.getMessage());
                                        }



                                } catch (Exception e) {
                                    Log.e("GetNotification", "" + e.getMessage());
                                }

                            } else {

                                Utils.makeAToast(NotificationActivity.this, getResources().getString(R.string.server_data_failed));
                            }
                        }

                        @Override
                        public void onFailure(Call<GetNotificationList> call, Throwable t) {
                            // The loader is hidden on network failure as well, so it never stays
                            // visible after a finished call.
                            mSpinKitLayout.setVisibility(View.GONE);
                            Log.e("GetNotification fail", "" + t.getMessage());
                            Utils.makeAToast(NotificationActivity.this, getResources().getString(R.string.server_data_failed));
                        }
                    });
        } else {

            Utils.makeAToast(NotificationActivity.this, getResources().getString(R.string.connection_offline));
        }
    }
    /**
     * A non-empty list shows the RecyclerView with a vertical, non-reversed LinearLayoutManager
     * and a new adapter over the same list object; a null or size-0 list shows the empty text and
     * hides the RecyclerView. Each call builds a new layout manager and adapter.
     */
    public void setupNotificationsData(){
        if (mNotificationList != null && mNotificationList.size() != 0) {
            mEmptyTv.setVisibility(View.GONE);
            mNotificationRv.setVisibility(View.VISIBLE);
            mNotificationRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            NotificationRvAdapter mNotificationAdapter = new NotificationRvAdapter(this, mNotificationList);
            mNotificationRv.setAdapter(mNotificationAdapter);
            // Tells RecyclerView that its own size does not depend on the adapter's contents.
            mNotificationRv.setHasFixedSize(true);
            mNotificationRv.setItemAnimator(new DefaultItemAnimator());


        } else {

            mEmptyTv.setVisibility(View.VISIBLE);
            mNotificationRv.setVisibility(View.GONE);
        }
    }

}
