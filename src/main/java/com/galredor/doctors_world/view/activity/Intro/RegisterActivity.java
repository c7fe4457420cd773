/*
 * Runs a sign-up screen where a user registers with email, phone and password, or signs in through
 * Facebook or Google. The form path goes from a tap on sign-up to sendValidation, which checks the
 * fields in a fixed order, and then to sendSignUp, which posts them to the backend and opens
 * LoginActivity on success. The Facebook path gets an access token from the SDK, and the Google
 * path exchanges a server auth code for one in getAccessToken; both then reach sendToken, which
 * saves the backend token in PrefsManger and opens the next screen. onActivityResult feeds both
 * providers, which is why mCallbackManager and RC_SIGN_IN must be set before a result comes back.
 * The saved language is applied in attachBaseContext, before any view or string is loaded.
 */
package com.galredor.doctors_world.view.activity.Intro;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.galredor.doctors_world.model.response.CountriesCode.Datum;
import com.galredor.doctors_world.model.response.GoogleToken;
import com.galredor.doctors_world.model.response.LoginSocial.LoginSocial;
import com.galredor.doctors_world.model.response.RegisterResponse.RegisterResponse;
import com.galredor.doctors_world.services.LocaleHelper;
import com.galredor.doctors_world.services.PrefsManger;
import com.galredor.doctors_world.services.Utils;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Listens for clicks on the four tappable views, routed in onClick by view id, and watches text on
 * the phone field only; afterTextChanged still checks which editable fired.
 */
public class RegisterActivity extends AppCompatActivity implements View.OnClickListener, TextWatcher {
    private LinearLayout mFbLinear, mGmailLinear;
    private TextView mLogInTv, mSignUpTv, mOrTv, mAccTv, mPhoneErrorTv, mEmailErrorTv, mPassErrorTv, mConfirmPassErrorTv, mPhoneCode;
    private EditText mEmailTv, mPhoneTv, mPassTv, mConfirmPassTv;
    private PrefsManger mPrefsManger;
    private CallbackManager mCallbackManager;
    /**
     * Request code for the Google sign-in intent; onActivityResult uses it to tell the Google
     * result apart from results it forwards to the Facebook callback manager.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * Kept as a field so the Graph callback, which completes later, can read the token string it
     * sends to the backend.
     */
    private AccessToken mAccessToken;
    /**
     * These profile fields are filled from the Facebook Graph reply in loginWithFacebook, before
     * sendToken is called.
     */
    String username;
    String email, profilePicUrl;
    String Gender;
    private BaseApi mServiceApi;
    private LinearLayout mSpinKitLayout;
    /**
     * Exact length the phone watcher expects; it is also written into the length error message, so
     * changing it updates both.
     */
    private Integer PHONE_COUNT = 9;
    private GoogleSignInOptions mGoogleSignInOptions;
    private List<Datum> mCountryList;
    private Datum mSelectedCountry;
    private String mSelectedCode;
    /**
     * Built with enableAutoManage, so its connection follows this activity's lifecycle;
     * getGooglePlusProfileData needs it to build the sign-in intent.
     */
    private GoogleApiClient mGoogleApiClient;

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Copies the base context's configuration, which already carries the locale set in
        // attachBaseContext, into the override and then restores only the incoming uiMode. The
        // wrapped language therefore survives the override while the override's uiMode is kept. A
        // null override is passed through unchanged.
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // attachBaseContext runs before onCreate, so mPrefsManger is created here to read the
        // saved language; later it also stores the login flags and token.
        mPrefsManger = new PrefsManger(newBase);
        // LocaleHelper.wrap returns a context built for that language, so every string this
        // activity looks up follows the saved choice.
        super.attachBaseContext(LocaleHelper.wrap(newBase, mPrefsManger.getLang()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application id is set before sdkInitialize, and both run before loginWithFacebook
        // uses LoginManager.
        FacebookSdk.setApplicationId(getResources().getString(R.string.face_id));
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_register);
        // One backend service is shared by sendToken and sendSignUp; the Google token exchange
        // builds its own from GoogleApiHandler.
        mServiceApi = BaseApiHandler.setupBaseApi().create(BaseApi.class);
        initializeViews();
    }

    /**
     * Must run after setContentView because it looks up every view by id. requestServerAuthCode
     * makes a successful Google sign-in carry a one-time code, which onActivityResult passes to
     * getAccessToken.
     */
    private void initializeViews() {
        // Login handlers //
        mGoogleSignInOptions = new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .requestServerAuthCode(App.CLIENT_ID)
                .build();
        // If Play services cannot connect, the user gets the Google failure toast and the reason
        // is logged; nothing is retried.
        mGoogleApiClient = new GoogleApiClient.Builder(this).enableAutoManage(RegisterActivity.this, new GoogleApiClient.OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(ConnectionResult connectionResult) {
                Toast.makeText(RegisterActivity.this, getResources().getString(R.string.googleFailed), Toast.LENGTH_LONG).show();
                Log.e("GooglePlusError", "" + connectionResult.getErrorMessage());
            }
        }).addApi(Auth.GOOGLE_SIGN_IN_API, mGoogleSignInOptions).build();

        // Layout SpinKit //
        mSpinKitLayout = (LinearLayout) findViewById(R.id.spinKit_layout);
        // The loading overlay starts hidden; each network call shows it and hides it again in its
        // callbacks.
        mSpinKitLayout.setVisibility(View.GONE);

        mFbLinear = (LinearLayout) findViewById(R.id.Register_FbLinear);
        mFbLinear.setOnClickListener(this);

        mGmailLinear = (LinearLayout) findViewById(R.id.Register_GmailLinear);
        mGmailLinear.setOnClickListener(this);

        mLogInTv = (TextView) findViewById(R.id.Register_SignInTv);
        mLogInTv.setTypeface(App.mRalewayRegular);
        mLogInTv.setOnClickListener(this);

        mSignUpTv = (TextView) findViewById(R.id.Register_SignUpTv);
        mSignUpTv.setTypeface(App.mRalewayRegular);
        mSignUpTv.setOnClickListener(this);

        mEmailTv = (EditText) findViewById(R.id.Register_MailTv);
        mEmailTv.setTypeface(App.mRalewayRegular);

        // Selected Phone with code //
        mPhoneCode = (TextView) findViewById(R.id.Register_CodePhone);
        mPhoneTv = (EditText) findViewById(R.id.Register_PhoneTv);
        mPhoneTv.setTypeface(App.mRalewayRegular);

        // Only the phone field gets the watcher, so afterTextChanged runs on every edit of that
        // field.
        mPhoneTv.addTextChangedListener(this);

        mPassTv = (EditText) findViewById(R.id.Register_PassTv);
        mPassTv.setTypeface(App.mRalewayRegular);

        mConfirmPassTv = (EditText) findViewById(R.id.Register_ConfirmPassTv);
        mConfirmPassTv.setTypeface(App.mRalewayRegular);

        mOrTv = (TextView) findViewById(R.id.Register_OrTv);
        mOrTv.setTypeface(App.mRalewayRegular);

        mAccTv = (TextView) findViewById(R.id.Register_AccTv);
        mAccTv.setTypeface(App.mRalewayRegular);

        /*** Error text view ****/
        mEmailErrorTv = (TextView) findViewById(R.id.Register_Mail_errorTxt);
        mEmailErrorTv.setTypeface(App.mRalewayRegular);

        mPassErrorTv = (TextView) findViewById(R.id.Register_Pass_errorTxt);
        mPassErrorTv.setTypeface(App.mRalewayRegular);

        mPhoneErrorTv = (TextView) findViewById(R.id.Register_Phone_errorTxt);
        mPhoneErrorTv.setTypeface(App.mRalewayRegular);

        mConfirmPassErrorTv = (TextView) findViewById(R.id.Register_ConfirmPass_errorTxt);
        mConfirmPassErrorTv.setTypeface(App.mRalewayRegular);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Register_FbLinear:
                loginWithFacebook();
                break;
            case R.id.Register_GmailLinear:
                getGooglePlusProfileData();
                break;
            case R.id.Register_SignInTv:
                // finish() removes this screen, so pressing back on the login screen does not
                // return here.
                startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                finish();
                break;
            case R.id.Register_SignUpTv:
                // The form is sent only if every check in sendValidation passes.
                sendValidation();
                break;
            default:
                break;
        }


    }

    /**
     * Opens the Google account picker; the outcome arrives in onActivityResult under RC_SIGN_IN.
     */
    private void getGooglePlusProfileData() {
        Intent toLogin = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(toLogin, RC_SIGN_IN);
    }

    /**
     * A new CallbackManager is created and registered on each tap, before
     * logInWithReadPermissions, because onActivityResult forwards the Facebook result to whatever
     * manager mCallbackManager holds when it arrives.
     */
    private void loginWithFacebook() {
        mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                mAccessToken = loginResult.getAccessToken();
                // After the login succeeds, a Graph "me" request runs asynchronously, and the
                // token is sent only when that request completes and its reply parses.
                GraphRequest request = GraphRequest.newMeRequest(mAccessToken, new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        try {
                            username = object.optString("name");
                            email = object.optString("email");
                            // Unlike optString, getJSONObject and getString throw when picture,
                            // data or url is missing; that drops into the catch, which shows the
                            // Facebook error instead of logging in.
                            profilePicUrl = object.getJSONObject("picture").getJSONObject("data").getString("url");
                            Gender = object.optString("gender");
                            // Only the Facebook access token goes to the backend. The third
                            // argument is the toast shown if the backend call fails.
                            sendToken("facebook", mAccessToken.getToken(), getResources().getString(R.string.facebookFailed));
                        } catch (Exception ex) {
                            Utils.showAlertCustomMsg(RegisterActivity.this, getResources().getString(R.string.facebookFailed));
                            Log.e("Face", "" + ex.getMessage());
                        }
                    }
                });

                Bundle parameters = new Bundle();
                // The fields parameter limits the Graph reply to these keys; email is present only
                // when the email permission was granted.
                parameters.putString("fields", "id,name,email,birthday,gender,picture");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                Log.e("Face", "Cancelled");
            }

            @Override
            public void onError(FacebookException exception) {
                Utils.showAlertCustomMsg(RegisterActivity.this, getResources().getString(R.string.facebookFailed));
                Log.e("FacebookException", "" + exception.getMessage());
            }

        });

        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
    }

    /**
     * Shared by both providers: loginType names the provider ("facebook" or "google"), token is
     * that provider's access token, and message is the toast shown on an HTTP error or a network
     * failure.
     */
    private void sendToken(String loginType, String token, String message) {
        // Connectivity is checked first, so no request is made and no overlay appears when
        // offline.
        if (Utils.isConnectionOn(RegisterActivity.this)) {
            mSpinKitLayout.setVisibility(View.VISIBLE);
            mServiceApi.getLoginSocial(mPrefsManger.getLang(), token, loginType).enqueue(new Callback<LoginSocial>() {
                @Override
                public void onResponse(Call<LoginSocial> call, Response<LoginSocial> response) {
                    mSpinKitLayout.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        try {
                            LoginSocial mLoginResponse = response.body();
                            // Only code 200 in the body counts as success. Other codes in a 2xx
                            // reply change nothing on screen, and exceptions such as a null body
                            // or missing data are only logged.
                            if (mLoginResponse.getCode() == 200) {
                                mPrefsManger.setUserLogin(true);
                                mPrefsManger.setWelcome(true);
                                // Stored as the token type and access token joined by one space;
                                // for example "Bearer" and "abc" give "Bearer abc".
                                mPrefsManger.setUserToken(mLoginResponse.getData().getUserToken().getTokenType().concat(" ").concat(mLoginResponse.getData().getUserToken().getAccessToken()));
                                // process_type 0 opens MainActivity and 1 opens
                                // SuccessRegisterActivity. Any other value keeps the saved flags
                                // and token but stays on this screen.
                                if (mLoginResponse.getData().getUserToken().getProcess_type() == 0) {
                                    Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else if (mLoginResponse.getData().getUserToken().getProcess_type() == 1) {
                                    Intent intent = new Intent(RegisterActivity.this, SuccessRegisterActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        } catch (Exception ex) {
                            Log.e("LoginSocial Ex / ", "" + ex.getMessage());
                        }
                    } else {
                        Utils.makeAToast(RegisterActivity.this, message);
                    }
                }

                @Override
                public void onFailure(Call<LoginSocial> call, Throwable t) {
                    mSpinKitLayout.setVisibility(View.GONE);
                    Log.e("LoginSocial Fail / ", "" + t.getMessage());
                    Utils.makeAToast(RegisterActivity.this, message);
                }
            });

        } else {
            Utils.makeAToast(RegisterActivity.this, getResources().getString(R.string.connection_offline));
        }
    }

    /**
     * Runs the same Facebook login and Graph request but only prefills the email field, then
     * clears mCallbackManager and logs out of the SDK.
     */
    private void getFaceBookData() {
        mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        try {
                            object.optString("name");
                            String email = object.optString("email");
                            object.getJSONObject("picture").getJSONObject("data").getString("url");
                            // A blank or missing email is skipped, so text the user already typed
                            // is not overwritten.
                            if (email != null && !email.trim().isEmpty()) {
                                mEmailTv.setText(email);
                            }
                            // With mCallbackManager null, onActivityResult stops forwarding
                            // results to this callback.
                            mCallbackManager = null;
                            LoginManager.getInstance().logOut();
                        } catch (Exception ex) {
                            Utils.showAlertCustomMsg(RegisterActivity.this, getResources().getString(R.string.facebookFailed));
                            Log.e("Face", "" + ex.getMessage());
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
            public void onError(FacebookException exception) {
                Utils.showAlertCustomMsg(RegisterActivity.this, getResources().getString(R.string.facebookFailed));
                Log.e("FacebookException", "" + exception.getMessage());
            }

        });

        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
    }

    /**
     * Checks fields top to bottom and returns at the first failure, so each tap shows at most one
     * new error. Every check that passes hides its field's error view. The order is: email
     * present, email format, phone present, password present, password rule, the two passwords
     * match, confirmation present, confirmation rule.
     */
    private void sendValidation() {
        if (TextUtils.isEmpty(mEmailTv.getText().toString())) {
            mEmailErrorTv.setVisibility(View.VISIBLE);
            mEmailErrorTv.setText(getResources().getString(R.string.valid_email));
            return;
        } else {
            mEmailErrorTv.setVisibility(View.GONE);
            if (!Utils.isValidEmail(mEmailTv.getText().toString())) {
                mEmailErrorTv.setVisibility(View.VISIBLE);
                mEmailErrorTv.setText(getResources().getString(R.string.email_wrong_valid_title));
                return;
            } else {
                mEmailErrorTv.setVisibility(View.GONE);
            }
        }
        // Only presence is checked here. The length and prefix errors set by afterTextChanged are
        // field errors that this method does not read.
        if (TextUtils.isEmpty(mPhoneTv.getText().toString())) {
            mPhoneErrorTv.setVisibility(View.VISIBLE);
            mPhoneErrorTv.setText(getResources().getString(R.string.required_phone));
            return;
        } else {
            mPhoneErrorTv.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(mPassTv.getText().toString())) {
            mPassErrorTv.setVisibility(View.VISIBLE);
            mPassErrorTv.setText(getResources().getString(R.string.required_item));
            return;
        } else {
            mPassErrorTv.setVisibility(View.GONE);
            // Utils.isValidPw is given the trimmed password.
            if (!Utils.isValidPw(mPassTv.getText().toString().trim())) {
                mPassErrorTv.setVisibility(View.VISIBLE);
                mPassErrorTv.setText(getResources().getString(R.string.pw_validation));
                return;
            } else {
                mPassErrorTv.setVisibility(View.GONE);
            }
        }
        // Each side is compared untrimmed against the other side trimmed, so the check passes only
        // when both strings are identical and neither has leading or trailing spaces. For example,
        // "abc1" and "abc1 " fail because "abc1 " does not equal the trimmed "abc1".
        if (!(mPassTv.getText().toString().equals(mConfirmPassTv.getText().toString().trim()) &&
                mConfirmPassTv.getText().toString().equals(mPassTv.getText().toString().trim()))) {
            mConfirmPassErrorTv.setVisibility(View.VISIBLE);
            mConfirmPassErrorTv.setText(getResources().getString(R.string.pw_notMatchValid));
            return;
        } else {
            mConfirmPassErrorTv.setVisibility(View.GONE);
            if (TextUtils.isEmpty(mConfirmPassTv.getText().toString())) {
                mConfirmPassErrorTv.setVisibility(View.VISIBLE);
                mConfirmPassErrorTv.setText(getResources().getString(R.string.required_item));
                return;
            } else {
                mConfirmPassErrorTv.setVisibility(View.GONE);
                if (!Utils.isValidPw(mConfirmPassTv.getText().toString().trim())) {
                    mConfirmPassErrorTv.setVisibility(View.VISIBLE);
                    mConfirmPassErrorTv.setText(getResources().getString(R.string.pw_validation));
                    return;
                } else {
                    mConfirmPassErrorTv.setVisibility(View.GONE);
                }
            }
        }

        sendSignUp();

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs after each edit of the phone field and sets an error on the field without blocking
     * input. If the length differs from PHONE_COUNT, the length message is set; if the text also
     * lacks an allowed two-digit prefix, the prefix message overwrites it. For example,
     * "501234567" passes both checks, "5012" gets the length error and "601234567" gets the prefix
     * error.
     */
    @Override
    public void afterTextChanged(Editable s) {
        try {

            // An empty field is not checked at all.
            if(!mPhoneTv.getText().toString().isEmpty()) {
                if (s == mPhoneTv.getEditableText()) {
                    // The length is measured on the trimmed text, so surrounding spaces do not
                    // count.
                    if (s.toString().trim().length() != PHONE_COUNT)
                        mPhoneTv.setError(getResources().getString(R.string.mobileNoValid).concat("( ").concat(String.valueOf(PHONE_COUNT)).concat(" ").concat(getResources().getString(R.string.number)).concat(" )"));
                    if (!(s.toString().startsWith("50") || s.toString().startsWith("56") || s.toString().startsWith("54") || s.toString().startsWith("55") || s.toString().startsWith("52") || s.toString().startsWith("58")))
                        mPhoneTv.setError(getResources().getString(R.string.mobileStartValid));
                } else {
                    mPhoneTv.setError(null);
                }
            }

        } catch (Exception e) {
            Log.e("mPhoneTv", "" + e.getMessage());
        }
    }


    /**
     * Called only after sendValidation passes. It sends the language, email, password,
     * confirmation and phone as typed.
     */
    private void sendSignUp() {
        if (Utils.isConnectionOn(this)) {
            mSpinKitLayout.setVisibility(View.VISIBLE);
            mServiceApi.getRegisterResponse(mPrefsManger.getLang(), mEmailTv.getText().toString(),
                    mPassTv.getText().toString(), mConfirmPassTv.getText().toString(), mPhoneTv.getText().toString())
                    .enqueue(new Callback<RegisterResponse>() {
                        @Override
                        public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                            mSpinKitLayout.setVisibility(View.GONE);

                            if (response.isSuccessful()) {
                                try {
                                    RegisterResponse mRegisterResponse = response.body();
                                    // A body code of 200 shows the success toast and opens
                                    // LoginActivity so the user can sign in with the new account.
                                    // A code of 400 shows the user-found message, and any other
                                    // code does nothing visible.
                                    if (mRegisterResponse.getCode() == 200) {
                                        Utils.makeAToast(RegisterActivity.this, getResources().getString(R.string.successRegister));
                                        startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                                        finish();
                                    } else if (mRegisterResponse.getCode() == 400) {
                                        Utils.makeAToast(RegisterActivity.this, getResources().getString(R.string.usrFnd));
                                    }
                                } catch (Exception ex) {
                                    Log.e("RegisterResponse Ex / ", "" + ex.getMessage());
                                }
                            } else {
                                // Any non-2xx HTTP reply also shows the user-found message.
                                Utils.makeAToast(RegisterActivity.this, getResources().getString(R.string.usrFnd));
                            }
                        }

                        @Override
                        public void onFailure(Call<RegisterResponse> call, Throwable t) {
                            mSpinKitLayout.setVisibility(View.GONE);
                            Log.e("RegisterResponse Fail", "" + t.getMessage());
                            // Network or parsing failures show a generic server error toast.
                            Utils.makeAToast(RegisterActivity.this, getResources().getString(R.string.server_data_failed));
                        }
                    });
        } else {
            Utils.makeAToast(RegisterActivity.this, getResources().getString(R.string.connection_offline));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; any other result code is dropped without a message.
        if (resultCode == RESULT_OK) {
            // RC_SIGN_IN is Google's result whether or not Facebook was tried; other results go to
            // Facebook's callback manager.
            if (mCallbackManager != null && requestCode != RC_SIGN_IN) {
                mCallbackManager.onActivityResult(requestCode, resultCode, data);
            } else if (requestCode == RC_SIGN_IN) {
                // The result is parsed from the returned intent; isSuccess is false when the user
                // picked no account or sign-in failed.
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                if (result.isSuccess()) {
                    // The one-time server auth code requested in initializeViews is passed on to
                    // be exchanged.
                    getAccessToken(result.getSignInAccount().getServerAuthCode());
                } else {
                    Toast.makeText(RegisterActivity.this, getResources().getString(R.string.googleFailed), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Exchanges the server auth code for a Google access token, using the authorization_code grant
     * and the app's client id and secret, through a service built from GoogleApiHandler. On
     * success the access token goes to sendToken as a "google" login.
     */
    private void getAccessToken(String serverAuthCode) {
        if (Utils.isConnectionOn(RegisterActivity.this)) {
            mSpinKitLayout.setVisibility(View.VISIBLE);

            GoogleApiHandler.setupBaseApi().create(BaseApi.class).getGoogleAccessToken("authorization_code", App.CLIENT_ID, App.CLIENT_SECRET, "", serverAuthCode).enqueue(new Callback<GoogleToken>() {
                @Override
                public void onResponse(Call<GoogleToken> call, Response<GoogleToken> response) {
                    // The overlay is hidden here, and sendToken shows it again if it goes on to
                    // the backend call.
                    mSpinKitLayout.setVisibility(View.GONE);

                    if (response.isSuccessful()) {
                        try {
                            GoogleToken mTokenResponse = response.body();
                            sendToken("google", mTokenResponse.getAccessToken(), getResources().getString(R.string.googleFailed));
                        } catch (Exception ex) {
                            // A null body or missing token ends here, where it is only logged and
                            // the user sees no message.
                            Log.e("GoogleToken Ex / ", "" + ex.getMessage());
                        }
                    } else {
                        Utils.makeAToast(RegisterActivity.this, getResources().getString(R.string.googleFailed));
                    }
                }

                @Override
                public void onFailure(Call<GoogleToken> call, Throwable t) {
                    mSpinKitLayout.setVisibility(View.GONE);
                    // A network failure during the exchange shows the same Google failure toast as
                    // a rejected code.
                    Utils.makeAToast(RegisterActivity.this, getResources().getString(R.string.googleFailed));
                }
            });

        } else {
            Utils.makeAToast(RegisterActivity.this, getResources().getString(R.string.connection_offline));
        }
    }

}
