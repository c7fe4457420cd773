/*
 * Runs the login screen, which offers four ways in: email and password, Facebook, Google, or
 * guest. Email login is checked field by field in sendValidation and then posted by sendLogin.
 * Facebook login registers a callback, reads the user's profile through a Graph "me" request and
 * passes the Facebook access token to sendToken. Google sign-in comes back through
 * onActivityResult with a server auth code; getAccessToken trades that code for a Google access
 * token, which it then passes to sendToken. Each successful backend login stores the login flags
 * and a token string in PrefsManger, then moves to the next screen.
 */
package com.galredor.doctors_world.view.activity.Intro;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.galredor.doctors_world.App;
import com.galredor.doctors_world.MainActivity;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.apiHandler.BaseApi;
import com.galredor.doctors_world.model.apiHandler.BaseApiHandler;
import com.galredor.doctors_world.model.apiHandler.GoogleApiHandler;
import com.galredor.doctors_world.model.response.GoogleToken;
import com.galredor.doctors_world.model.response.LoginResponse.LoginResponse;
import com.galredor.doctors_world.model.response.LoginSocial.LoginSocial;
import com.galredor.doctors_world.services.LocaleHelper;
import com.galredor.doctors_world.services.PrefsManger;
import com.galredor.doctors_world.services.Utils;

import java.util.Arrays;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A single click listener serves every tappable view. The Google client, the Facebook callback
 * manager and the token fields are shared between the asynchronous callbacks below.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    //Defines
    private LinearLayout mFbLinear, mGmailLinear, mSpinKitLayout;
    private TextView mLogInTv, mForgetPassTv, mSignUpTv, mOrTv, mAccTv
            , mEmailErrorTv, mPassErrorTv, mGuestTv;
    private EditText mEmailTv, mPassTv;

    private GoogleApiClient mGoogleApiClient;
    private GoogleSignInOptions mGoogleSignInOptions;
    /**
     * Request code for the Google sign-in intent; onActivityResult uses it to tell Google results
     * apart from Facebook ones.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * Stays null until the first Facebook tap. onActivityResult checks for null before forwarding
     * results to it.
     */
    private CallbackManager mCallbackManager;
    /**
     * Kept in a field so the Graph callback can later read the token that came with the login
     * result.
     */
    private AccessToken mAccessToken;
    /**
     * Filled from the Facebook Graph response. Only the access token goes to the backend.
     */
    String username, email, profilePicUrl, Gender;
    //Prefs
    private PrefsManger mPrefsManger;
    //Objects
    private BaseApi mServiceApi;

    /**
     * setTo overwrites every field, including uiMode, so uiMode is saved first and put back
     * afterwards. The rest of the override then matches the resources of the context set up in
     * attachBaseContext.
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
    protected void attachBaseContext(Context newBase) {
        // Created here because attachBaseContext runs before onCreate and the saved language is
        // needed to wrap the context. The same instance is reused for every later prefs read and
        // write.
        mPrefsManger = new PrefsManger(newBase);
        super.attachBaseContext(LocaleHelper.wrap(newBase, mPrefsManger.getLang()));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app id is set before sdkInitialize, and both happen before any LoginManager call in
        // loginWithFacebook.
        FacebookSdk.setApplicationId(getResources().getString(R.string.face_id));
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_login);
        // Retrofit service for the app's own backend. The Google token exchange in getAccessToken
        // builds a separate service from GoogleApiHandler.
        mServiceApi = BaseApiHandler.setupBaseApi().create(BaseApi.class);


        initializeViews();
    }
    private void initializeViews() {

        // requestServerAuthCode makes the sign-in account carry a server auth code.
        // onActivityResult reads that code and getAccessToken exchanges it.
        mGoogleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .requestServerAuthCode(App.CLIENT_ID)
                .build();

        // enableAutoManage ties the client's connection to this activity's lifecycle. A failed
        // connection only shows a toast and logs the error message.
        mGoogleApiClient = new GoogleApiClient.Builder(this).enableAutoManage(this,
                new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult connectionResult) {
                        Toast.makeText(LoginActivity.this,
                                getResources().getString(R.string.googleFailed), Toast.LENGTH_LONG).show();
                        Log.e("GooglePlusError", "" + connectionResult.getErrorMessage());
                    }
                })
                .addApi(Auth.GOOGLE_SIGN_IN_API, mGoogleSignInOptions)
                .build();


        mSpinKitLayout = findViewById(R.id.spinKit_layout);

        // Hidden until a request starts. Every request callback below hides it again, whether the
        // request succeeded or failed.
        mSpinKitLayout.setVisibility(View.GONE);

        mFbLinear = findViewById(R.id.Login_FbLinear);
        mFbLinear.setOnClickListener(this);

        mGmailLinear = findViewById(R.id.Login_GmailLinear);
        mGmailLinear.setOnClickListener(this);

        mLogInTv = findViewById(R.id.Login_SignInTv);
        mLogInTv.setTypeface(App.mRalewayRegular);
        mLogInTv.setOnClickListener(this);

        mForgetPassTv = findViewById(R.id.Login_ForgetTv);
        mForgetPassTv.setTypeface(App.mRalewayRegular);
        mForgetPassTv.setOnClickListener(this);

        mSignUpTv = findViewById(R.id.Login_SingUpTv);
        mSignUpTv.setTypeface(App.mRalewayRegular);
        mSignUpTv.setOnClickListener(this);

        mEmailTv = findViewById(R.id.Login_MailTv);
        mEmailTv.setTypeface(App.mRalewayRegular);

        mPassTv = findViewById(R.id.Login_PassTv);
        mPassTv.setTypeface(App.mRalewayRegular);

        mOrTv = findViewById(R.id.Login_OrTv);
        mOrTv.setTypeface(App.mRalewayRegular);

        mAccTv = findViewById(R.id.Login_AccTv);
        mAccTv.setTypeface(App.mRalewayRegular);

        mEmailErrorTv = findViewById(R.id.Login_Mail_errorTxt);
        mEmailErrorTv.setTypeface(App.mRalewayRegular);

        mPassErrorTv = findViewById(R.id.Login_Pass_errorTxt);
        mPassErrorTv.setTypeface(App.mRalewayRegular);

        mGuestTv = findViewById(R.id.Login_GuestTv);
        mGuestTv.setTypeface(App.mRalewayRegular);
        mGuestTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            //Move With screens
            case R.id.Login_SingUpTv:
                //Go to Register screen
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                // Register replaces this screen. Forget-password below does not finish, so Back
                // returns here.
                finish();
                break;
            case R.id.Login_ForgetTv:
                //Go to ForgetPassword screen
                startActivity(new Intent(LoginActivity.this, ForgetPassActivity.class));
                break;
            case R.id.Login_GuestTv:
                //Go to MainActivity
                mPrefsManger.setUserLogin(false);
                mPrefsManger.setWelcome(true);
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                finish();
                break;

            //Login with Social account
            case R.id.Login_FbLinear:
                //Login with facebook
                loginWithFacebook();
                break;
            case R.id.Login_GmailLinear:
                //Login With Gmail
                getGooglePlusProfileData();
                break;

            //Send Login
            case R.id.Login_SignInTv:
                sendValidation();
                break;
        }
    }
    private void getGooglePlusProfileData() {
        // The result of this intent returns to onActivityResult under RC_SIGN_IN.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }
    private void loginWithFacebook() {
        // A new CallbackManager is created and registered on the LoginManager singleton on each
        // tap. onActivityResult forwards Facebook results to whichever one was created last.
        mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(final LoginResult loginResult) {
                mAccessToken = loginResult.getAccessToken();
                // The Graph "me" request asks for the fields set in the Bundle below and runs
                // asynchronously after the Facebook login succeeds.
                GraphRequest request = GraphRequest.newMeRequest(mAccessToken, new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject jsonObject, GraphResponse graphResponse) {
                        try {
                            username = jsonObject.optString("name");
                            email = jsonObject.optString("email");
                            // Unlike the optString reads, which give an empty string when a key is
                            // missing, these getters throw if there is no picture data. The catch
                            // then shows the Facebook failure alert and sendToken is never called.
                            profilePicUrl = jsonObject.getJSONObject("picture").getJSONObject("data").getString("url");
                            Gender = jsonObject.optString("gender");

                            // Only the provider name and the raw Facebook token go to the backend.
                            // The message is the text sendToken shows when the backend call fails.
                            sendToken("facebook", mAccessToken.getToken(), getResources().getString(R.string.facebookFailed));

                        } catch (Exception e) {
                            Utils.showAlertCustomMsg(LoginActivity.this,
                                    getResources().getString(R.string.facebookFailed));
                            Log.e("Face", "" + e.getMessage());
                        }
                    }
                });
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,name,email,birthday,gender,picture");
                request.setParameters(parameters);
                request.executeAsync();

            }

            @Override
            public void onCancel() {
                Log.e("Face", "Cancelled");
            }

            @Override
            public void onError(FacebookException error) {
                Utils.showAlertCustomMsg(LoginActivity.this,
                        getResources().getString(R.string.facebookFailed));
                Log.e("FacebookException", "" + error.getMessage());
            }
        });
        // Starts the Facebook login. Its result comes back through onActivityResult, which hands
        // it to mCallbackManager.
        LoginManager.getInstance().logInWithReadPermissions(LoginActivity.this, Arrays.asList("public_profile", "email"));
    }

    /**
     * Posts a social provider token ("facebook" or "google") to the backend. message is the
     * failure text shown on a non-2xx response or a network failure.
     */
    private void sendToken(String provider ,String token , String message){
        if (Utils.isConnectionOn(LoginActivity.this)){
            mSpinKitLayout.setVisibility(View.VISIBLE);
            // The request carries the saved language, the provider token and the provider name.
            mServiceApi.getLoginSocial(mPrefsManger.getLang(), token, provider).enqueue(new Callback<LoginSocial>() {
                @Override
                public void onResponse(Call<LoginSocial> call, Response<LoginSocial> response) {
                    mSpinKitLayout.setVisibility(View.GONE);
                    if (response.isSuccessful()){
                        try {
                            LoginSocial model = response.body();
                            // The body's own code decides the outcome. Any code other than 200
                            // leaves the screen as it is, with no message.
                            if (model.getCode() == 200) {
                                mPrefsManger.setUserLogin(true);
                                mPrefsManger.setWelcome(true);
                                // Stored as token type, a space, then the access token. For
                                // example, type "Bearer" and token "abc" give "Bearer abc".
                                mPrefsManger.setUserToken(model.getData().getUserToken().getTokenType()
                                        .concat(" ").concat(model.getData().getUserToken().getAccessToken()));

                                // process_type 0 opens the main screen and 1 opens
                                // SuccessRegisterActivity. Any other value saves the login but
                                // stays on this screen.
                                if (model.getData().getUserToken().getProcess_type() == 0){
                                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    finish();
                                }else if (model.getData().getUserToken().getProcess_type() == 1) {
                                    Intent intent = new Intent(LoginActivity.this, SuccessRegisterActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }

                        }catch (Exception e){
                            // Failures such as a null body or missing data are only logged; the
                            // spinner is already hidden.
                            Log.e("LoginSocial Ex / ",""+ e.getMessage());
                        }
                    }else {
                        // A non-2xx HTTP status shows the provider-specific failure text passed
                        // in.
                        Utils.makeAToast(LoginActivity.this, message);
                    }
                }

                @Override
                public void onFailure(Call<LoginSocial> call, Throwable t) {
                    mSpinKitLayout.setVisibility(View.GONE);
                    Log.e("LoginSocial Fail / ",""+ t.getMessage());
                    Utils.makeAToast(LoginActivity.this, message);
                }
            });
        }else {
            Utils.makeAToast(LoginActivity.this,
                    getResources().getString(R.string.connection_offline));
        }
    }

    //Send Data
    private void sendValidation() {
        // Checks run in this order: email empty, email format, password empty, password rule. The
        // first failure shows its error and returns, so only one field error is visible at a time.
        // A passing field hides any earlier error.
        if (TextUtils.isEmpty(mEmailTv.getText().toString())){
            mEmailErrorTv.setVisibility(View.VISIBLE);
            mEmailErrorTv.setText(getResources().getString(R.string.valid_email));
            return;
        }else {
            mEmailErrorTv.setVisibility(View.GONE);
            if (!Utils.isValidEmail(mEmailTv.getText().toString())) {
                mEmailErrorTv.setVisibility(View.VISIBLE);
                mEmailErrorTv.setText(getResources().getString(R.string.email_wrong_valid_title));
                return;
            } else {
                mEmailErrorTv.setVisibility(View.GONE);
            }
        }
        if (TextUtils.isEmpty(mPassTv.getText().toString())){
            mPassErrorTv.setVisibility(View.VISIBLE);
            mPassErrorTv.setText(getResources().getString(R.string.required_item));
            return;
        }else {
            mPassErrorTv.setVisibility(View.GONE);
            // The rule is checked against the trimmed password, while sendLogin sends the text
            // exactly as typed.
            if (!Utils.isValidPw(mPassTv.getText().toString().trim())) {
                mPassErrorTv.setVisibility(View.VISIBLE);
                mPassErrorTv.setText(getResources().getString(R.string.pw_validation));
                return;
            } else {
                mPassErrorTv.setVisibility(View.GONE);
            }
        }

        sendLogin();
    }
    private void sendLogin() {
        if (Utils.isConnectionOn(LoginActivity.this)){
            mSpinKitLayout.setVisibility(View.VISIBLE);
            // The saved language, the email and the password are posted as typed.
            mServiceApi.getLoginResponse(mPrefsManger.getLang(),
                    mEmailTv.getText().toString(), mPassTv.getText().toString()).enqueue(new Callback<LoginResponse>() {
                @Override
                public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                    mSpinKitLayout.setVisibility(View.GONE);
                    if (response.isSuccessful()){
                        try {
                            LoginResponse model = response.body();
                            if (model.getCode() == 200){
                                mPrefsManger.setUserLogin(true);
                                mPrefsManger.setWelcome(true);
                                mPrefsManger.setUserToken(model.getData().getUserToken().getTokenType()
                                        .concat(" ").concat(model.getData().getUserToken().getAccessToken()));

                                // Here 0 sends the user to SuccessRegisterActivity and 1 to the
                                // main screen, the opposite order from process_type in sendToken.
                                // Other values stay on this screen.
                                if (model.getData().getCompleteProfile() == 0){
                                    Intent intent = new Intent(LoginActivity.this,SuccessRegisterActivity.class);
                                    startActivity(intent);
                                    finish();
                                }else if (model.getData().getCompleteProfile() == 1){
                                    Intent intent = new Intent(LoginActivity.this,MainActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }else if (model.getCode() == 400){
                                Utils.makeAToast(LoginActivity.this,
                                        getResources().getString(R.string.login_wrong_data));
                            }
                        }catch (Exception e){
                            Log.e("LoginResponse Ex / ",""+ e.getMessage());
                        }
                    }else {
                        // A non-2xx HTTP status shows the same wrong-credentials message as a body
                        // code of 400.
                        Utils.makeAToast(LoginActivity.this,
                                getResources().getString(R.string.login_wrong_data));
                    }
                }

                @Override
                public void onFailure(Call<LoginResponse> call, Throwable t) {
                    mSpinKitLayout.setVisibility(View.GONE);
                    Log.e("LoginResponse Fail / ",""+ t.getMessage());
                    // A transport failure, such as no response at all, shows a general server
                    // failure message instead.
                    Utils.makeAToast(LoginActivity.this,
                            getResources().getString(R.string.server_data_failed));
                }
            });
        }else {
            Utils.makeAToast(LoginActivity.this,
                    getResources().getString(R.string.connection_offline));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK reach neither branch. A cancelled Google sign-in shows no
        // toast, and the Facebook callback is not invoked for it.
        if (resultCode == RESULT_OK){
            // Google's result (RC_SIGN_IN) goes to the Google branch below even after a Facebook
            // try; every other OK result goes to Facebook's callback manager.
            if (mCallbackManager != null && requestCode != RC_SIGN_IN) {
                mCallbackManager.onActivityResult(requestCode, resultCode, data);

            } else {
                if (requestCode == RC_SIGN_IN) {
                    // Parses the sign-in intent returned for RC_SIGN_IN. A result that is OK but
                    // not successful shows the Google failure toast.
                    GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                    if (result.isSuccess()) {
                        // The server auth code requested in initializeViews is passed on for
                        // exchange.
                        getAccessToken(result.getSignInAccount().getServerAuthCode());
                    } else {
                        Toast.makeText(LoginActivity.this,
                                getResources().getString(R.string.googleFailed), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }
    /**
     * Calls the Google token service with grant type "authorization_code", the app's client id and
     * secret, an empty fourth argument and the auth code. The resulting access token is then sent
     * to the backend through sendToken.
     */
    private void getAccessToken(String code ){
        if (Utils.isConnectionOn(LoginActivity.this)) {
            mSpinKitLayout.setVisibility(View.VISIBLE);
            GoogleApiHandler.setupBaseApi().create(BaseApi.class).getGoogleAccessToken(
                    "authorization_code", App.CLIENT_ID, App.CLIENT_SECRET, "", code).enqueue(new Callback<GoogleToken>() {
                @Override
                public void onResponse(Call<GoogleToken> call, Response<GoogleToken> response) {
                    // The spinner is hidden here; sendToken shows it again for the backend call.
                    mSpinKitLayout.setVisibility(View.GONE);
                    if (response.isSuccessful()){
                        try {
                            GoogleToken model = response.body();

                            // The token Google returned is sent to the backend under provider
                            // "google", with the Google failure text as the error message.
                            sendToken("google", model.getAccessToken(), getResources().getString(R.string.googleFailed));

                        }catch (Exception e){
                            // A null body or a parse failure is only logged, with no toast.
                            Log.e("GoogleToken Ex / ",""+ e.getMessage());
                        }
                    }else {
                        Utils.makeAToast(LoginActivity.this,
                                getResources().getString(R.string.googleFailed));
                    }
                }

                @Override
                public void onFailure(Call<GoogleToken> call, Throwable t) {
                    mSpinKitLayout.setVisibility(View.GONE);
                    Utils.makeAToast(LoginActivity.this,
                            getResources().getString(R.string.googleFailed));
                }
            });
        }else {
            Utils.makeAToast(LoginActivity.this,
                    getResources().getString(R.string.connection_offline));
        }
    }
}
