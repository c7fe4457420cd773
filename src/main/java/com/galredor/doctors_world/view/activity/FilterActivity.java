/*
 * Lets the user pick doctor-search filters (cities, areas, genders, titles, languages, insurances,
 * categories and services) and hands the picked ids to SearchActivity. On creation it loads the
 * option lists from the server with the saved language code, then builds one horizontal row per
 * filter that shows the current picks. Tapping a filter's field opens a dialog whose options carry
 * a selected flag; each opening resets the flags from the picks, and submit reads them back to
 * rebuild the picks and refresh that row. Areas and services have no server list here: they are
 * gathered from the picked cities and categories, so those dialogs must be submitted first. Save
 * turns every pick list into a comma-joined id string and starts the search.
 */
package com.galredor.doctors_world.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galredor.doctors_world.App;
import com.galredor.doctors_world.MainActivity;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.apiHandler.BaseApi;
import com.galredor.doctors_world.model.apiHandler.BaseApiHandler;
import com.galredor.doctors_world.model.response.FilterData.Area;
import com.galredor.doctors_world.model.response.FilterData.Category;
import com.galredor.doctors_world.model.response.FilterData.City;
import com.galredor.doctors_world.model.response.FilterData.FilterData;
import com.galredor.doctors_world.model.response.FilterData.Gender;
import com.galredor.doctors_world.model.response.FilterData.Insurance;
import com.galredor.doctors_world.model.response.FilterData.Language;
import com.galredor.doctors_world.model.response.FilterData.Level;
import com.galredor.doctors_world.model.response.FilterData.Tag;
import com.galredor.doctors_world.services.LocaleHelper;
import com.galredor.doctors_world.services.PrefsManger;
import com.galredor.doctors_world.services.Utils;
import com.galredor.doctors_world.view.adapter.AreasItems_RvAdapter;
import com.galredor.doctors_world.view.adapter.CategoriesItems_RvAdapter;
import com.galredor.doctors_world.view.adapter.CitiesItems_RvAdapter;
import com.galredor.doctors_world.view.adapter.GendersItems_RvAdapter;
import com.galredor.doctors_world.view.adapter.InsuranceItems_RvAdapter;
import com.galredor.doctors_world.view.adapter.LanguagesItems_RvAdapter;
import com.galredor.doctors_world.view.adapter.SelectedAreaItems_RvAdapter;
import com.galredor.doctors_world.view.adapter.SelectedCategoriesItems_RvAdapter;
import com.galredor.doctors_world.view.adapter.SelectedCityItems_RvAdapter;
import com.galredor.doctors_world.view.adapter.SelectedGenderItems_RvAdapter;
import com.galredor.doctors_world.view.adapter.SelectedInsurencesItems_RvAdapter;
import com.galredor.doctors_world.view.adapter.SelectedLanguageItems_RvAdapter;
import com.galredor.doctors_world.view.adapter.SelectedServicesItems_RvAdapter;
import com.galredor.doctors_world.view.adapter.SelectedTitleItems_RvAdapter;
import com.galredor.doctors_world.view.adapter.ServicesItems_RvAdapter;
import com.galredor.doctors_world.view.adapter.TitleItems_RvAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity itself is the click listener for the back icon and the save text only; each filter
 * field gets its own anonymous listener in initializeViews.
 */
public class FilterActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView mBackIv;
    private TextView mTitleTv, mSaveTv;

    /**
     * Text views used as tappable fields: each one opens the dialog for one filter, or shows a
     * toast while that filter's options are not available yet.
     */
    private TextView mCitySpinner, mAreaSpinner, mGenderSpinner, mTitleSpinner, mLanguageSpinner, mInsuranceSpinner, mCategoriesSpinner, mServicesSpinner;
    /**
     * Horizontal rows showing the current picks of each filter; their adapters are created in the
     * setup methods only after the server data has arrived.
     */
    private RecyclerView mCityRv, mAreaRv, mGenderRv, mTitleRv, mLanguageRv, mInsurencesRv, mCategoriesRv, mServicesRv;

    /**
     * Option lists shown in the dialogs. Cities, genders, languages, titles, insurances and
     * categories stay null until a successful load, then hold the server's list or an empty list
     * if the server sent none.
     */
    private List<City> mCitiesList;
    /**
     * Filled only when the city dialog is submitted, from the areas of the picked cities, so it is
     * null until then and the area field will not open.
     */
    private List<Area> mAreasList;
    private List<Gender> mGendersList;
    private List<Language> mLanguagesList;
    private List<Level> mTitleList;
    private List<Insurance> mInsuranceList;
    private List<Category> mCategoriesList;
    /**
     * Filled only when the category dialog is submitted, from the tags of the picked categories,
     * so the services field stays blocked until then.
     */
    private List<Tag> mServicesList;

    /**
     * Each filter keeps a pick list plus the adapter of its row. A submit replaces the list with a
     * new object and points the adapter's mItemsList at it, so list and adapter share that object
     * afterwards; applySearch reads these lists, not the id strings.
     */
    public List<Category> mSelectedCategoriesList;
    private SelectedCategoriesItems_RvAdapter mSelectedCategoriesItems_RvAdapter;

    public List<Insurance> mSelectedInsuranceList;
    private SelectedInsurencesItems_RvAdapter mSelectedInsurencesItems_rvAdapter;

    public List<City> mSelectedCityList;
    private SelectedCityItems_RvAdapter mSelectedCityItems_RvAdapter;

    public List<Area> mSelectedAreaList;
    private SelectedAreaItems_RvAdapter mSelectedAreaItems_RvAdapter;

    public List<Gender> mSelectedGenderList;
    private SelectedGenderItems_RvAdapter mSelectedGenderItems_rvAdapter;

    public List<Level> mSelectedTitleList;
    private SelectedTitleItems_RvAdapter mSelectedTitleItems_RvAdapter;

    public List<Language> mSelectedLanguageList;
    private SelectedLanguageItems_RvAdapter mSelectedLanguageItems_RvAdapter;

    public List<Tag> mSelectedServicesList;
    private SelectedServicesItems_RvAdapter mSelectedServicesItems_RvAdapter;

    /**
     * Loading overlay: hidden at start, shown while the filter request runs, hidden again on
     * response or failure.
     */
    private LinearLayout mSpinKitLayout;

    /**
     * Retrofit service used by getFilterData; created in onCreate.
     */
    private BaseApi mServiceApi;

    /**
     * Created in attachBaseContext, which runs before onCreate, so initializeViews can already
     * read the language from it.
     */
    private PrefsManger mPrefsManger;
    // filter elements
    private String KeyWord = null, TagId = null, gender_id = null, LanguageId = null, JobTitleId = null, CategoryId = null, Insurance_Id = null, CityId = null, AreaId = null;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Built from newBase because the activity's own base context is not attached yet at this
        // point; calling methods that need it before super.attachBaseContext would fail.
        mPrefsManger = new PrefsManger(newBase);
        // The framework receives the context that LocaleHelper.wrap returns for the saved language
        // code, not newBase itself.
        super.attachBaseContext(LocaleHelper.wrap(newBase, mPrefsManger.getLang()));

    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Takes every setting from the base context attached in attachBaseContext and keeps only
        // the override's uiMode, so an override passed in cannot replace the rest of that
        // configuration. A null override is passed on unchanged.
        if (overrideConfiguration != null) {
            // Saved first because setTo on the next line overwrites every field of the override,
            // uiMode included.
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);

        // The pick lists must exist before initializeViews runs, since the load it starts hands
        // them to the row adapters and every dialog reads them when it opens.
        mSelectedCategoriesList = new ArrayList<>();
        mSelectedInsuranceList = new ArrayList<>();
        mSelectedAreaList = new ArrayList<>();
        mSelectedCityList = new ArrayList<>();
        mSelectedGenderList = new ArrayList<>();
        mSelectedTitleList = new ArrayList<>();
        mSelectedLanguageList = new ArrayList<>();
        mSelectedServicesList = new ArrayList<>();

        // The service interface is created once here and reused by every call to getFilterData.
        mServiceApi = BaseApiHandler.setupBaseApi().create(BaseApi.class);


        // Binds all views and, as its last step, starts the filter download.
        initializeViews();
    }


    /**
     * Binds views, wires each filter field to its dialog, starts the back-icon animation for
     * Arabic and finally requests the filter data.
     */
    private void initializeViews() {
        mSpinKitLayout = this.findViewById(R.id.spinKit_layout);
        // Hidden here; getFilterData shows it only while a request is in flight.
        mSpinKitLayout.setVisibility(View.GONE);

        mBackIv = findViewById(R.id.Filter_BackIv);
        mBackIv.setOnClickListener(this);

        mTitleTv = findViewById(R.id.Filter_titleTv);
        mTitleTv.setTypeface(App.mRalewayRegular);

        mSaveTv = findViewById(R.id.Filter_saveTv);
        mSaveTv.setTypeface(App.mRalewayRegular);
        mSaveTv.setOnClickListener(this);

        // The rows only get layout managers and adapters once the data has arrived, in the setup
        // methods called from the response handler.
        mCityRv = findViewById(R.id.Filter_CityRv);
        mAreaRv = findViewById(R.id.Filter_AreaRv);
        mGenderRv = findViewById(R.id.Filter_GenderRv);
        mLanguageRv = findViewById(R.id.Filter_LanguagesRv);
        mInsurencesRv = findViewById(R.id.Filter_InsuranceRv);
        mTitleRv = findViewById(R.id.Filter_TitleRv);
        mCategoriesRv = findViewById(R.id.Filter_CategoriesRv);
        mServicesRv = findViewById(R.id.Filter_ServicesRv);

        mCitySpinner = findViewById(R.id.Filter_CitySpinner);
        mCitySpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mCitiesList is null only before a successful response. In that case the field
                // gets an inline error as well as a toast; an empty but loaded list still opens
                // the dialog, which then shows its empty text.
                if (mCitiesList == null) {
                    mCitySpinner.setError(getResources().getString(R.string.CityValid));
                    Utils.makeAToast(FilterActivity.this,
                            getResources().getString(R.string.CityValid));
                } else {
                    showCityDialog();
                }
            }
        });

        mAreaSpinner = findViewById(R.id.Filter_AreaSpinner);
        mAreaSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mAreasList stays null until the city dialog has been submitted at least once, so
                // until then tapping this field only shows the error and the toast.
                if (mAreasList == null) {
                    mAreaSpinner.setError(getResources().getString(R.string.AreaValid));
                    Utils.makeAToast(FilterActivity.this,
                            getResources().getString(R.string.AreaValid));
                } else {
                    showAreaDialog();
                }
            }
        });

        mGenderSpinner = findViewById(R.id.Filter_GenderSpinner);
        mGenderSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gender, title, language and insurance fields only toast the generic server
                // message while their lists are null, without setting an error on the field.
                if (mGendersList == null) {
                    Utils.makeAToast(FilterActivity.this,
                            getResources().getString(R.string.server_data_failed));
                } else {
                    showGenderDialog();
                }
            }
        });

        mTitleSpinner = findViewById(R.id.Filter_TitleSpinner);
        mTitleSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTitleList == null) {
                    Utils.makeAToast(FilterActivity.this,
                            getResources().getString(R.string.server_data_failed));
                } else {
                    showTitleDialog();
                }
            }
        });

        mLanguageSpinner = findViewById(R.id.Filter_LanguagesSpinner);
        mLanguageSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLanguagesList == null) {
                    Utils.makeAToast(FilterActivity.this,
                            getResources().getString(R.string.server_data_failed));
                } else {
                    showLanguageDialog();
                }
            }
        });

        mInsuranceSpinner = findViewById(R.id.Filter_InsuranceSpinner);
        mInsuranceSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInsuranceList == null) {
                    Utils.makeAToast(FilterActivity.this,
                            getResources().getString(R.string.server_data_failed));
                } else {
                    showInsuranceDialog();
                }
            }
        });

        mCategoriesSpinner = findViewById(R.id.Filter_CategoriesSpinner);
        mCategoriesSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No null guard here: showCategoriesDialog handles a null list itself, so this
                // field opens even before the data arrives.
                showCategoriesDialog();
            }
        });

        mServicesSpinner = findViewById(R.id.Filter_ServicesSpinner);
        mServicesSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mServicesList is created only by a category submit, so this field shows its
                // error until categories have been submitted once.
                if (mServicesList == null) {
                    mServicesSpinner.setError(getResources().getString(R.string.special1Valid));
                    Utils.makeAToast(FilterActivity.this,
                            getResources().getString(R.string.special1Valid));
                } else {
                    showServicesDialog();
                }
            }
        });

        // Only the exact code "ar" triggers this; the rotation animation is set to repeat without
        // end and starts on the back icon at once.
        if (mPrefsManger.getLang().equals("ar")) {
            Animation rotation = AnimationUtils.loadAnimation(this, R.anim.rotation);
            rotation.setRepeatCount(Animation.INFINITE);
            mBackIv.startAnimation(rotation);
        }

        // Starts the asynchronous load; its callback runs later and creates the row adapters.
        getFilterData();
    }

    /**
     * Loads every server-provided option list in one request and, on success, creates all eight
     * row adapters. When offline nothing is requested and only a toast appears; the lists keep
     * their values, so the guarded fields keep refusing to open.
     */
    public void getFilterData() {
        if (Utils.isConnectionOn(this)) {
            mSpinKitLayout.setVisibility(View.VISIBLE);
            // The language code is read from MainActivity's static preferences manager, not from
            // this activity's own mPrefsManger.
            mServiceApi.FilterData(MainActivity.mPrefsManger.getLang())
                    .enqueue(new Callback<FilterData>() {
                        @Override
                        public void onResponse(@NonNull Call<FilterData> call,
                                               @NonNull Response<FilterData> response) {
                            // Hidden before any parsing, so the overlay goes away even if the
                            // parsing below throws.
                            mSpinKitLayout.setVisibility(View.GONE);

                            if (response.isSuccessful()) {
                                try {

                                    // A null body or null data makes the next line throw; the
                                    // catch below then only logs, leaving every list as it was and
                                    // creating no row adapter.
                                    FilterData mFilterData = response.body();

                                    // Each missing list becomes an empty one, so its field later
                                    // opens a dialog with the empty text instead of the not-loaded
                                    // toast.
                                    if (mFilterData.getData().getCities() != null) {
                                        mCitiesList = mFilterData.getData().getCities();
                                    } else {
                                        mCitiesList = new ArrayList<>();
                                    }

                                    if (mFilterData.getData().getCategories() != null) {
                                        mCategoriesList = mFilterData.getData().getCategories();
                                    } else {
                                        mCategoriesList = new ArrayList<>();
                                    }

                                    if (mFilterData.getData().getInsurances() != null) {
                                        mInsuranceList = mFilterData.getData().getInsurances();
                                    } else {
                                        mInsuranceList = new ArrayList<>();
                                    }

                                    if (mFilterData.getData().getGenders() != null) {
                                        mGendersList = mFilterData.getData().getGenders();
                                    } else {
                                        mGendersList = new ArrayList<>();
                                    }

                                    if (mFilterData.getData().getLanguages() != null) {
                                        mLanguagesList = mFilterData.getData().getLanguages();
                                    } else {
                                        mLanguagesList = new ArrayList<>();
                                    }

                                    if (mFilterData.getData().getLevels() != null) {
                                        mTitleList = mFilterData.getData().getLevels();
                                    } else {
                                        mTitleList = new ArrayList<>();
                                    }

                                    // Adapters are created only here, after the lists are set,
                                    // each with its current pick list. Every dialog submit writes
                                    // to one of these adapters, and each guarded field opens only
                                    // after its list is set here, which keeps submits from
                                    // reaching a null adapter.
                                    setupCategoriesRv();
                                    setupInsuranceRv();
                                    setupCityRv();
                                    setupAreaRv();
                                    setupGenderRv();
                                    setupLanguageRv();
                                    setupTitleRv();
                                    setupServicesRv();

                                } catch (Exception ex) {
                                    // Appending "" turns a null exception message into the text
                                    // "null", so the log call always gets a string.
                                    Log.e("FilterData Ex / ", ex.getMessage() + "");
                                }
                            } else {
                                // An HTTP error status leaves every list untouched and shows the
                                // same generic message as a failure.
                                Utils.makeAToast(FilterActivity.this,
                                        getResources().getString(R.string.server_data_failed));
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<FilterData> call, @NonNull Throwable t) {
                            // Network or conversion failure: the overlay is hidden, the cause is
                            // logged and the generic toast shown; the lists stay as they were.
                            mSpinKitLayout.setVisibility(View.GONE);

                            Log.e("FilterData Fail / ", t.getMessage() + "");
                            Utils.makeAToast(FilterActivity.this,
                                    getResources().getString(R.string.server_data_failed));
                        }
                    });
        } else {
            Utils.makeAToast(FilterActivity.this,
                    getResources().getString(R.string.connection_offline));
        }
    }

    /**
     * Opens a two-column multi-pick dialog over mCitiesList; the field's click handler only calls
     * this once the list is not null.
     */
    private void showCityDialog() {
        // Resets each option's selected flag from mSelectedCityList by id: options with ids 4, 5,
        // 6 and picks holding 5 leave only 5 flagged. A null id on either side never matches.
        // Because each opening resets every flag, flag changes left by a cancelled dialog are
        // discarded here.
        for (int i = 0; i < mCitiesList.size(); i++) {
            City dialogItem = mCitiesList.get(i);
            boolean isFound = false;
            for (int j = 0; j < mSelectedCityList.size(); j++) {
                City selected = mSelectedCityList.get(j);
                if (selected.getId() != null && dialogItem.getId() != null) {
                    if (selected.getId().equals(dialogItem.getId())) {
                        isFound = true;
                    }
                }
            }
            if (isFound) {
                dialogItem.setSelected(true);
            } else {
                dialogItem.setSelected(false);
            }
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with a null parent because the dialog takes the view through setView; the same
        // dialog_slider layout serves every dialog except gender.
        View dialogView = inflater.inflate(R.layout.dialog_slider, null);
        alertDialogBuilder.setView(dialogView);

        // Created before the buttons are wired so both click handlers can capture it and dismiss
        // it.
        final AlertDialog mAlertDialog = alertDialogBuilder.create();

        RecyclerView mRecyclerView_Dialog = dialogView.findViewById(R.id.DialogRv);

        TextView EmptyTv = dialogView.findViewById(R.id.EmptyDialogTv);
        EmptyTv.setTypeface(App.mRalewayRegular);
        // An empty list shows the empty text and hides the grid; otherwise the grid is shown.
        if (mCitiesList == null || mCitiesList.size() == 0) {
            EmptyTv.setVisibility(View.VISIBLE);
            mRecyclerView_Dialog.setVisibility(View.GONE);
        } else {
            EmptyTv.setVisibility(View.GONE);
            mRecyclerView_Dialog.setVisibility(View.VISIBLE);
        }
        mRecyclerView_Dialog.setLayoutManager(
                new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false));
        // The adapter is given the same option objects whose flags were just set and which the
        // submit handler reads back below.
        mRecyclerView_Dialog.setAdapter(new CitiesItems_RvAdapter(this, mCitiesList));
        mRecyclerView_Dialog.setHasFixedSize(true);
        mRecyclerView_Dialog.setItemAnimator(new DefaultItemAnimator());

        Button mSubmitBtn = dialogView.findViewById(R.id.Submit_btn);
        mSubmitBtn.setTypeface(App.mRalewayRegular);
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the picks from the flags in option order. CityId is rebuilt as well,
                // e.g. flags on ids 3 and 7 give "3,7", though applySearch recomputes it from the
                // picks before it is used.
                CityId = null;
                // A fresh list rather than a cleared one; the row adapter is pointed at it below,
                // otherwise the row would keep showing the previous list object.
                mSelectedCityList = new ArrayList<>();
                List<Integer> mSelected_IntegerIds = new ArrayList<>();
                for (int i = 0; i < mCitiesList.size(); i++) {
                    City Item = mCitiesList.get(i);
                    if (Item.isSelected()) {
                        mSelected_IntegerIds.add(Item.getId());
                        mSelectedCityList.add(Item);
                        if (CityId == null) {
                            CityId = String.valueOf(Item.getId());
                        } else {
                            CityId = CityId + "," + String.valueOf(Item.getId());
                        }
                    }
                }

                // The adapter exists because this dialog only opens after a successful load, which
                // creates it.
                mSelectedCityItems_RvAdapter.mItemsList = mSelectedCityList;
                mSelectedCityItems_RvAdapter.notifyDataSetChanged();

                // areas offered in the area dialog come from the selected cities
                mAreasList = new ArrayList<>();
                // Areas are appended city by city in option order. With no city picked the area
                // list becomes empty rather than null, so the area field then opens to the empty
                // text instead of showing its error.
                for (int i = 0; i < mCitiesList.size(); i++) {
                    City Item = mCitiesList.get(i);
                    if (Item.isSelected() && Item.getAreas() != null) {
                        mAreasList.addAll(Item.getAreas());
                    }
                }


                mAlertDialog.dismiss();

            }
        });


        Button mCancelBtn = dialogView.findViewById(R.id.Cancel_btn);
        mCancelBtn.setTypeface(App.mRalewayRegular);

        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Cancel only closes the dialog; the picks, CityId and mAreasList keep their
                // earlier values.
                mAlertDialog.dismiss();
            }
        });
        mAlertDialog.show();
    }

    /**
     * Same pick flow as the city dialog, over the areas gathered from the picked cities; reachable
     * only after a city submit has made mAreasList non-null.
     */
    private void showAreaDialog() {
        // Areas are matched to earlier picks by id, so a picked area is flagged again whenever a
        // later city submit offers an area with the same id.
        for (int i = 0; i < mAreasList.size(); i++) {
            Area dialogItem = mAreasList.get(i);
            boolean isFound = false;
            for (int j = 0; j < mSelectedAreaList.size(); j++) {
                Area selected = mSelectedAreaList.get(j);
                if (selected.getId() != null && dialogItem.getId() != null) {
                    if (selected.getId().equals(dialogItem.getId())) {
                        isFound = true;
                    }
                }
            }
            if (isFound) {
                dialogItem.setSelected(true);
            } else {
                dialogItem.setSelected(false);
            }
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_slider, null);
        alertDialogBuilder.setView(dialogView);

        final AlertDialog mAlertDialog = alertDialogBuilder.create();

        RecyclerView mRecyclerView_Dialog = dialogView.findViewById(R.id.DialogRv);

        TextView EmptyTv = dialogView.findViewById(R.id.EmptyDialogTv);
        EmptyTv.setTypeface(App.mRalewayRegular);
        if (mAreasList == null || mAreasList.size() == 0) {
            EmptyTv.setVisibility(View.VISIBLE);
            mRecyclerView_Dialog.setVisibility(View.GONE);
        } else {
            EmptyTv.setVisibility(View.GONE);
            mRecyclerView_Dialog.setVisibility(View.VISIBLE);
        }
        mRecyclerView_Dialog.setLayoutManager(
                new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false));
        mRecyclerView_Dialog.setAdapter(new AreasItems_RvAdapter(this, mAreasList));
        mRecyclerView_Dialog.setHasFixedSize(true);
        mRecyclerView_Dialog.setItemAnimator(new DefaultItemAnimator());

        Button mSubmitBtn = dialogView.findViewById(R.id.Submit_btn);
        mSubmitBtn.setTypeface(App.mRalewayRegular);
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole pick list is replaced: only areas currently offered and flagged end up
                // picked, in the order they appear in mAreasList.
                AreaId = null;
                mSelectedAreaList = new ArrayList<>();

                List<Integer> mSelected_IntegerIds = new ArrayList<>();
                for (int i = 0; i < mAreasList.size(); i++) {
                    Area Item = mAreasList.get(i);
                    if (Item.isSelected()) {
                        mSelected_IntegerIds.add(Item.getId());
                        mSelectedAreaList.add(Item);
                        if (AreaId == null) {
                            AreaId = String.valueOf(Item.getId());
                        } else {
                            AreaId = AreaId + "," + String.valueOf(Item.getId());
                        }
                    }
                }
                // Points the area row at the new list and redraws it; the adapter was created with
                // the first load.
                mSelectedAreaItems_RvAdapter.mItemsList = mSelectedAreaList;
                mSelectedAreaItems_RvAdapter.notifyDataSetChanged();


                mAlertDialog.dismiss();

            }
        });


        Button mCancelBtn = dialogView.findViewById(R.id.Cancel_btn);
        mCancelBtn.setTypeface(App.mRalewayRegular);

        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Closes without touching the area picks or AreaId.
                mAlertDialog.dismiss();
            }
        });
        mAlertDialog.show();

    }

    /**
     * Same pick flow as the city dialog, but shown as a single-column vertical list and with no
     * dependent list rebuilt on submit.
     */
    private void showInsuranceDialog() {
        // Flags are reset from the insurance picks by id, as in the city dialog.
        for (int i = 0; i < mInsuranceList.size(); i++) {
            Insurance dialogItem = mInsuranceList.get(i);
            boolean isFound = false;
            for (int j = 0; j < mSelectedInsuranceList.size(); j++) {
                Insurance selected = mSelectedInsuranceList.get(j);
                if (selected.getId() != null && dialogItem.getId() != null) {
                    if (selected.getId().equals(dialogItem.getId())) {
                        isFound = true;
                    }
                }
            }
            if (isFound) {
                dialogItem.setSelected(true);
            } else {
                dialogItem.setSelected(false);
            }
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_slider, null);
        alertDialogBuilder.setView(dialogView);

        final AlertDialog mAlertDialog = alertDialogBuilder.create();

        RecyclerView mRecyclerView_Dialog = dialogView.findViewById(R.id.DialogRv);

        TextView EmptyTv = dialogView.findViewById(R.id.EmptyDialogTv);
        EmptyTv.setTypeface(App.mRalewayRegular);
        if (mInsuranceList == null || mInsuranceList.size() == 0) {
            EmptyTv.setVisibility(View.VISIBLE);
            mRecyclerView_Dialog.setVisibility(View.GONE);
        } else {
            EmptyTv.setVisibility(View.GONE);
            mRecyclerView_Dialog.setVisibility(View.VISIBLE);
        }
        // A linear layout manager here, unlike the two-column grids of cities, areas, genders,
        // titles and languages.
        mRecyclerView_Dialog.setLayoutManager(
                new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecyclerView_Dialog.setAdapter(new InsuranceItems_RvAdapter(this, mInsuranceList));
        mRecyclerView_Dialog.setHasFixedSize(true);
        mRecyclerView_Dialog.setItemAnimator(new DefaultItemAnimator());

        Button mSubmitBtn = dialogView.findViewById(R.id.Submit_btn);
        mSubmitBtn.setTypeface(App.mRalewayRegular);
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Insurance_Id is rebuilt from the flags, e.g. ids 2 and 9 give "2,9"; an empty
                // selection leaves it null.
                Insurance_Id = null;
                mSelectedInsuranceList = new ArrayList<>();
                List<Integer> mSelected_IntegerIds = new ArrayList<>();
                for (int i = 0; i < mInsuranceList.size(); i++) {
                    Insurance Item = mInsuranceList.get(i);
                    if (Item.isSelected()) {
                        mSelected_IntegerIds.add(Item.getId());
                        mSelectedInsuranceList.add(Item);
                        if (Insurance_Id == null) {
                            Insurance_Id = String.valueOf(Item.getId());
                        } else {
                            Insurance_Id = Insurance_Id + "," + String.valueOf(Item.getId());
                        }
                    }
                }
                // The insurance row is redrawn from the new pick list.
                mSelectedInsurencesItems_rvAdapter.mItemsList = mSelectedInsuranceList;
                mSelectedInsurencesItems_rvAdapter.notifyDataSetChanged();

                mAlertDialog.dismiss();

            }
        });


        Button mCancelBtn = dialogView.findViewById(R.id.Cancel_btn);
        mCancelBtn.setTypeface(App.mRalewayRegular);

        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Closes without changing the insurance picks.
                mAlertDialog.dismiss();
            }
        });
        mAlertDialog.show();
    }

    /**
     * Same pick flow, but over its own dialog_gender layout, so the recycler, empty text and both
     * buttons are looked up by the gender-specific ids.
     */
    private void showGenderDialog() {
        // Flags are reset from the gender picks by id; a gender without an id can never show as
        // picked.
        for (int i = 0; i < mGendersList.size(); i++) {
            Gender dialogItem = mGendersList.get(i);
            boolean isFound = false;
            for (int j = 0; j < mSelectedGenderList.size(); j++) {
                Gender selected = mSelectedGenderList.get(j);
                if (selected.getId() != null && dialogItem.getId() != null) {
                    if (selected.getId().equals(dialogItem.getId())) {
                        isFound = true;
                    }
                }
            }
            if (isFound) {
                dialogItem.setSelected(true);
            } else {
                dialogItem.setSelected(false);
            }
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        // The only dialog that does not inflate dialog_slider.
        View dialogView = inflater.inflate(R.layout.dialog_gender, null);
        alertDialogBuilder.setView(dialogView);

        final AlertDialog mAlertDialog = alertDialogBuilder.create();

        RecyclerView mRecyclerView_Dialog = dialogView.findViewById(R.id.GenderRv);

        TextView EmptyTv = dialogView.findViewById(R.id.EmptyGenderTv);
        EmptyTv.setTypeface(App.mRalewayRegular);
        if (mGendersList == null || mGendersList.size() == 0) {
            EmptyTv.setVisibility(View.VISIBLE);
            mRecyclerView_Dialog.setVisibility(View.GONE);
        } else {
            EmptyTv.setVisibility(View.GONE);
            mRecyclerView_Dialog.setVisibility(View.VISIBLE);
        }
        mRecyclerView_Dialog.setLayoutManager(
                new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false));
        mRecyclerView_Dialog.setAdapter(new GendersItems_RvAdapter(this, mGendersList));
        mRecyclerView_Dialog.setHasFixedSize(true);
        mRecyclerView_Dialog.setItemAnimator(new DefaultItemAnimator());

        Button mSubmitBtn = dialogView.findViewById(R.id.GenderSubmit_btn);
        mSubmitBtn.setTypeface(App.mRalewayRegular);
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // gender_id and the picks are rebuilt from the flags in option order, e.g. ids 1
                // and 2 give "1,2".
                gender_id = null;
                mSelectedGenderList = new ArrayList<>();

                List<Integer> mSelected_IntegerIds = new ArrayList<>();
                for (int i = 0; i < mGendersList.size(); i++) {
                    Gender Item = mGendersList.get(i);
                    if (Item.isSelected()) {
                        mSelected_IntegerIds.add(Item.getId());
                        mSelectedGenderList.add(Item);
                        if (gender_id == null) {
                            gender_id = String.valueOf(Item.getId());
                        } else {
                            gender_id = gender_id + "," + String.valueOf(Item.getId());
                        }
                    }
                }
                // The gender row is pointed at the new pick list and redrawn.
                mSelectedGenderItems_rvAdapter.mItemsList = mSelectedGenderList;
                mSelectedGenderItems_rvAdapter.notifyDataSetChanged();


                mAlertDialog.dismiss();

            }
        });


        Button mCancelBtn = dialogView.findViewById(R.id.GenderCancel_btn);
        mCancelBtn.setTypeface(App.mRalewayRegular);

        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Closes without changing the gender picks.
                mAlertDialog.dismiss();
            }
        });
        mAlertDialog.show();

    }

    /**
     * Same pick flow over the Level options that the server sends as levels; their ids end up in
     * JobTitleId.
     */
    private void showTitleDialog() {
        // Flags are reset from mSelectedTitleList by id before the dialog opens.
        for (int i = 0; i < mTitleList.size(); i++) {
            Level dialogItem = mTitleList.get(i);
            boolean isFound = false;
            for (int j = 0; j < mSelectedTitleList.size(); j++) {
                Level selected = mSelectedTitleList.get(j);
                if (selected.getId() != null && dialogItem.getId() != null) {
                    if (selected.getId().equals(dialogItem.getId())) {
                        isFound = true;
                    }
                }
            }
            if (isFound) {
                dialogItem.setSelected(true);
            } else {
                dialogItem.setSelected(false);
            }
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_slider, null);
        alertDialogBuilder.setView(dialogView);

        final AlertDialog mAlertDialog = alertDialogBuilder.create();

        RecyclerView mRecyclerView_Dialog = dialogView.findViewById(R.id.DialogRv);

        TextView EmptyTv = dialogView.findViewById(R.id.EmptyDialogTv);
        EmptyTv.setTypeface(App.mRalewayRegular);
        if (mTitleList == null || mTitleList.size() == 0) {
            EmptyTv.setVisibility(View.VISIBLE);
            mRecyclerView_Dialog.setVisibility(View.GONE);
        } else {
            EmptyTv.setVisibility(View.GONE);
            mRecyclerView_Dialog.setVisibility(View.VISIBLE);
        }
        mRecyclerView_Dialog.setLayoutManager(
                new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false));
        mRecyclerView_Dialog.setAdapter(new TitleItems_RvAdapter(this, mTitleList));
        mRecyclerView_Dialog.setHasFixedSize(true);
        mRecyclerView_Dialog.setItemAnimator(new DefaultItemAnimator());

        Button mSubmitBtn = dialogView.findViewById(R.id.Submit_btn);
        mSubmitBtn.setTypeface(App.mRalewayRegular);
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // JobTitleId and the picks are rebuilt from the flags; with nothing flagged
                // JobTitleId stays null and the row becomes empty.
                JobTitleId = null;
                mSelectedTitleList = new ArrayList<>();

                List<Integer> mSelected_IntegerIds = new ArrayList<>();
                for (int i = 0; i < mTitleList.size(); i++) {
                    Level Item = mTitleList.get(i);
                    if (Item.isSelected()) {
                        mSelected_IntegerIds.add(Item.getId());
                        mSelectedTitleList.add(Item);
                        if (JobTitleId == null) {
                            JobTitleId = String.valueOf(Item.getId());
                        } else {
                            JobTitleId = JobTitleId + "," + String.valueOf(Item.getId());
                        }
                    }
                }
                // The title row is pointed at the new pick list and redrawn.
                mSelectedTitleItems_RvAdapter.mItemsList = mSelectedTitleList;
                mSelectedTitleItems_RvAdapter.notifyDataSetChanged();


                mAlertDialog.dismiss();

            }
        });


        Button mCancelBtn = dialogView.findViewById(R.id.Cancel_btn);
        mCancelBtn.setTypeface(App.mRalewayRegular);

        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Closes without changing the title picks.
                mAlertDialog.dismiss();
            }
        });
        mAlertDialog.show();
    }

    /**
     * The only dialog that guards its option list against null. With a null list the restore loop
     * is skipped, the dialog opens showing the empty-state text and submit only closes it.
     */
    private void showCategoriesDialog() {
        // Flags are reset from the category picks by id only when the list has loaded.
        if (mCategoriesList != null) {
            for (int i = 0; i < mCategoriesList.size(); i++) {
                Category dialogItem = mCategoriesList.get(i);
                boolean isFound = false;
                for (int j = 0; j < mSelectedCategoriesList.size(); j++) {
                    Category selected = mSelectedCategoriesList.get(j);
                    if (selected.getId() != null && dialogItem.getId() != null) {
                        if (selected.getId().equals(dialogItem.getId())) {
                            isFound = true;
                        }
                    }
                }
                if (isFound) {
                    dialogItem.setSelected(true);
                } else {
                    dialogItem.setSelected(false);
                }
            }
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_slider, null);
        alertDialogBuilder.setView(dialogView);

        final AlertDialog mAlertDialog = alertDialogBuilder.create();

        RecyclerView mRecyclerView_Dialog = dialogView.findViewById(R.id.DialogRv);

        TextView EmptyTv = dialogView.findViewById(R.id.EmptyDialogTv);
        EmptyTv.setTypeface(App.mRalewayRegular);
        if (mCategoriesList == null || mCategoriesList.size() == 0) {
            EmptyTv.setVisibility(View.VISIBLE);
            mRecyclerView_Dialog.setVisibility(View.GONE);
        } else {
            EmptyTv.setVisibility(View.GONE);
            mRecyclerView_Dialog.setVisibility(View.VISIBLE);
        }
        // A grid with one column lays the categories out one per row.
        mRecyclerView_Dialog.setLayoutManager(
                new GridLayoutManager(this, 1, RecyclerView.VERTICAL, false));
        mRecyclerView_Dialog.setAdapter(new CategoriesItems_RvAdapter(this, mCategoriesList));
        mRecyclerView_Dialog.setHasFixedSize(true);
        mRecyclerView_Dialog.setItemAnimator(new DefaultItemAnimator());

        Button mSubmitBtn = dialogView.findViewById(R.id.Submit_btn);
        mSubmitBtn.setTypeface(App.mRalewayRegular);
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no list loaded there is nothing to pick, so submit only closes the dialog.
                if (mCategoriesList == null) {
                    mAlertDialog.dismiss();
                    return;
                }
                // Picks and CategoryId are rebuilt from the flags in option order, as in the other
                // dialogs.
                CategoryId = null;
                List<Integer> mSelected_IntegerIds = new ArrayList<>();
                mSelectedCategoriesList = new ArrayList<>();
                for (int i = 0; i < mCategoriesList.size(); i++) {
                    Category Item = mCategoriesList.get(i);
                    if (Item.isSelected()) {
                        mSelected_IntegerIds.add(Item.getId());
                        mSelectedCategoriesList.add(Item);
                        if (CategoryId == null) {
                            CategoryId = String.valueOf(Item.getId());
                        } else {
                            CategoryId = CategoryId + "," + String.valueOf(Item.getId());
                        }
                    }
                }

                // Reached only with a loaded list, and the adapter is created with that load, so
                // it exists by now.
                mSelectedCategoriesItems_RvAdapter.mItemsList = mSelectedCategoriesList;
                mSelectedCategoriesItems_RvAdapter.notifyDataSetChanged();

                // services offered in the services dialog come from the selected categories
                mServicesList = new ArrayList<>();
                // Services are the tags of every picked category in option order. A category with
                // null tags adds nothing, and with no category picked the list becomes empty
                // rather than null, so the services field then opens to its empty text.
                for (int i = 0; i < mCategoriesList.size(); i++) {
                    Category Item = mCategoriesList.get(i);
                    if (Item.isSelected() && Item.getTags() != null) {
                        mServicesList.addAll(Item.getTags());
                    }
                }
                mAlertDialog.dismiss();

            }
        });


        Button mCancelBtn = dialogView.findViewById(R.id.Cancel_btn);
        mCancelBtn.setTypeface(App.mRalewayRegular);

        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Cancel leaves the category picks and mServicesList as they were.
                mAlertDialog.dismiss();
            }
        });
        mAlertDialog.show();
    }

    /**
     * Same pick flow over the language options, shown as a two-column grid.
     */
    private void showLanguageDialog() {
        // Flags are reset from the language picks by id, so a language picked before is flagged
        // again on each opening.
        for (int i = 0; i < mLanguagesList.size(); i++) {
            Language dialogItem = mLanguagesList.get(i);
            boolean isFound = false;
            for (int j = 0; j < mSelectedLanguageList.size(); j++) {
                Language selected = mSelectedLanguageList.get(j);
                if (selected.getId() != null && dialogItem.getId() != null) {
                    if (selected.getId().equals(dialogItem.getId())) {
                        isFound = true;
                    }
                }
            }
            if (isFound) {
                dialogItem.setSelected(true);
            } else {
                dialogItem.setSelected(false);
            }
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_slider, null);
        alertDialogBuilder.setView(dialogView);

        final AlertDialog mAlertDialog = alertDialogBuilder.create();

        RecyclerView mRecyclerView_Dialog = dialogView.findViewById(R.id.DialogRv);

        TextView EmptyTv = dialogView.findViewById(R.id.EmptyDialogTv);
        EmptyTv.setTypeface(App.mRalewayRegular);
        if (mLanguagesList == null || mLanguagesList.size() == 0) {
            EmptyTv.setVisibility(View.VISIBLE);
            mRecyclerView_Dialog.setVisibility(View.GONE);
        } else {
            EmptyTv.setVisibility(View.GONE);
            mRecyclerView_Dialog.setVisibility(View.VISIBLE);
        }
        mRecyclerView_Dialog.setLayoutManager(
                new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false));
        mRecyclerView_Dialog.setAdapter(new LanguagesItems_RvAdapter(this, mLanguagesList));
        mRecyclerView_Dialog.setHasFixedSize(true);
        mRecyclerView_Dialog.setItemAnimator(new DefaultItemAnimator());

        Button mSubmitBtn = dialogView.findViewById(R.id.Submit_btn);
        mSubmitBtn.setTypeface(App.mRalewayRegular);
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LanguageId and the picks are rebuilt from the flags in option order.
                LanguageId = null;
                mSelectedLanguageList = new ArrayList<>();
                List<Integer> mSelected_IntegerIds = new ArrayList<>();
                for (int i = 0; i < mLanguagesList.size(); i++) {
                    Language Item = mLanguagesList.get(i);
                    if (Item.isSelected()) {
                        mSelected_IntegerIds.add(Item.getId());
                        mSelectedLanguageList.add(Item);
                        if (LanguageId == null) {
                            LanguageId = String.valueOf(Item.getId());
                        } else {
                            LanguageId = LanguageId + "," + String.valueOf(Item.getId());
                        }
                    }
                }

                // The language row is pointed at the new pick list and redrawn.
                mSelectedLanguageItems_RvAdapter.mItemsList = mSelectedLanguageList;
                mSelectedLanguageItems_RvAdapter.notifyDataSetChanged();


                mAlertDialog.dismiss();

            }
        });


        Button mCancelBtn = dialogView.findViewById(R.id.Cancel_btn);
        mCancelBtn.setTypeface(App.mRalewayRegular);

        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Closes without changing the language picks.
                mAlertDialog.dismiss();
            }
        });
        mAlertDialog.show();
    }

    /**
     * Same pick flow over the services gathered from the picked categories, shown as a
     * single-column list; reachable only after a category submit.
     */
    private void showServicesDialog() {
        // Services are matched to earlier picks by id, so a picked service is flagged again
        // whenever a later category submit offers a tag with the same id.
        for (int i = 0; i < mServicesList.size(); i++) {
            Tag dialogItem = mServicesList.get(i);
            boolean isFound = false;
            for (int j = 0; j < mSelectedServicesList.size(); j++) {
                Tag selected = mSelectedServicesList.get(j);
                if (selected.getId() != null && dialogItem.getId() != null) {
                    if (selected.getId().equals(dialogItem.getId())) {
                        isFound = true;
                    }
                }
            }
            if (isFound) {
                dialogItem.setSelected(true);
            } else {
                dialogItem.setSelected(false);
            }
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_slider, null);
        alertDialogBuilder.setView(dialogView);

        final AlertDialog mAlertDialog = alertDialogBuilder.create();

        RecyclerView mRecyclerView_Dialog = dialogView.findViewById(R.id.DialogRv);

        TextView EmptyTv = dialogView.findViewById(R.id.EmptyDialogTv);
        EmptyTv.setTypeface(App.mRalewayRegular);
        if (mServicesList == null || mServicesList.size() == 0) {
            EmptyTv.setVisibility(View.VISIBLE);
            mRecyclerView_Dialog.setVisibility(View.GONE);
        } else {
            EmptyTv.setVisibility(View.GONE);
            mRecyclerView_Dialog.setVisibility(View.VISIBLE);
        }
        mRecyclerView_Dialog.setLayoutManager(
                new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecyclerView_Dialog.setAdapter(new ServicesItems_RvAdapter(this, mServicesList));
        mRecyclerView_Dialog.setHasFixedSize(true);
        mRecyclerView_Dialog.setItemAnimator(new DefaultItemAnimator());

        Button mSubmitBtn = dialogView.findViewById(R.id.Submit_btn);
        mSubmitBtn.setTypeface(App.mRalewayRegular);
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TagId and the picks are rebuilt from the flags in the order of mServicesList.
                TagId = null;
                mSelectedServicesList = new ArrayList<>();
                List<Integer> mSelected_IntegerIds = new ArrayList<>();
                for (int i = 0; i < mServicesList.size(); i++) {
                    Tag Item = mServicesList.get(i);
                    if (Item.isSelected()) {
                        mSelected_IntegerIds.add(Item.getId());
                        mSelectedServicesList.add(Item);
                        if (TagId == null) {
                            TagId = String.valueOf(Item.getId());
                        } else {
                            TagId = TagId + "," + String.valueOf(Item.getId());
                        }
                    }
                }
                // The services row is pointed at the new pick list and redrawn.
                mSelectedServicesItems_RvAdapter.mItemsList = mSelectedServicesList;
                mSelectedServicesItems_RvAdapter.notifyDataSetChanged();


                mAlertDialog.dismiss();

            }
        });


        Button mCancelBtn = dialogView.findViewById(R.id.Cancel_btn);
        mCancelBtn.setTypeface(App.mRalewayRegular);

        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Closes without changing the service picks.
                mAlertDialog.dismiss();
            }
        });
        mAlertDialog.show();
    }

    /**
     * Only the back icon and the save text register this activity as their listener; any other id
     * is ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.Filter_BackIv) {
            // Closes the screen without passing anything back, so all picks made here are dropped.
            finish();
        } else if (id == R.id.Filter_saveTv) {
            applySearch();
        }
    }

    /**
     * Sets up the city row as a horizontal list. The adapter starts with the current pick list,
     * empty after a first load; city submits later swap in a new list and notify it.
     */
    private void setupCityRv() {
        mCityRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mSelectedCityItems_RvAdapter=new SelectedCityItems_RvAdapter(this, mSelectedCityList);
        mCityRv
                .setAdapter(mSelectedCityItems_RvAdapter);
        // setHasFixedSize tells the recycler its own size does not depend on adapter content, so
        // content changes need no relayout of the row itself.
        mCityRv.setHasFixedSize(true);
        mCityRv.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Area row; its pick list is only changed by the area dialog's submit.
     */
    private void setupAreaRv() {
        mAreaRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mSelectedAreaItems_RvAdapter=new SelectedAreaItems_RvAdapter(this, mSelectedAreaList);

        mAreaRv
                .setAdapter(mSelectedAreaItems_RvAdapter);
        mAreaRv.setHasFixedSize(true);
        mAreaRv.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Language row, set up the same way as the city row.
     */
    private void setupLanguageRv() {
        mLanguageRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mSelectedLanguageItems_RvAdapter=new SelectedLanguageItems_RvAdapter(this, mSelectedLanguageList);
        mLanguageRv
                .setAdapter(mSelectedLanguageItems_RvAdapter);
        mLanguageRv.setHasFixedSize(true);
        mLanguageRv.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Gender row, set up the same way as the city row.
     */
    private void setupGenderRv() {
        mGenderRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mSelectedGenderItems_rvAdapter=new SelectedGenderItems_RvAdapter(this, mSelectedGenderList);
        mGenderRv
                .setAdapter(mSelectedGenderItems_rvAdapter);
        mGenderRv.setHasFixedSize(true);
        mGenderRv.setItemAnimator(new DefaultItemAnimator());
    }
    /**
     * Title row; the adapter is handed the current Level picks.
     */
    private void setupTitleRv() {
        mTitleRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mSelectedTitleItems_RvAdapter=new SelectedTitleItems_RvAdapter(this, mSelectedTitleList);
        mTitleRv
                .setAdapter(mSelectedTitleItems_RvAdapter);
        mTitleRv.setHasFixedSize(true);
        mTitleRv.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Categories row; replaced by each load like the other rows, with the current category picks.
     */
    private void setupCategoriesRv() {
        mCategoriesRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mSelectedCategoriesItems_RvAdapter=new SelectedCategoriesItems_RvAdapter(this, mSelectedCategoriesList);
        mCategoriesRv
                .setAdapter(mSelectedCategoriesItems_RvAdapter);
        mCategoriesRv.setHasFixedSize(true);
        mCategoriesRv.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Services row; empty until services are picked after a category submit.
     */
    private void setupServicesRv() {
        mServicesRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mSelectedServicesItems_RvAdapter=new SelectedServicesItems_RvAdapter(this, mSelectedServicesList);
        mServicesRv
                .setAdapter(mSelectedServicesItems_RvAdapter);
        mServicesRv.setHasFixedSize(true);
        mServicesRv.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Insurance row, set up the same way as the city row.
     */
    private void setupInsuranceRv() {
        mInsurencesRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mSelectedInsurencesItems_rvAdapter=new SelectedInsurencesItems_RvAdapter(this, mSelectedInsuranceList);
        mInsurencesRv
                .setAdapter(mSelectedInsurencesItems_rvAdapter);
        mInsurencesRv.setHasFixedSize(true);
        mInsurencesRv.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Builds the search request from the pick lists and opens SearchActivity; this screen is not
     * finished, so it stays on the back stack.
     */
    private void applySearch() {
        // The id strings are built from what is chosen now, so a chip removed with its "x" no
        // longer filters.
        List<Integer> city = new ArrayList<>(), area = new ArrayList<>(), gender = new ArrayList<>(),
                title = new ArrayList<>(), language = new ArrayList<>(), insurance = new ArrayList<>(),
                category = new ArrayList<>(), service = new ArrayList<>();
        // Each id is added as getId returns it, so the join below writes the ids in pick order.
        for (City item : mSelectedCityList) city.add(item.getId());
        for (Area item : mSelectedAreaList) area.add(item.getId());
        for (Gender item : mSelectedGenderList) gender.add(item.getId());
        for (Level item : mSelectedTitleList) title.add(item.getId());
        for (Language item : mSelectedLanguageList) language.add(item.getId());
        for (Insurance item : mSelectedInsuranceList) insurance.add(item.getId());
        for (Category item : mSelectedCategoriesList) category.add(item.getId());
        for (Tag item : mSelectedServicesList) service.add(item.getId());
        // Every id string is overwritten here from the picks, e.g. cities 3 and 7 picked give
        // "3,7" and no city picked gives null, whatever the dialogs built earlier.
        CityId = joinIds(city);
        AreaId = joinIds(area);
        gender_id = joinIds(gender);
        JobTitleId = joinIds(title);
        LanguageId = joinIds(language);
        Insurance_Id = joinIds(insurance);
        CategoryId = joinIds(category);
        TagId = joinIds(service);

        // All extras are strings or null. Three keys differ from the field names, Insurance_id,
        // CatId and tagsString, and a reader has to use these exact keys or that filter arrives as
        // null.
        Intent mIntent = new Intent(FilterActivity.this, SearchActivity.class);
        mIntent.putExtra("KeyWord", KeyWord);
        mIntent.putExtra("CityId", CityId);
        mIntent.putExtra("AreaId", AreaId);

        mIntent.putExtra("JobTitleId", JobTitleId);
        mIntent.putExtra("gender_id", gender_id);
        mIntent.putExtra("LanguageId", LanguageId);
        mIntent.putExtra("Insurance_id", Insurance_Id);
        mIntent.putExtra("CatId", CategoryId);
        mIntent.putExtra("tagsString", TagId);

        // Starts the search on top of this screen; going back returns here with the picks intact.
        startActivity(mIntent);

    }

    /** The ids joined with commas in the order chosen, e.g. "3,7,12"; null when there are none. */
    private static String joinIds(List<Integer> ids) {
        // Returning null for no ids sends an unused filter as a null extra, the same value the
        // fields start with, rather than an empty string.
        return ids.isEmpty() ? null : TextUtils.join(",", ids);
    }

}
