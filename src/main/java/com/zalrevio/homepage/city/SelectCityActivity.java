/*
 * Shows a screen for choosing a city, with three ways in: a grid of area menu items at the level
 * given in the launch bundle, a search panel that merges local and online queries, and a locate
 * row that runs a location request. Arguments are read in onHandleArguments, and onViewInitialized
 * then builds the grid, search and locate views from cityLevel and gridSpanCount. A chosen area
 * then goes one of two ways. With onlySearchAndSync set, it is posted as a SelectedAreaEvent and
 * the screen closes. Otherwise it goes through AreaModel.tryAddArea and, when accepted, goToMain
 * reopens the main activity. clickBlocked holds back grid, search and locate clicks until the
 * location-permission flow or the warning check releases it, and onDestroy cancels the location
 * request, both Rx subscriptions and the static cache.
 */
package com.zalrevio.homepage.city;

import app.base.BaseApplication;
import app.core.common.base.BundleBuilder;
import app.base.RxBus;
import app.core.common.base.SharkCallback;
import statistics.EventBuilder;
import statistics.StatisticsService;
import analytics.UmengAnalytics;
import app.prefs.SharedPrefsAccessor;
import app.util.AppContext;
import app.util.ClickThrottle;
import app.util.CommandDispatcher;
import app.util.DensityUtil;
import app.common.core.utils.KeyboardUtils;
import app.util.ListUtils;
import app.core.common.util.StatusBarUtil;
import app.util.StringUtils;
import user.area.store.LocationAreaRepository;
import app.area.repository.api.AreaRepository;
import app.location.core.utils.AmapLocationUtils;
import app.location.core.model.AreaResult;
import app.location.core.model.LocationOption;
import app.location.core.model.LocationRequestListener;
import app.location.core.search.TipsSearcher;
import city.CityUtils;
import app.area.menu.AreaMenuFactory;
import app.area.menu.AreaMenuItem;
import app.area.menu.RowMenuItem;
import searchmodel.SearchQuery;
import statistics.StatLogger;
import app.config.AppConfigManager;
import app.launch.task.AfterPageTasks;
import app.permission.cover.PermissionCoverView;
import app.permission.cover.PermissionHelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.melvinex.core.framework.BaseActivity;
import com.melvinex.core.framework.DTOBaseModel;
import com.melvinex.core.utils.Trace;
import com.melvinex.repository.db.model.BaseSearchModel;
import com.melvinex.repository.db.model.DBMenuArea;
import com.melvinex.repository.db.model.DBSearchModel;
import com.zalrevio.R;
import com.zalrevio.activity.NewMainActivity;
import com.zalrevio.event.EventHub;
import com.zalrevio.homepage.PageStateManager;
import com.zalrevio.homepage.city.search.adapter.SearchCityAdapter;
import com.zalrevio.homepage.city.select.SelectCityAdapter;
import com.zalrevio.homepage.model.AreaModel;
import com.zalrevio.privacy.PrivacyStateManager;
import com.zalrevio.privacy.TouristsGuideActivity;
import com.zalrevio.privacy.TouristsLocateGuideActivity;
import com.zalrevio.sdkmanager.permission.PermissionType;
import com.zalrevio.utils.LocationPreConditionHelper;
import com.talrelin.locate.manager.LocationManager;
import com.talrelin.locate.model.DTOAreaInfoByName;
import com.talrelin.locate.model.GaodeSearchModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/ar/activity/selectCity")
public class SelectCityActivity extends BaseActivity {

    /**
     * Bundle flag read into canGoBackNoChinaCity; it lets the user leave the add-city level even
     * when no area has been saved.
     */
    public final static String CAN_GO_BACK_NO_CHINA_CITY_KEY = "can_goback_nochinacity";

    /**
     * Bundle keys read in onHandleArguments; launch() sets only the level and the China flag, so
     * the others keep their defaults there.
     */
    public static final String ARG_CITY_LEVEL = "arg_city_level";
    public static final String ARG_CHINA_CITY = "arg_china_city";
    public static final String ARG_PROVINCE_ID = "arg_province_id";
    public static final String ARG_CITY_ID = "arg_city_id";
    public static final String ARG_INTERNATIONAL_COUNTRY = "arg_international_country";
    public static final String ARG_INTERNATIONAL_CONTINENT = "arg_international_continent";
    public static final String ARG_AUTO_LOCATION = "arg_auto_location";
    public static final String ARG_CITY_TITLE = "arg_city_title";
    public static final String ARG_FROM_NEW_USER_GUIDE = "arg_from_new_user_guide";

    /**
     * Values for cityLevel; the level chooses the title, the data loaded into the grid, the column
     * count, and whether the search bar and locate row are used.
     */
    public static final int LEVEL_ADD_CITY = 0;
    public static final int LEVEL_COUNTRY = 1;
    public static final int LEVEL_CITY = 2;
    public static final int LEVEL_DISTRICT = 3;

    /**
     * The select container and the search container are swapped by showSearchView and
     * onSearchCancelClick, so only one is visible at a time.
     */
    @BindView(R.id.view_search_city)
    public ViewGroup mViewSearchCity;
    @BindView(R.id.view_select_city)
    public ViewGroup mViewSelectCity;
    @BindView(R.id.view_search)
    public LinearLayout mSearch;
    @BindView(R.id.tv_current_location)
    public TextView mCurrentLocationTv;
    @BindView(R.id.et_city_search)
    public EditText mEtSearch;
    @BindView(R.id.btn_back)
    public ImageView mImgBack;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_add_locate_city)
    public TextView mAddLocateCityTv;
    @BindView(R.id.ll_add_locate_city)
    public LinearLayout mAddLocateCityLl;
    @BindView(R.id.ll_current_location)
    public LinearLayout mCurrentLocationLl;
    @BindView(R.id.tv_relocate)
    public TextView mReLocationTv;
    @BindView(R.id.recycler_search_city)
    public RecyclerView mRecyclerSearchCity;
    @BindView(R.id.recycler_select_city)
    public RecyclerView mRecyclerSelectCity;
    @BindView(R.id.rel_search_result_tip)
    public RelativeLayout mRelResultTip;
    @BindView(R.id.rel_search_no_result)
    public RelativeLayout mRelNoResult;
    @BindView(R.id.img_del)
    public ImageView mImgDel;
    @BindView(R.id.tv_search_cancel)
    public TextView mTvSearchCancel;
    @BindView(R.id.status_bar_select_city)
    public View mStatusBarView;

    /**
     * Set from ARG_CITY_LEVEL (default LEVEL_ADD_CITY) and read by nearly every view method, so it
     * must be set before onViewInitialized runs.
     */
    private int cityLevel;
    private boolean chinaCity;
    private String provinceId;
    private String cityId;
    private String internationalContinent;
    private String internationalCountry;
    private boolean autoLocation;
    private String cityTitle;
    /**
     * When true, canGoBack allows leaving the add-city level with no saved areas.
     */
    private boolean canGoBackNoChinaCity = false;
    private boolean fromNewUserGuide = false;
    /**
     * Filled by router injection from the "from" extra and passed to the search statistics calls.
     */
    @Autowired(name = "from")
    public String fromSource;
    private SelectCityAdapter cityAdapter;
    private SearchCityAdapter searchAdapter;
    /**
     * Handle for the running location request; startLocation cancels any earlier one before
     * starting, so at most one request is active.
     */
    private LocationManager.LocationControl locationControl;
    /**
     * Subscription of the current merged search; each text change disposes the old one so results
     * for earlier text stop reaching the adapter.
     */
    private Disposable searchDisposable;
    /**
     * Subscription of the grid data load, disposed in onDestroy if still running.
     */
    private Disposable loadDisposable;
    private String lastSearchText;
    /**
     * 直接进入搜索
     */
    @Autowired
    public boolean autoShowSearch;
    /**
     * 选择城市后跳到首页切换
     */
    private int mainTabType;
    /**
     * Set once an area has been posted in sync mode, so onBackPressed does not also post a null
     * selection.
     */
    public boolean areaSelected;
    /**
     * Tag given to the tourist guide screen; onLocationGranted acts only on a LocationEvent whose
     * tag equals it.
     */
    private String guideTip;

    /**
     * Columns in the grid: 4 at the add-city level, 3 otherwise; also used by the span lookup, the
     * decoration and the expanded-row math.
     */
    private int gridSpanCount = 3;

    /**
     * 当前展开分列的位置
     */
    private int expandedPosition = -1;

    private SelectCityViewModel viewModel;
    /**
     * 当前展开分列插入的位置
     */
    private int expandedInsertPosition = -1;
    /**
     * Starts as PermissionHelper.policyGuideShown and is cleared by the permission callback or by
     * checkLocationWarningDialog when no auto-location runs.
     */
    private boolean clickBlocked = false;
    /**
     * 选择城市页面, 统计中使用
     * true/false--是否搜索城市
     */
    private boolean searchStarted;

    /**
     * Time of the last back press that did not exit, in milliseconds; 0 after an exit press.
     */
    private long lastBackPressTime = 0;

    /**
     * 只带回选择的城市
     */
    @Autowired
    public boolean onlySearchAndSync;

    @Override
    public int provideContentView() {
        return R.layout.activity_select_city;
    }

    /**
     * Opens the screen at the add-city level for China cities.
     */
    public static void launch(Activity context) {
        SharkCallback.launchActivity(context, SelectCityActivity.class, false,
                BundleBuilder.obtain().putInt(ARG_CITY_LEVEL, LEVEL_ADD_CITY).putBoolean(ARG_CHINA_CITY, true));
    }


    @Override
    public void onConfigWindowFeatureAndStatusBar() {

    }

    @Override
    public void onViewInitialized() {
        AfterPageTasks.cancel();
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.adjustStatusBarHeight(mStatusBarView);
        StatusBarUtil.setLightStatusBar(this, true);
        // While the policy guide is showing, clicks stay blocked until performDataRequest's
        // delayed check or a permission result releases them.
        clickBlocked = PermissionHelper.policyGuideShown;
        initTitleAndBack();
        bindClickListeners();
        initRelocateButton();
        initCityGrid();
        initSearch();
        // Shows either the "add located city" row or the current location, based on the stored
        // location city.
        updateLocateView(LocationAreaRepository.getInstance().getLocationCity());
        registerFinishWhenBroadcast(SelectCityActivity.class);
        trackPageShow(getIntent());
        // The view model must exist before a search result click, since online results are
        // resolved through it.
        initViewModel();
        // Must stay after initSearch, because showSearchView clears searchAdapter, which
        // initSearch creates.
        if (autoShowSearch) {
            showSearchView(false);
        }
    }

    @Override
    public void performDataRequest() {
        // The check runs only while the policy guide is showing; otherwise clickBlocked already
        // started false.
        if (PermissionHelper.policyGuideShown) {
            // Posted to the handler and then delayed another 50 ms by scheduleLocationWarning
            // before checkLocationWarningDialog runs.
            handlerPost(this::scheduleLocationWarning);
        }
    }

    @Override
    public void onHandleArguments(@NonNull Bundle bundle) {
        super.onHandleArguments(bundle);
        // Fills the autowired fields (fromSource, autoShowSearch, onlySearchAndSync) from the
        // intent before the bundle values are read.
        ARouter.getInstance().inject(this);
        cityLevel = bundle.getInt(ARG_CITY_LEVEL, LEVEL_ADD_CITY);
        chinaCity = bundle.getBoolean(ARG_CHINA_CITY, true);
        provinceId = bundle.getString(ARG_PROVINCE_ID);
        cityId = bundle.getString(ARG_CITY_ID);
        internationalContinent = bundle.getString(ARG_INTERNATIONAL_CONTINENT);
        internationalCountry = bundle.getString(ARG_INTERNATIONAL_COUNTRY);
        autoLocation = bundle.getBoolean(ARG_AUTO_LOCATION, false);
        cityTitle = bundle.getString(ARG_CITY_TITLE);
        canGoBackNoChinaCity = bundle.getBoolean(CAN_GO_BACK_NO_CHINA_CITY_KEY, false);
        fromNewUserGuide = bundle.getBoolean(ARG_FROM_NEW_USER_GUIDE, false);
        // -10000: no tab type passed
        mainTabType = bundle.getInt("main_tab_type", -10000);
        // The add-city grid uses 4 columns and the deeper levels use 3.
        gridSpanCount = cityLevel == LEVEL_ADD_CITY ? 4 : 3;
    }

    private void initTitleAndBack() {
        mImgBack.setOnClickListener(this::onBackClicked);
        // Hidden when canGoBack is false at start, for example at the add-city level with no saved
        // areas and no override flag.
        mImgBack.setVisibility(canGoBack() ? View.VISIBLE : View.GONE);
        // Add-city level gets the add title, the country level outside China gets the country
        // title, and every other case gets the city title.
        if (cityLevel == LEVEL_ADD_CITY) {
            mTvTitle.setText(R.string.select_city_title_add_city);
        } else if (cityLevel == LEVEL_COUNTRY && !chinaCity) {
            mTvTitle.setText(R.string.select_city_title_select_country);
        } else {
            mTvTitle.setText(R.string.select_city_title_select_city);
        }
    }

    private void initCityGrid() {
        // The search bar is shown only at the add-city level.
        if (cityLevel != LEVEL_ADD_CITY) {
            mSearch.setVisibility(View.GONE);
        }
        cityAdapter = new SelectCityAdapter(mainTabType, false);
        GridLayoutManager manager = new GridLayoutManager(this, gridSpanCount);
        // Swipeable and separator items fill a whole row and others take one cell; with 4 columns
        // a separator has span 4.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                AreaMenuItem item = cityAdapter.getItem(position);
                return item.isSwipeable() || item.isSeparator() ? gridSpanCount : 1;
            }
        });
        mRecyclerSelectCity.setLayoutManager(manager);
        SelectCitySpaceDecoration decoration = new SelectCitySpaceDecoration(gridSpanCount, 0, DensityUtil.dpToPx(-20));
        mRecyclerSelectCity.addItemDecoration(decoration);
        mRecyclerSelectCity.setAdapter(cityAdapter);
        cityAdapter.setOnCityClickListener(this::onCityItemClick);

        // Any other level, LEVEL_DISTRICT included, loads nothing into the grid.
        if (cityLevel == LEVEL_ADD_CITY) {
            loadCityGroups();
        } else if (cityLevel == LEVEL_COUNTRY) {
            loadProvinceCities();
        } else if (cityLevel == LEVEL_CITY) {
            loadCityData();
        }
    }

    private void loadProvinceCities() {
        // Builds the list on the io scheduler and shows it on the main thread; the disposable is
        // kept so onDestroy can stop it.
        loadDisposable = Observable.<List<AreaMenuItem>>create(this::fetchProvinceCities)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showProvinceCities);
    }

    private void fetchProvinceCities(ObservableEmitter<List<AreaMenuItem>> emitter) throws Exception {
        // China: cities of provinceId; elsewhere: countries of internationalContinent.
        List<AreaMenuItem> items = chinaCity ? AreaMenuFactory.buildCityItems(provinceId) : AreaMenuFactory.buildCountryItems(internationalContinent);
        emitter.onNext(items);
        emitter.onComplete();
    }

    private void showProvinceCities(List<AreaMenuItem> seniorMenuAreas) throws Exception {
        // The title item is inserted at index 0 of the list the factory returned, only when both
        // the title and the list exist.
        if (cityTitle != null && seniorMenuAreas != null) {
            AreaMenuItem titleItem = AreaMenuFactory.createTitleItem(cityTitle);
            seniorMenuAreas.add(0, titleItem);
        }
        cityAdapter.updateMenuItems(seniorMenuAreas);
    }

    private void loadCityData() {
        loadDisposable = Observable.<List<AreaMenuItem>>create(this::fetchCountryCities)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showCountryCities);
    }

    private void fetchCountryCities(ObservableEmitter<List<AreaMenuItem>> emitter) throws Exception {
        // China: districts of provinceId and cityId; elsewhere: cities of internationalCountry.
        List<AreaMenuItem> items = chinaCity ? AreaMenuFactory.buildDistrictItems(provinceId, cityId, false) : AreaMenuFactory.buildInternationalCityItems(internationalCountry);
        emitter.onNext(items);
        emitter.onComplete();
    }

    private void showCountryCities(List<AreaMenuItem> countryCities) throws Exception {
        if (cityTitle != null && countryCities != null) {
            AreaMenuItem titleItem = AreaMenuFactory.createTitleItem(cityTitle);
            countryCities.add(0, titleItem);
        }
        cityAdapter.updateMenuItems(countryCities);
    }

    private void loadCityGroups() {
        // A non-empty static cache is shown at once with no load; onDestroy nulls it, so the next
        // instance builds the list again.
        if (ListUtils.allNotEmpty(CACHED_CITY_LIST)) {
            cityAdapter.updateMenuItems(CACHED_CITY_LIST);
            return;
        }
        loadDisposable = Observable.<List<AreaMenuItem>>create(emitter -> {
            emitter.onNext(AreaMenuFactory.buildAllItems());
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateCityList);
    }

    private void updateCityList(List<AreaMenuItem> items) throws Exception {
        cityAdapter.updateMenuItems(items);
    }

    private void initSearch() {
        mSearch.setOnClickListener(this::onSearchClick);
        mTvSearchCancel.setOnClickListener(this::onSearchCancelClick);
        mImgDel.setOnClickListener(this::onClearSearchClick);
        searchAdapter = new SearchCityAdapter();
        mRecyclerSearchCity.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerSearchCity.setAdapter(searchAdapter);
        searchAdapter.setOnResultClickListener(this::onSearchResultClick);
        mEtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including the setText("") calls in onClearSearchClick and
                // showSearchView.
                String text = mEtSearch.getText().toString();
                // Stops the previous search so its late results cannot be added for the new text.
                if (searchDisposable != null && !searchDisposable.isDisposed()) {
                    searchDisposable.dispose();
                }
                mImgDel.setVisibility(StringUtils.isNotEmpty(text) ? View.VISIBLE : View.GONE);
                SelectCityActivity.this.lastSearchText = text;
                // Empty text sends no request and goes back to the tip view.
                if (!StringUtils.isNotEmpty(text)) {
                    mRecyclerSearchCity.setVisibility(View.GONE);
                    mRelNoResult.setVisibility(View.GONE);
                    mRelResultTip.setVisibility(View.VISIBLE);
                } else {
                    // The search-start statistic is logged once per activity instance.
                    if (!searchStarted) {
                        searchStarted = true;
                        StatLogger.logSearchNameInsert(fromSource);
                    }
                    List<Observable<List<BaseSearchModel>>> requests = new ArrayList<>();
                    //query local data.
                    requests.add(AreaRepository.getInstance().searchChinaCities(text));
                    requests.add(AreaRepository.getInstance().searchInternationalCities(text));

                    // Online tips are requested only after the privacy policy is agreed and the
                    // text reaches the configured minimum length; with a minimum of 2, "a" gets
                    // local results only.
                    if (PrivacyStateManager.isPolicyAgreed() && text.length() >= AppConfigManager.getInstance().getInputHintLength()) {
                        //search online data, the second request starts after 500 millis.
                        requests.add(TipsSearcher.searchTips(text, TipsSearcher.searchType1, 0));
                        requests.add(TipsSearcher.searchTips(text, TipsSearcher.searchType2, 500));
                    }

                    // merge passes each source's list on as it arrives and calls onComplete after
                    // all sources finish; an error from any source ends the whole stream in
                    // onError.
                    Observable.merge(requests)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<List<BaseSearchModel>>() {

                                @Override
                                public void onSubscribe(Disposable d) {
                                    // Runs on subscription, before any source emits: stores the
                                    // handle for the next keystroke to dispose and clears results
                                    // left from the previous text.
                                    AmapLocationUtils.updatePrivacy(AppContext.getAppContext());
                                    searchDisposable = d;
                                    searchAdapter.clear();
                                }

                                @Override
                                public void onNext(List<BaseSearchModel> dbSearchModels) {
                                    // Each result is wrapped with the typed text as name and its
                                    // displayed result as code; the model is kept for the click
                                    // handler.
                                    List<SearchQuery> queryList = new ArrayList<>();
                                    for (BaseSearchModel baseSearchModel : dbSearchModels) {
                                        SearchQuery query = new SearchQuery();
                                        query.name = text;
                                        query.code = baseSearchModel.getDisplayedResult();
                                        query.model = baseSearchModel;
                                        Trace.info("SelectCityActivity", "search result = " + query.code + "  " + baseSearchModel.isGaodeAoi());
                                        queryList.add(query);
                                    }
                                    // Only non-empty batches reach the adapter and reveal the
                                    // list; the final state is decided in onComplete or onError.
                                    if (ListUtils.allNotEmpty(queryList)) {
                                        searchAdapter.updateResults(queryList);
                                        mRecyclerSearchCity.setVisibility(View.VISIBLE);
                                        mRelNoResult.setVisibility(View.GONE);
                                        mRelResultTip.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Trace.logInfoDefault("Select city onError()");
                                    // Even after a failure, whatever results have already arrived
                                    // are shown and counted.
                                    showSearchResult(text, searchAdapter.getData());
                                }

                                @Override
                                public void onComplete() {
                                    Trace.logInfoDefault("Select city onComplete()");
                                    showSearchResult(text, searchAdapter.getData());
                                }
                            });
                }
            }
        });
        mRecyclerSearchCity.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                KeyboardUtils.hideKeyboard(SelectCityActivity.this);
            }
        });
    }

    /**
     * Three outcomes: empty text shows the tip, no results shows the no-result view, and results
     * show the list; both non-empty cases log a search success.
     */
    private void showSearchResult(String text, List<SearchQuery> searchQueries) {
        if (TextUtils.isEmpty(text)) {
            mRecyclerSearchCity.setVisibility(View.GONE);
            mRelNoResult.setVisibility(View.GONE);
            mRelResultTip.setVisibility(View.VISIBLE);
        } else if (!ListUtils.allNotEmpty(searchQueries)) {
            trackSearchSuccess(text);
            trackSearchNoResult(text);
            mRecyclerSearchCity.setVisibility(View.GONE);
            mRelNoResult.setVisibility(View.VISIBLE);
            mRelResultTip.setVisibility(View.GONE);
        } else {
            trackSearchSuccess(text);
            trackSearchResult(text);
            mRecyclerSearchCity.setVisibility(View.VISIBLE);
            mRelNoResult.setVisibility(View.GONE);
            mRelResultTip.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing unless activity and area are non-null and a default city id exists.
     */
    private void goToMain(Activity activity, DBMenuArea menuArea, int tabType) {
        Trace.logDefault("Select City -> goToMain\uff0careaId\uff1a" + menuArea + "\uff0ctabType\uff1a" + tabType);
        if (activity != null && menuArea != null
                && StringUtils.isNotEmpty(LocationAreaRepository.getInstance().getDefaultCityId())) {
            // Posts the return-to-main event, then starts the main activity with CLEAR_TOP, so an
            // existing instance below this screen is reused and the screens above it are closed.
            RxBus.getInstance().post(new EventHub.ReturnToMainEvent(false, false));
            Intent intent = new Intent(activity, NewMainActivity.class);
            intent.setAction("action_alarm_city_menu");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("flag_from_choose", true);
            intent.putExtra("areaid", menuArea.getAreaId());
            intent.putExtra("redirect_city_aoi_id", menuArea.getAoiId());
            // -10000: no tab type passed
            if (tabType != -10000) {
                intent.putExtra("main_tab_type", tabType);
            }
            SharkCallback.startActivity(activity, intent);
            activity.overridePendingTransition(R.anim.keep_position, R.anim.keep_position);
        }
    }

    private void initRelocateButton() {
        mReLocationTv.setOnClickListener(this::onRelocationClicked);
    }

    private void bindClickListeners() {
        // Listens for the tourist guide's LocationEvent; RxBus.unregister in onDestroy removes it.
        RxBus.getInstance().register(this, EventHub.LocationEvent.class, this::onLocationGranted);
        mAddLocateCityLl.setOnClickListener(this::onAddLocateClick);
    }

    /**
     * Called after the location-service check started by the guide event; it locates only when no
     * location area exists yet.
     */
    private void locateAndSelect() {
        trackAddCityClick("location");
        if (!AreaModel.getInstance().hasLocationArea()) {
            this.startLocation(LocationManager.createCoarseRequest());
        }
    }

    /**
     * Unlike locateAndSelect, it always starts a request, whether or not a location area exists.
     */
    private void relocateCurrent() {
        this.startLocation(LocationManager.createCoarseRequest());
        trackLocationPermission("location");
    }

    private void startLocation(LocationOption locationOption) {
        // Cancels the previous request, so its callbacks cannot update this screen after a new one
        // starts.
        if (locationControl != null) {
            locationControl.cancelLocationRequest();
            locationControl = null;

        }

        trackClick("dwcs");

        // The cover is shown when the permission prompt starts, and removed after the result or
        // after the hint dialog closes.
        PermissionCoverView cover = new PermissionCoverView(this);

        locationControl = LocationManager.startLocation(this, locationOption, fromNewUserGuide, new LocationRequestListener() {

            @Override
            public void onLocationRequestComplete(AreaResult result) {
                Trace.info(LocationManager.TAG, "onLocationRequestComplete ChooseCityActivity " + result);
                // On success the area is added; only when tryAddArea accepts it are the tip and
                // current location updated and the main screen opened.
                if (result != null && result.isSuccess()) {
                    PageStateManager.getInstance().setJustLocationDone(true);
                    DBMenuArea area = new DBMenuArea(result.getArea());
                    if (AreaModel.getInstance().tryAddArea(SelectCityActivity.this, area)) {
                        setAddLocateTip(getString(R.string.select_city_current_location, StringUtils.firstNonEmpty(area.getAreaFullName(), area.getAreaName())));
                        showCurrentLocation(area);
                        goToMain(SelectCityActivity.this, area, mainTabType);
                    }
                } else {
                    // A failed or empty result puts back the "add located city" prompt.
                    setAddLocateTip(getString(R.string.select_city_add_locate_city));
                }
            }

            @Override
            public void onPermissionRequestComplete(boolean pass, boolean notAlertAgain) {
                if (fromNewUserGuide && pass) {
                    StatisticsService.sendWithOptions(new EventBuilder()
                            .action("open")
                            .target("locationPermission")
                            .element("newUserGuide"), true);
                }

                // Any permission result unblocks the screen, whether granted or denied.
                clickBlocked = false;

                //不展示屏蔽弹窗，关闭权限申请的浮层
                if (pass || !notAlertAgain) {
                    cover.removeCover();
                    return;
                }

                //展示屏蔽弹窗，权限申请浮层在弹窗消失后关闭。
                LocationPreConditionHelper.showLocationHintDialog(SelectCityActivity.this, new LocationPreConditionHelper.ILocationPermissionDialogListener() {
                    @Override
                    public void onDialogDismiss() {
                        cover.removeCover();
                    }

                    @Override
                    public void onRetentionDialogBlocked() {
                        cover.removeCover();
                        CommandDispatcher.showToast(SelectCityActivity.this, "定位失败");
                    }
                });
            }

            @Override
            public void onStartLocate() {
                super.onStartLocate();
                setAddLocateTip(getString(R.string.select_city_locating));

            }

            @Override
            public void onPermissionRequestStart() {
                super.onPermissionRequestStart();
                cover.showCover(PermissionType.LOCATE);
            }
        });
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onAddLocateClick(View view) {
        if (clickBlocked) {
            return;
        }

        // Tourists go to the guide screen, tagged by whether any area exists, and
        // onLocationGranted resumes the flow. Other users locate only when no location area
        // exists.
        if (PrivacyStateManager.isTourist()) {
            guideTip =  ListUtils.allNotEmpty(AreaModel.getInstance().getAreas()) ? "添加城市页-有城市选择" : "添加城市页-无城市选择";
            TouristsGuideActivity.launch(guideTip);
        } else if (!AreaModel.getInstance().hasLocationArea()) {
            LocationPreConditionHelper.checkLocationService(this, this::relocateCurrent);
        }
    }

    private void onRelocationClicked(View view) {
        startLocation(LocationManager.createCoarseRequest());
    }

    private void onLocationGranted(EventHub.LocationEvent locationEvent) throws Exception {
        // Ignores location events started from another guide launch.
        if (!TextUtils.equals(locationEvent.getTag(), guideTip)) {
            return;
        }

        LocationPreConditionHelper.checkLocationService(this, this::locateAndSelect);
    }

    /**
     * 自动弹出一次定位权限框
     */
    private void checkLocationWarningDialog() {
        // Auto-location runs once per install: the flag is saved before the request starts, so
        // later visits skip it even if this request fails.
        if (autoLocation && !SharedPrefsAccessor.getInstance().getBoolean("location_warning_dialog_show_key", false)) {
            SharedPrefsAccessor.getInstance().saveBoolean("location_warning_dialog_show_key", true);
            startLocation(LocationManager.createHighAccuracyRequest());
        } else {
            // With no auto-location, nothing else will clear the block, so it is released here.
            clickBlocked = false;
        }
    }

    private void retryLocationWarning(){
        checkLocationWarningDialog();
    }

    private void onCityItemClick(AreaMenuItem item, int position) {
        if (clickBlocked) {
            return;
        }
        if (item == null) {
            return;
        }
        // The item runs its own click action first; the code below only manages the expanded row
        // and the header case.
        item.onItemClick(this, mainTabType);
        if (item.isDefaultChecked()) {
            // Removes the earlier inserted row; if it sat before the clicked item, the clicked
            // index moves back by one.
            if (expandedInsertPosition != -1) {// remove the previously inserted row
                cityAdapter.removeItem(expandedInsertPosition);
                if (expandedInsertPosition < position) {
                    --position;
                }
            }
            if (expandedPosition != position) {
                // expand a new row
                int row = (position - 1) % gridSpanCount;
                int insertPosition = Math.min(gridSpanCount - row + position, cityAdapter.getItemCount());
                expandedPosition = position;
                expandedInsertPosition = insertPosition;
                RowMenuItem rowMenuItem = new RowMenuItem();
                rowMenuItem.setRow(row);
                rowMenuItem.setArea(item.getArea());
                cityAdapter.addData(insertPosition, rowMenuItem);
            } else {// Collapse current expanded row
                expandedPosition = -1;
                expandedInsertPosition = -1;
            }
        } else if (item.isSectionHeader()) {
            // An addable header opens the main screen directly; otherwise a coarse location
            // request starts.
            if (CityUtils.isCityAddable(item)) {
                goToMain(this, item.getArea(), mainTabType);
                return;
            }
            this.startLocation(LocationManager.createCoarseRequest());
        }
        // The statistics are sent for every handled click except an addable header, which returns
        // early.
        trackLocationPermission("select");
        trackAddCityClick("select");
    }

    private void onSearchClick(View view) {
        showSearchView(true);
    }

    private void onClearSearchClick(View view) {
        // Logs the keyword before clearing; clearing then runs the watcher's empty-text branch.
        trackSearchClear(mEtSearch.getText().toString());
        mEtSearch.setText("");
    }


    private void onSearchCancelClick(View view) {
        KeyboardUtils.hideSoftInput(mEtSearch);
        trackSearchCancel(mEtSearch.getText().toString());
        // In sync mode, cancelling the search closes the screen and posts a null selection.
        if (onlySearchAndSync) {
            RxBus.getInstance().post(new EventHub.SelectedAreaEvent(null));
            finish();
            return;
        }
        mViewSearchCity.setVisibility(View.GONE);
        mViewSelectCity.setVisibility(View.VISIBLE);
    }

    private void onSearchResultClick(SearchQuery query, int position) {
        if (clickBlocked) {
            return;
        }
        // Quick repeated taps are dropped before anything is added or opened.
        if (ClickThrottle.isFastClick()) {
            return;
        }
        if (query == null)
            return;
        BaseSearchModel baseSearchModel = query.model;
        if (baseSearchModel == null)
            return;
        // A local result becomes an area directly. An online result needs a server lookup by
        // coordinates through the view model, and that reply is handled in onAreaInfoLoaded.
        if (baseSearchModel instanceof DBSearchModel) {

            DBMenuArea area = ((DBSearchModel) baseSearchModel).convertToMenuItem();
            StatLogger.logSearchResultClick(fromSource);
            if (area != null) {
                StatLogger.logSearchSuccess("local");
                if (onlySearchAndSync) {
                    RxBus.getInstance().post(new EventHub.SelectedAreaEvent(area));
                    // Set before finish so onBackPressed does not post a second, null selection.
                    areaSelected = true;
                    finish();
                } else {
                    if (AreaModel.getInstance().tryAddArea(this, area)) {
                        goToMain(this, area, mainTabType);
                    }
                }
            }
        } else if (baseSearchModel instanceof GaodeSearchModel) {
            GaodeSearchModel searchModel = ((GaodeSearchModel) baseSearchModel);
            StatLogger.logSearchResultClick(fromSource);
            if (viewModel != null)
                viewModel.requestAreaInfo(searchModel.getLongitude(), searchModel.getLatitude(), searchModel.getAoiId(), searchModel.getAoiName());
        }
        trackLocationPermission("search");
        trackAddCityClick("search");
    }

    private void setAddLocateTip(String text) {
        // The tip changes only at the add-city level while the add row is visible, and empty text
        // is ignored.
        if (cityLevel == LEVEL_ADD_CITY) {
            if (mAddLocateCityLl != null && mAddLocateCityLl.getVisibility() == View.VISIBLE) {
                if (!TextUtils.isEmpty(text)) {
                    mAddLocateCityTv.setText(text);
                }
            }
        }
    }

    private void showNewGuestGuide() {
        StatisticsService.sendWithOptions(new EventBuilder()
                .action("show")
                .target("addCity")
                .page("addCityPage")
                .element("newGuestGuide"), true);
    }

    /**
     * 3秒内按两次退出
     *
     * @return 是否需要退出
     */
    private boolean isDoubleBackPress() {
        // Example: a press at 10000 ms is recorded and returns false. A press at 12000 ms is 2000
        // ms later, so it returns true and resets the time to 0. The next press is then compared
        // with 0 and recorded again.
        long curTimeStamp = System.currentTimeMillis();
        if (curTimeStamp - lastBackPressTime < 3000) {
            lastBackPressTime = 0;
            return true;
        } else {
            lastBackPressTime = curTimeStamp;
            return false;
        }
    }

    /**
     * 是否可以正常返回，某些情况下用户不可以取消返回
     *
     * @return 是否可以返回
     */
    private boolean canGoBack() {
        // At the add-city level, leaving needs the override flag or at least one saved area;
        // deeper levels can always go back.
        if (cityLevel == LEVEL_ADD_CITY) {
            return canGoBackNoChinaCity || AreaModel.getInstance().hasAreas();
        } else {
            return true;
        }
    }

    private void showCurrentLocation(DBMenuArea area) {
        // Updates the text only at the add-city level, with a non-null area, while the text view
        // is visible.
        if (cityLevel == LEVEL_ADD_CITY && area != null && mCurrentLocationTv.getVisibility() == View.VISIBLE) {
            mCurrentLocationTv.setText(getString(R.string.select_city_current_location, StringUtils.firstNonEmpty(area.getAreaFullName(), area.getAreaName())));
        }
    }

    /**
     * No location city shows the add row; a stored city shows the current-location row with its
     * name.
     */
    private void updateLocateView(DBMenuArea area) {
        if (cityLevel == LEVEL_ADD_CITY) {
            if (area == null) {
                mCurrentLocationLl.setVisibility(View.GONE);
                mAddLocateCityLl.setVisibility(View.VISIBLE);
            } else {
                mAddLocateCityLl.setVisibility(View.GONE);
                mCurrentLocationLl.setVisibility(View.VISIBLE);
                showCurrentLocation(area);
            }
        }
    }

    private void scheduleLocationWarning() {
        handlerPostDelayed(this::retryLocationWarning, 50L);
    }

    @Override
    public void onBackPressed() {
        // In sync mode with nothing chosen, a null selection is posted so the waiting side still
        // gets a reply.
        if (canGoBack()) {
            if (onlySearchAndSync && !areaSelected) {
                RxBus.getInstance().post(new EventHub.SelectedAreaEvent(null));
            }
            super.onBackPressed();
        } else {
            // When the user cannot go back, a second press within 3 s closes every activity in the
            // task and kills the process; the first press only shows a toast.
            if (isDoubleBackPress()) {
                finishAffinity();
                UmengAnalytics.onProcessKill(this);
                android.os.Process.killProcess(android.os.Process.myPid());
            } else {
                CommandDispatcher.showToast("请先添加城市，或再按一次退出");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the location request and disposes both subscriptions, so no callback touches the
        // views after destroy.
        if (locationControl != null) {
            locationControl.cancelLocationRequest();
            locationControl = null;
        }
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
            loadDisposable = null;
        }
        if (searchDisposable != null && !searchDisposable.isDisposed()) {
            searchDisposable.dispose();
            searchDisposable = null;
        }
        // Drops the shared static cache, so the next instance rebuilds the add-city list.
        CACHED_CITY_LIST = null;
        RxBus.unregister(this);
    }

    private void trackPageShow(Intent intent) {
        if (cityLevel == LEVEL_ADD_CITY) {
            StatisticsService.sendWithOptions(new EventBuilder()
                    .action("show")
                    .target("addCity")
                    .page("addCityPage"), true);

            // Sends the guest-guide show event only when the "from" extra names the tourist locate
            // guide screen.
            if (intent != null && intent.hasExtra("from")) {

                //游客指引页进入
                if(TextUtils.equals(intent.getStringExtra("from"), TouristsLocateGuideActivity.class.getSimpleName())) {
                    showNewGuestGuide();
                }
            }
        }
    }

    private void initViewModel() {
        // The observer is bound to this activity's lifecycle, so replies after destroy are not
        // delivered.
        viewModel = SelectCityViewModel.obtainViewModel(this);
        if (viewModel != null && viewModel.getAreaInfo() != null) {
            viewModel.getAreaInfo().observe(this, this::onAreaInfoLoaded);
        }
    }

    private void trackAddCityClick(String type) {
        // This click event is sent only for tourists.
        if (PrivacyStateManager.isTourist()) {
            StatisticsService.send(new EventBuilder()
                    .action("click")
                    .target("addCity")
                    .page("addCityPage")
                    .element("newGuestGuide")
                    .value(type));
        }
    }

    private void onAreaInfoLoaded(DTOAreaInfoByName areaInfo) {
        // An invalid reply shows a retry toast and changes nothing.
        if (!DTOBaseModel.isValidate(areaInfo)) {
            CommandDispatcher.showToast(BaseApplication.getApplication().getString(R.string.request_error_retry));
            return;
        }
        DBMenuArea model = new DBMenuArea(areaInfo.getAreaId(), areaInfo.getAreaType(), areaInfo.getAreaName(), areaInfo.getFullName(),
                areaInfo.getAoiId(), areaInfo.getAoiName(), areaInfo.getLongitude(), areaInfo.getLatitude());
        // The same two outcomes as a local result: post and close in sync mode, or add and open
        // the main screen.
        if (onlySearchAndSync) {
            RxBus.getInstance().post(new EventHub.SelectedAreaEvent(model));
            areaSelected = true;
            finish();
        } else {
            if (AreaModel.getInstance().tryAddArea(this, model)) {
                goToMain(this, model, mainTabType);
            }
        }
        // Logged after either branch, even when tryAddArea rejects the area.
        StatLogger.logSearchSuccess("server");
    }

    private void focusSearchInput() {
        mEtSearch.requestFocus();
        KeyboardUtils.showSoftInput(this, mEtSearch);
    }

    private void showSearchView(boolean isClick) {
        // Blocked clicks are ignored, but the automatic opening from onViewInitialized always goes
        // through.
        if (isClick && clickBlocked) {
            return;
        }
        mViewSelectCity.setVisibility(View.GONE);
        mViewSearchCity.setVisibility(View.VISIBLE);
        if (isClick) {
            mEtSearch.requestFocus();
            KeyboardUtils.showSoftInput(this, mEtSearch);
        } else {
            // The automatic opening focuses the input and shows the keyboard after 100 ms instead
            // of at once.
            handlerPostDelayed(this::focusSearchInput, 100);
        }
        // Clearing the text runs the watcher's empty branch, which resets the result views and
        // cancels any running search.
        mEtSearch.setText("");
        this.lastSearchText = "";
        searchAdapter.clear();
        StatLogger.logSearchCity(fromSource);
    }

    private void trackSearchClear(String keyword) {
        // The logged value is the keyword length, 0 when the keyword is null or empty.
        int length = StringUtils.isNotEmpty(keyword) ? keyword.length() : 0;
        StatisticsService.send(new EventBuilder().action("dj").target("srgjch").page("tjcs").element("sc").value(String.valueOf(length)).keyword(keyword));
    }

    private void trackSearchResult(String keyword) {
        int length = StringUtils.isNotEmpty(keyword) ? keyword.length() : 0;
        StatisticsService.send(new EventBuilder().action("zx").target("srgjch").page("tjcs").element("yjg").value(String.valueOf(length)).keyword(keyword));
    }

    private void trackSearchCancel(String keyword) {
        int length = StringUtils.isNotEmpty(keyword) ? keyword.length() : 0;
        StatisticsService.send(new EventBuilder().action("dj").target("srgjch").page("tjcs").element("qx").value(String.valueOf(length)).keyword(keyword));
    }

    private void trackSearchSuccess(String keyword) {
        int length = StringUtils.isNotEmpty(keyword) ? keyword.length() : 0;
        StatisticsService.send(new EventBuilder().action("qqcg").target("srgjch").page("tjcs").value(String.valueOf(length)).keyword(keyword));
    }

    private void trackSearchNoResult(String keyword) {
        int length = StringUtils.isNotEmpty(keyword) ? keyword.length() : 0;
        StatisticsService.send(new EventBuilder().action("zx").target("srgjch").page("tjcs").element("wjg").value(String.valueOf(length)).keyword(keyword));
    }

    public static void trackClick(String type) {
        EventBuilder eventBuilder = new EventBuilder();
        eventBuilder.action("click")
                .target(type)
                .page("tjcsy")
                .element("tjcs");
        StatisticsService.send(eventBuilder);
    }

    public void trackLocationPermission(String click) {
        // Sent only when the screen was opened from the new-user guide.
        if (!fromNewUserGuide) {
            return;
        }
        StatisticsService.sendWithOptions(new EventBuilder().action("click").target("locationPermission").page("addCityPage").element("newUserGuide").value(click), true);
    }

    /**
     * Static and shared by every instance; read at the add-city level and set to null in
     * onDestroy.
     */
    public static List<AreaMenuItem> CACHED_CITY_LIST;
}
