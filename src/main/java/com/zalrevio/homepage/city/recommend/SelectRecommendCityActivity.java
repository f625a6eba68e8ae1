/*
 * Runs the add-city page, which recommends areas from an IP lookup, offers a first-run location
 * guide and searches cities by name; any chosen area is stored through AreaModel before
 * NewMainActivity opens. onViewInitialized shows the loading header and prepares both lists, then
 * performDataRequest either inflates the guide or starts the IP request. An IP result goes from
 * loadAreaInfo through fetchAreaPair to handleAreaInfo, which fills a district, town or
 * popular-city grid. Taps in the guide, header, grid and search list all end in requestLocation,
 * requestIpLocate or navigateToMain. The clickBlocked, displayMode, selectedArea and expanded-row
 * fields carry state between these paths, and onDestroy releases the requests.
 */
package com.zalrevio.homepage.city.recommend;

import app.base.BaseApplication;
import app.base.RxBus;
import app.core.common.base.SharkCallback;
import app.core.http.ErrorHandlingObserver;
import app.log.ErrorReportBuilder;
import app.log.WlbLogger;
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
import app.base.common.util.LocationSettingUtils;
import app.core.common.util.StatusBarUtil;
import app.util.StringUtils;
import app.area.repository.api.AreaRepository;
import user.area.store.LocationAreaRepository;
import app.location.core.utils.AmapLocationUtils;
import app.location.core.model.AreaResult;
import app.location.core.model.LocationOption;
import app.location.core.model.LocationRequestListener;
import app.location.core.search.TipsSearcher;
import permission.core.PermissionNames.PermissionGroups;
import city.CityUtils;
import app.area.menu.AreaMenuFactory;
import app.area.menu.AreaMenuItem;
import app.area.menu.RowMenuItem;
import searchmodel.SearchQuery;
import statistics.StatColumn;
import statistics.StatLogger;
import app.config.AppConfigManager;
import app.request.RequestApiProvider;
import app.permission.cover.PermissionCoverView;
import app.permission.cover.PermissionHelper;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.melvinex.core.framework.BaseActivity;
import com.melvinex.core.framework.DTOBaseModel;
import com.melvinex.core.platform.TQPlatform;
import com.melvinex.core.utils.Trace;
import com.melvinex.repository.db.model.BaseSearchModel;
import com.melvinex.repository.db.model.DBChinaCounty;
import com.melvinex.repository.db.model.DBMenuArea;
import com.melvinex.repository.db.model.DBSearchModel;
import com.galdetix.epermission.EPermission;
import com.zalrevio.R;
import com.zalrevio.activity.NewMainActivity;
import com.zalrevio.data.remote.model.DTOAreaInfoByIp;
import com.zalrevio.event.EventHub;
import com.zalrevio.homepage.PageStateManager;
import com.zalrevio.homepage.city.SelectCityActivity;
import com.zalrevio.homepage.city.SelectCitySpaceDecoration;
import com.zalrevio.homepage.city.SelectCityViewModel;
import com.zalrevio.homepage.city.search.adapter.SearchCityAdapter;
import com.zalrevio.homepage.city.select.SelectCityAdapter;
import com.zalrevio.homepage.locateGuide.OppoNewUserLocateManager;
import com.zalrevio.homepage.model.AreaModel;
import com.zalrevio.privacy.PrivacyStateManager;
import com.zalrevio.sdkmanager.permission.PermissionType;
import com.zalrevio.utils.LocationPreConditionHelper;
import com.zalrevio.view.LocationServiceDialog;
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
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * 选择城市页面
 */
public class SelectRecommendCityActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Intent extra read in onHandleArguments; when it is true, performDataRequest also starts a
     * GPS request that is handled as if it came from the new-user guide.
     */
    public static final String AUTO_LOCATION_EXTRA_KEY = "auto_location_extra_key";

    /**
     * Prefix for the header text, followed by the IP area name and, after a county cell is tapped,
     * by that cell's display text.
     */
    private static final String CLICK_ENTER_PREFIX = "点击进入：";
    /**
     * Guide views looked up only after the ViewStub inflates, so they stay null when the guide is
     * not shown; startGuideAnimation pulses them and adjustLocateIconLayout hides them.
     */
    public View shadowView1;
    public View shadowView2;
    @BindView(R.id.iv_click_to_add_img)
    public ImageView mClickToAddImg;
    @BindView(R.id.et_search_city)
    public EditText mEtSearchCity;
    @BindView(R.id.iv_search_city_del)
    public ImageView mIvSearchCityDel;
    @BindView(R.id.ll_click_to_add_container)
    public LinearLayout mLlClickToAddContainer;
    /**
     * Holds the first-run locate guide, which is inflated only while the
     * "add_city_new_user_locate_guide" preference is false.
     */
    @BindView(R.id.ll_new_user_guide_locate_container)
    public ViewStub mLlNewUserLocateGuideContainer;
    @BindView(R.id.ll_search_city_container)
    public LinearLayout mLlSearchCityContainer;
    @BindView(R.id.ll_select_city_container)
    public LinearLayout mLlSelectCityContainer;
    @BindView(R.id.ll_select_city_search_container)
    public LinearLayout mLlSelectCitySearchContainer;
    @BindView(R.id.rv_search_city)
    public RecyclerView mRvSearchCity;
    @BindView(R.id.rv_select_city)
    public RecyclerView mRvSelectCity;
    @BindView(R.id.select_city_empty_layout)
    public View mSelectCityEmptyLayout;
    @BindView(R.id.status_bar)
    public View mStatusBarView;
    @BindView(R.id.tv_click_to_add_text)
    public TextView mTvClickToAddText;
    @BindView(R.id.tv_search_city_cancel)
    public TextView mTvSearchCityCancel;
    @BindView(R.id.tv_search_city_no_result)
    public TextView mTvSearchCityNoResult;
    @BindView(R.id.tv_search_city_tip)
    public TextView mTvSearchCityTip;
    @BindView(R.id.tv_select_city_label)
    public TextView mTvSelectCityLabel;
    @BindView(R.id.tv_select_city_title)
    public TextView mTvSelectCityTitle;
    /**
     * Taps on these four guide views go to onClick; any of them may be null if the inflated layout
     * lacks that id.
     */
    public View locateSearchContainer;
    public View locateLayout;
    public View locateIconView;
    public View locateTipsView;
    /**
     * -10000 means no tab is forced: navigateToMain then adds no "main_tab_type" extra. Only the
     * constructor assigns this field.
     */
    private int mainTabType;
    private SearchCityAdapter searchCityAdapter;
    private SelectCityAdapter selectCityAdapter;
    /**
     * Pulse animation for the guide shadows, kept so cancelAnimators can stop it.
     */
    private AnimatorSet guideAnimatorSet;
    /**
     * Column count of the select grid, set to 3 for district or town lists and to 4 for popular
     * cities; read both by the span lookup and by the row-insertion arithmetic.
     */
    private int spanCount = 3;
    /**
     * Adapter position of the county cell whose detail row is open, or -1 if no row is open.
     */
    private int expandedPosition = -1;
    /**
     * Adapter index where that detail row was inserted, so the row can be removed before the next
     * one is added; -1 when no row is open.
     */
    private int expandedInsertPosition = -1;
    /**
     * These three handles are kept only so onDestroy can cancel work that is still running.
     */
    private Disposable ipLocateDisposable;
    private Disposable areaInfoDisposable;
    private Disposable searchDisposable;
    /**
     * Last IP result passed to fetchAreaPair, which can be null or invalid; stats, header text and
     * county labels read it only after a validity check, except header mode 1.
     */
    private DTOAreaInfoByIp ipAreaInfo;
    /**
     * Area added when the header is tapped in mode 1, set by an IP match or by a tapped county
     * cell.
     */
    private DBMenuArea selectedArea;
    /**
     * Header mode set by updateHeaderState: 0 loading, 1 precise recommendation, 2 popular cities.
     * It decides what a tap on the header does.
     */
    private int displayMode = 0;
    /**
     * Ensures the search-input stat is logged once per page instance.
     */
    private boolean searchTracked;
    /**
     * While true, header, grid and search-entry taps do nothing. It starts from
     * PermissionHelper.policyGuideShown and is cleared at the end of performDataRequest and after
     * every permission prompt.
     */
    private boolean clickBlocked = false;
    /**
     * Level of the area behind selectedArea; -1 means unknown and suppresses the
     * "choseCityButton1" stat.
     */
    private int selectedLevel = -1;
    private SelectCityViewModel viewModel;
    /**
     * Handle of the running location request; cancelled before a new one starts and in onDestroy,
     * so this page has at most one request at a time.
     */
    private LocationManager.LocationControl locationControl;
    /**
     * When true, each return to the foreground checks permission and the system location switch,
     * and retries a high-accuracy request if both are on.
     */
    private boolean retryLocationOnResume = false;
    private boolean autoLocation = false;
    /**
     * Time of the last lone back press, reset to 0 after a double press.
     */
    private long lastBackPressTime = 0L;

    public SelectRecommendCityActivity() {
        this.mainTabType = -10000;
    }

    // 通过定位进入
    private void requestLocationIfNeeded() {
        StatLogger.logPreciseLocateClick();
        AreaModel areaModel = AreaModel.getInstance();
        boolean hasCity = areaModel.hasCity();
        // Besides the stat, this runs only when AreaModel holds no city: the settings dialog's
        // callback then starts a coarse request. If a city already exists, the tap only logs the
        // stat.
        if (!hasCity) {
            LocationPreConditionHelper.showLocationSettingDialog(this, () -> {
                locateCoarse();
            });
        }
    }

    private void locateCoarse() {
        // Passes false, so a failure here is neither retried nor followed by the IP fallback the
        // guide requests use.
        requestLocation(LocationManager.createCoarseRequest(), false);
    }

    private void initSearchList() {
        searchCityAdapter = new SearchCityAdapter();
        mRvSearchCity.setLayoutManager(new LinearLayoutManager(this));
        mRvSearchCity.setAdapter(searchCityAdapter);
        // Search results are delivered to onSearchItemClick with their adapter position.
        searchCityAdapter.setOnResultClickListener((item, i) -> onSearchItemClick(item, i));
        // Any scroll state change hides the soft keyboard so it does not cover the result list.
        mRvSearchCity.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                KeyboardUtils.hideKeyboard(SelectRecommendCityActivity.this);
            }
        });
    }

    private void initViewModel() {
        // Column events posted on RxBus feed trackColumnEvent; the subscription ends with
        // RxBus.unregister in onDestroy.
        RxBus.getInstance().register(this, StatColumn.class,
                (value) -> this.trackColumnEvent(value));
        this.registerFinishWhenBroadcast(SelectRecommendCityActivity.class);
        this.viewModel = SelectCityViewModel.obtainViewModel(this);
        // Area lookups started by requestAreaInfo for map tips come back here and are handled by
        // onAreaInfoByName; nothing is observed if the view model or its LiveData is missing.
        if (viewModel != null && viewModel.getAreaInfo() != null) {
            this.viewModel.getAreaInfo().observe(this, (value) -> this.onAreaInfoByName(value));
        }

    }

    private void initSelectList() {
        this.selectCityAdapter = new SelectCityAdapter(this.mainTabType, true);
        this.mRvSelectCity.setAdapter(this.selectCityAdapter);
        // Grid taps go to onAreaMenuItemClick, which also manages the expandable county rows.
        this.selectCityAdapter.setOnItemClickListener((item, i) -> this.onAreaMenuItemClick(item, i));
    }

    /**
     * With addDirectly true, the caller wants an immediate result: a matched county is added and
     * opens the main page, and a missing county or a failed request hands over to
     * SelectCityActivity. With addDirectly false, the result, or null on failure, goes to
     * loadAreaInfo to build the grid.
     */
    private void requestIpLocate(final boolean addDirectly) {
        WlbLogger.logInfo("api_ip_locate", ErrorReportBuilder.createParams("req_total", String.valueOf(addDirectly)));
        RequestApiProvider.getRequestApi().getAreaInfoByIp().subscribeOn(Schedulers.io())
                .subscribe(new ErrorHandlingObserver<DTOAreaInfoByIp>() {
                    @Override
                    public void onFailure(long code, String message) {
                        // The request has ended, so the handle is dropped before onDestroy could
                        // dispose it.
                        SelectRecommendCityActivity.this.ipLocateDisposable = null;
                        WlbLogger.logError("api_ip_locate", ErrorReportBuilder.createError("req_error", code, message));
                        if (addDirectly) {
                            SelectRecommendCityActivity.this.finishToSelectCity();
                        } else {
                            SelectRecommendCityActivity.this.loadAreaInfo(null);
                        }

                    }

                    @Override
                    public void onNext(DTOAreaInfoByIp areaInfoByIp) {
                        SelectRecommendCityActivity.this.ipLocateDisposable = null;
                        if (addDirectly) {
                            // Looks the IP area up in the local county table by its id and type; a
                            // miss cannot be added and falls back to the full city picker.
                            DBChinaCounty county = AreaRepository.getInstance().getChinaCounty(String.valueOf(areaInfoByIp.getAreaId()), areaInfoByIp.getAreaType());
                            if (county != null) {
                                SelectRecommendCityActivity.this.selectedLevel = areaInfoByIp.getLevel();
                                SelectRecommendCityActivity.this.selectedArea = new DBMenuArea(county);
                                // Navigation happens only when addArea reports success; otherwise
                                // the page stays open.
                                if (AreaModel.getInstance().addArea(BaseApplication.getApplication(), SelectRecommendCityActivity.this.selectedArea)) {
                                    SelectRecommendCityActivity.this.navigateToMain(SelectRecommendCityActivity.this, SelectRecommendCityActivity.this.selectedArea, SelectRecommendCityActivity.this.mainTabType);
                                }
                            } else {
                                SelectRecommendCityActivity.this.finishToSelectCity();
                            }
                        } else {
                            SelectRecommendCityActivity.this.loadAreaInfo(areaInfoByIp);
                        }

                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        // Keeps the handle so onDestroy can cancel a lookup that has not finished.
                        SelectRecommendCityActivity.this.ipLocateDisposable = disposable;
                    }
                });
    }

    /**
     * The false flag marks the list as popular cities; handleAreaInfo then chooses header mode 2
     * and a four-column grid.
     */
    private Pair<Boolean, List<AreaMenuItem>> popularCityPair() {
        List<AreaMenuItem> menuItems = AreaMenuFactory.buildPopularCityItems();
        return new Pair<>(false, menuItems);
    }

    private void navigateToMain(Activity activity, DBMenuArea menuArea, int tabType) {
        // Does nothing unless a default city id is already stored, so callers first add the area.
        // It then posts a city-change event and reopens NewMainActivity with
        // FLAG_ACTIVITY_CLEAR_TOP, passing the area id and AOI id.
        if (activity != null && menuArea != null && StringUtils.hasText(LocationAreaRepository.getInstance().getDefaultCityId())) {
            RxBus.getInstance().post(new EventHub.CityChangeEvent(false, false));
            Intent intent = new Intent(activity, NewMainActivity.class);
            intent.setAction("action_alarm_city_menu");
            intent.setFlags(67108864);
            intent.putExtra("flag_from_choose", true);
            intent.putExtra("areaid", menuArea.getAreaId());
            intent.putExtra("redirect_city_aoi_id", menuArea.getAoiId());
            if (tabType != -10000) {
                intent.putExtra("main_tab_type", tabType);
            }

            SharkCallback.startActivity(activity, intent);
            // The same keep_position animation is used for enter and exit, so the switch shows no
            // visible slide.
            activity.overridePendingTransition(R.anim.keep_position, R.anim.keep_position);
        }

    }

    private void finishToSelectCity() {
        // Replaces this page with the full city picker; finish removes it from the back stack.
        SelectCityActivity.launch(this);
        this.overridePendingTransition(R.anim.keep_position, R.anim.keep_position);
        this.finish();
    }

    private void loadAreaInfo(final DTOAreaInfoByIp areaInfoByIp) {
        // fetchAreaPair reads the local area tables on an io thread; handleAreaInfo receives the
        // pair on the main thread because it changes views.
        this.areaInfoDisposable = Observable.create(emitter -> SelectRecommendCityActivity.this.fetchAreaPair(areaInfoByIp, emitter)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(pair -> SelectRecommendCityActivity.this.handleAreaInfo(areaInfoByIp, (Pair) pair));
    }

    /**
     * Builds Pair(isRecommendation, items). A valid level-1 area lists its districts, a valid
     * level-2 area lists its towns, and every other case falls back to popular cities. For
     * example, a level-2 IP result whose county exists sets selectedArea and selectedLevel to 2,
     * then emits Pair(true, towns).
     */
    private void fetchAreaPair(DTOAreaInfoByIp areaInfoByIp, ObservableEmitter emitter) throws Exception {
        // Stored even when null, so later checks always see the result of the most recent load.
        this.ipAreaInfo = areaInfoByIp;
        List<AreaMenuItem> menuItems;
        Pair pair;
        if (!DTOBaseModel.isValidate(areaInfoByIp)) {
            pair = popularCityPair();
            // An invalid result leaves the level unknown; a valid level-3 or unmatched result
            // still records its level and may still set selectedArea.
            this.selectedLevel = -1;
        } else {
            this.selectedLevel = areaInfoByIp.getLevel();
            DBChinaCounty county = AreaRepository.getInstance().getChinaCounty(String.valueOf(areaInfoByIp.getAreaId()), areaInfoByIp.getAreaType());
            if (county == null) {
                pair = popularCityPair();
            } else {
                this.selectedArea = new DBMenuArea(county);
                if (areaInfoByIp.getLevel() == 1) {
                    menuItems = AreaMenuFactory.buildDistrictItems(null, String.valueOf(areaInfoByIp.getAreaId()), true);
                    pair = new Pair(true, menuItems);
                } else if (areaInfoByIp.getLevel() == 2) {
                    menuItems = AreaMenuFactory.buildTownItems(String.valueOf(areaInfoByIp.getAreaId()), areaInfoByIp.getAreaType(), true);
                    pair = new Pair(true, menuItems);
                } else {
                    pair = popularCityPair();
                }
            }
        }

        // Emits exactly one pair and completes.
        emitter.onNext(pair);
        emitter.onComplete();
    }

    private void retryRequestLocationOnResume(Boolean locationSettingOpen) {
        boolean hasLocationPermission = EPermission.checkPermission(this, PermissionGroups.LOCATION);
        Trace.info("SelectRecommendCityActivity", "retryRequestLocationOnResume() hasLocationPermission = " + hasLocationPermission + " , locationSettingOpen = " + locationSettingOpen);
        // Retries only when both the location permission and the system location switch are on;
        // otherwise it waits for the next resume.
        if (hasLocationPermission && locationSettingOpen) {
            requestLocation(LocationManager.createHighAccuracyRequest(), false);
        }

    }

    private void handleAreaInfo(DTOAreaInfoByIp areaInfoByIp, Pair pair) throws Exception {
        // true comes only from a valid IP area, so header mode 1 can read ipAreaInfo's level and
        // names; sub-area lists use 3 columns, popular cities 4.
        if ((Boolean) pair.first) {
            updateHeaderState(1);
            this.configureCityGrid(false);
        } else {
            updateHeaderState(2);
            this.configureCityGrid(true);
        }

        // Replaces the whole list, so any previously expanded row is gone from the adapter.
        this.selectCityAdapter.setData((List) pair.second);
        if (DTOBaseModel.isValidate(areaInfoByIp)) {
            // The show stat is logged only when the IP lookup gave a valid area.
            StatLogger.logAddCityShow(String.valueOf(areaInfoByIp.getLevel()), (Boolean) pair.first);
        }

    }

    private void trackColumnEvent(StatColumn column) throws Exception {
        // Column events are ignored until a valid IP area has been loaded.
        if (DTOBaseModel.isValidate(this.ipAreaInfo)) {
            StatLogger.logEnterApp("choseCityButton3", String.valueOf(this.ipAreaInfo.getLevel()), column.getValue());
        }

    }

    private void onAreaInfoByName(DTOAreaInfoByName areaInfo) {
        if (!DTOBaseModel.isValidate(areaInfo)) {
            // An invalid lookup only shows a retry toast, leaving the page as it was.
            CommandDispatcher.showToast(BaseApplication.getApplication().getString(R.string.request_error_retry));
        } else {
            DBMenuArea area = new DBMenuArea(areaInfo.getAreaId(), areaInfo.getAreaType(), areaInfo.getAreaName(), areaInfo.getFullName(), areaInfo.getAoiId(), areaInfo.getAoiName(), areaInfo.getLongitude(), areaInfo.getLatitude());
            // When CityUtils.isAreaAddable is true, the main page opens without calling addArea;
            // otherwise it opens only after addArea succeeds.
            if (CityUtils.isAreaAddable(area)) {
                navigateToMain(this, area, this.mainTabType);
            } else if (AreaModel.getInstance().addArea(this, area)) {
                navigateToMain(this, area, this.mainTabType);
            }

            // Logged for every valid server lookup, even when neither navigation branch ran.
            StatLogger.logSearchSuccess("server");
        }

    }

    /**
     * Picks one of three states: empty text shows the tip, text whose list ListUtils.allNotEmpty
     * rejects shows "no result", and anything else shows the list.
     */
    private void showSearchResult(String searchText, List<SearchQuery> searchCityModels) {
        if (TextUtils.isEmpty(searchText)) {
            this.mRvSearchCity.setVisibility(8);
            this.mTvSearchCityNoResult.setVisibility(8);
            this.mTvSearchCityTip.setVisibility(0);
        } else if (!ListUtils.allNotEmpty(searchCityModels)) {
            this.mRvSearchCity.setVisibility(8);
            this.mTvSearchCityNoResult.setVisibility(0);
            this.mTvSearchCityTip.setVisibility(8);
        } else {
            this.mRvSearchCity.setVisibility(0);
            this.mTvSearchCityNoResult.setVisibility(8);
            this.mTvSearchCityTip.setVisibility(8);
        }

    }

    private void onSearchItemClick(SearchQuery query, int position) {
        // Taps are dropped while clicks are blocked or when ClickThrottle reports a fast repeat.
        if (!this.clickBlocked && !ClickThrottle.isFastClick()) {
            if (query != null && query.model != null) {
                BaseSearchModel model = query.model;
                // Local database matches are converted and added at once; map tips need a server
                // lookup first, whose result reaches onAreaInfoByName through the LiveData
                // observer. Other model types are ignored.
                if (model instanceof DBSearchModel) {
                    DBMenuArea area = ((DBSearchModel) model).convertToMenuItem();
                    StatLogger.logSearchResultClick(null);
                    if (area != null) {
                        StatLogger.logSearchSuccess("local");
                        if (CityUtils.isAreaAddable(area)) {
                            navigateToMain(this, area, this.mainTabType);
                        } else if (AreaModel.getInstance().addArea(this, area)) {
                            navigateToMain(this, area, this.mainTabType);
                        }
                    }
                } else if (model instanceof GaodeSearchModel) {
                    GaodeSearchModel gaodeModel = (GaodeSearchModel) model;
                    StatLogger.logSearchResultClick(null);
                    if (this.viewModel != null) {
                        this.viewModel.requestAreaInfo(gaodeModel.getLongitude(), gaodeModel.getLatitude(), gaodeModel.getAoiId(), gaodeModel.getAoiName());
                    }
                }

            }
        }
    }

    private void onAreaMenuItemClick(AreaMenuItem item, int position) {
        if (this.clickBlocked) {
            return;
        }
        if (item != null) {
            // The item runs its own click handling first; the branches below add selection and row
            // expansion on top of it.
            item.onItemClick(this, this.mainTabType);
            // A county cell: it becomes the header's target and opens or closes a full-width
            // detail row after the last cell of its grid row.
            if (item.isDefaultChecked()) {
                this.selectedArea = item.getArea();
                this.selectedLevel = item.getLevel();
                if (DTOBaseModel.isValidate(this.ipAreaInfo)) {
                    this.mTvClickToAddText.setText(String.format("%s%s-%s", CLICK_ENTER_PREFIX, this.ipAreaInfo.getFullName(), item.getDisplayText()));
                }

                // Any open detail row is removed first. If it sat before the tapped cell, every
                // later position has shifted down by one, so the tapped position is shifted the
                // same way.
                int insertPosition = this.expandedInsertPosition;
                if (insertPosition != -1) {
                    this.selectCityAdapter.removeItem(insertPosition);
                    if (this.expandedInsertPosition < position) {
                        --position;
                    }
                }

                // row is position % spanCount, the cell's column. With 3 columns and no open row,
                // tapping position 4 gives row 1 and inserts at min(3 - 1 + 4, count) = 6, after
                // cells 3 to 5. Tapping 4 again removes index 6 and closes the row. Tapping 7
                // instead removes index 6 and shifts the position to 6, then inserts at 9. The min
                // keeps a short last row from inserting past the end.
                if (this.expandedPosition != position) {
                    int columns = this.spanCount;
                    int row = position % columns;
                    insertPosition = Math.min(columns - row + position, this.selectCityAdapter.getItemCount());
                    this.expandedPosition = position;
                    this.expandedInsertPosition = insertPosition;
                    RowMenuItem rowItem = new RowMenuItem();
                    rowItem.setRow(row);
                    rowItem.setArea(item.getArea());
                    this.selectCityAdapter.addData(insertPosition, rowItem);
                } else {
                    this.expandedPosition = -1;
                    this.expandedInsertPosition = -1;
                }

                StatLogger.logCountyClick();
            } else if (item.isSectionHeader() && CityUtils.isCityAddable(item)) {
                navigateToMain(this, item.getArea(), this.mainTabType);
            }

            // Level-3 items log the "choseCityButton2" stat, but only when a valid IP area exists;
            // other navigable items count as hot-city taps.
            if (item.getLevel() == 3) {
                if (DTOBaseModel.isValidate(this.ipAreaInfo)) {
                    StatLogger.logEnterApp("choseCityButton2", String.valueOf(this.ipAreaInfo.getLevel()), String.valueOf(item.getLevel()));
                }
            } else if (item.isNavigable()) {
                StatLogger.logHotCityClick();
            }

        }
    }

    private void configureCityGrid(boolean isPopular) {
        int columns;
        // Popular cities use 4 columns, sub-area lists 3; the value is stored in spanCount for the
        // span lookup and the row insertion.
        if (isPopular) {
            columns = 4;
        } else {
            columns = 3;
        }

        this.spanCount = columns;
        GridLayoutManager manager = new GridLayoutManager(this, columns);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                AreaMenuItem item = SelectRecommendCityActivity.this.selectCityAdapter.getItem(position);
                // Swipeable items and separators take the full width; every other item takes one
                // cell. spanCount is read on each call, so it always matches the current grid.
                return !item.isSwipeable() && !item.isSeparator() ? 1 : SelectRecommendCityActivity.this.spanCount;
            }
        });
        this.mRvSelectCity.setLayoutManager(manager);
        // The decoration receives the same column count as the layout manager.
        SelectCitySpaceDecoration decoration = new SelectCitySpaceDecoration(this.spanCount, 0, DensityUtil.dp(-20.0F));
        this.mRvSelectCity.addItemDecoration(decoration);
    }

    private void checkLocationOnResume() {
        // Only acts when a retry was requested; the location-switch check is asynchronous and
        // answers through the callback.
        if (!this.retryLocationOnResume) {
            return;
        }

        LocationSettingUtils.checkLocationEnabled(this, (locationSettingOpen) -> {
            this.retryRequestLocationOnResume(locationSettingOpen);
        });
    }

    private void initStatusBar() {
        // Makes the status bar transparent, sizes the placeholder view to its height, and requests
        // the light status-bar style.
        StatusBarUtil.setStatusBarTransparent(this);
        StatusBarUtil.adjustStatusBarHeight(this.mStatusBarView);
        StatusBarUtil.setLightStatusBar(this, true);
    }

    private void requestLocation(LocationOption request, boolean fromNewUserGuide) {
        // Cancels any running request so two results can never both navigate.
        if (this.locationControl != null) {
            this.locationControl.cancelLocationRequest();
            this.locationControl = null;
        }

        // A new cover for each request; it is shown while the system permission prompt is up and
        // removed when the prompt or the follow-up hint dialog ends.
        final PermissionCoverView coverView = new PermissionCoverView(this);
        this.locationControl = LocationManager.requestLocation(this, request, new LocationRequestListener() {
            @Override
            public void onLocationRequestComplete(AreaResult result) {
                Trace.info(LocationManager.TAG, "onLocationRequestComplete SelectRecommendCityActivity " + result);
                // Only guide-started requests fall back to the direct IP path on failure; any
                // other failed request leaves the page unchanged.
                if (result == null || !result.isSuccess()) {
                    if (fromNewUserGuide) {
                        SelectRecommendCityActivity.this.requestIpLocate(true);
                    }
                } else {
                    PageStateManager.getInstance().setJustLocationDone(true);
                    DBMenuArea area = new DBMenuArea(result.getArea());
                    // A located area is added, and the main page opens only if that add succeeds.
                    if (AreaModel.getInstance().addArea(SelectRecommendCityActivity.this, area)) {
                        SelectRecommendCityActivity.this.navigateToMain(SelectRecommendCityActivity.this, area, SelectRecommendCityActivity.this.mainTabType);
                    }
                }

            }

            @Override
            public void onPermissionRequestComplete(boolean granted, boolean neverAsk) {
                if (fromNewUserGuide) {
                    StatisticsService.sendWithOptions((new EventBuilder()).setAction(granted ? "open" : "cancel").setPosition("locationPermission").setPage("newUserGuide"), true);
                    // Recorded after the guide's permission prompt, so performDataRequest skips
                    // the guide on later launches.
                    SharedPrefsAccessor.getInstance().saveBoolean("add_city_new_user_locate_guide", true);
                }

                // Taps are allowed again whatever the permission outcome.
                SelectRecommendCityActivity.this.clickBlocked = false;
                // A permanent denial opens a hint dialog, and the cover stays until that dialog is
                // dismissed or blocked. Any other outcome removes the cover at once.
                if (!granted && neverAsk) {
                    LocationPreConditionHelper.showLocationHintDialog(SelectRecommendCityActivity.this, new LocationPreConditionHelper.ILocationPermissionDialogListener() {
                        @Override
                        public void onDialogDismiss() {
                            coverView.removeCover();
                        }

                        @Override
                        public void onRetentionDialogBlocked() {
                            coverView.removeCover();
                            CommandDispatcher.showContextToast(SelectRecommendCityActivity.this, "定位失败");
                        }
                    });
                } else {
                    coverView.removeCover();
                }

            }

            @Override
            public void onPermissionRequestStart() {
                super.onPermissionRequestStart();
                if (coverView != null) {
                    coverView.showCover(PermissionType.LOCATE_NEW);
                }

            }

            @Override
            public void onStartLocate() {
            }
        });
    }

    private void cancelAnimators() {
        // Stops and releases the set only while it runs; a set that is not running keeps its
        // reference.
        if (this.guideAnimatorSet != null && this.guideAnimatorSet.isRunning()) {
            this.guideAnimatorSet.cancel();
            this.guideAnimatorSet = null;
        }

    }

    private boolean isDoubleBackPress() {
        // Two presses less than 3000 ms apart count as a double press. A press at 10000 stores
        // 10000 and returns false; a press at 12500 differs by 2500, resets to 0 and returns true,
        // while one at 14000 would simply store 14000.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - this.lastBackPressTime < 3000L) {
            this.lastBackPressTime = 0L;
            return true;
        } else {
            this.lastBackPressTime = currentTimeMillis;
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // Back never just closes this page: a double press finishes the whole task, reports the
        // process end to analytics and kills the process, while a single press shows the "add a
        // city or press again" toast.
        if (this.isDoubleBackPress()) {
            this.finishAffinity();
            UmengAnalytics.onProcessKill(this);
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            CommandDispatcher.showToast("请先添加城市，或再按一次退出");
        }

    }

    private void showNewUserLocateGuide() {
        // A ViewStub can be inflated only once, so this method must run at most once per page;
        // performDataRequest calls it only while the guide preference is false.
        if (this.mLlNewUserLocateGuideContainer != null) {
            this.mLlNewUserLocateGuideContainer.setLayoutResource(R.layout.select_recommend_city_user_guide_layout);
            this.mLlNewUserLocateGuideContainer.inflate();
        }

        if (this.mLlNewUserLocateGuideContainer == null) {
            return;
        }

        // After inflation, ViewStub.setVisibility is applied to the inflated layout, which is how
        // onClick later hides the guide.
        this.mLlNewUserLocateGuideContainer.setVisibility(0);
        // These ids live in the stub's layout, which ButterKnife did not bind, so they are looked
        // up after inflation.
        this.shadowView1 = this.findViewById(R.id.iv_new_user_guide_locate_shadow1);
        this.shadowView2 = this.findViewById(R.id.iv_new_user_guide_locate_shadow2);
        this.locateSearchContainer = this.findViewById(R.id.ll_new_user_guide_locate_search_container);
        this.locateLayout = this.findViewById(R.id.cl_new_user_guide_locate_layout);
        this.locateIconView = this.findViewById(R.id.iv_new_user_guide_locate_icon);
        this.locateTipsView = this.findViewById(R.id.tv_new_user_guide_locate_tips);
        if (this.locateSearchContainer != null) {
            this.locateSearchContainer.setOnClickListener(this);
        }

        if (this.locateLayout != null) {
            this.locateLayout.setOnClickListener(this);
        }

        if (this.locateIconView != null) {
            this.locateIconView.setOnClickListener(this);
        }

        if (this.locateTipsView != null) {
            this.locateTipsView.setOnClickListener(this);
        }

    }

    private void updateHeaderState(int type) {
        // Every call leaves search mode and shows the select container, then records the mode that
        // decides what a header tap does.
        this.mLlSearchCityContainer.setVisibility(8);
        this.mLlSelectCityContainer.setVisibility(0);
        this.displayMode = type;
        switch (type) {
            // Loading state: a spinning icon and the empty layout while no list is ready; this is
            // the state set before any IP result arrives.
            case 0:
                this.mTvClickToAddText.setText("获取当前定位城市中");
                this.mTvSelectCityLabel.setText("精准推荐");
                this.mClickToAddImg.setImageResource(R.drawable.ic_page_status_loading);
                Animation animation = AnimationUtils.loadAnimation(this.mContext, R.anim.loading);
                this.mClickToAddImg.startAnimation(animation);
                this.mSelectCityEmptyLayout.setVisibility(0);
                this.mRvSelectCity.setVisibility(8);
                break;
            case 1:
                this.mTvSelectCityLabel.setText("精准推荐");
                this.mClickToAddImg.setImageResource(R.drawable.icon_location_menu);
                this.mClickToAddImg.clearAnimation();
                // Needs a non-null ipAreaInfo. Level 1 shows the prefix plus the full name; level
                // 2 shows the prefix, the parent's full name, a dash and the full name, for
                // example "prefix+Parent-Town". Other levels keep the previous text.
                if (this.ipAreaInfo.getLevel() == 1) {
                    this.mTvClickToAddText.setText(String.format("%s%s", CLICK_ENTER_PREFIX, this.ipAreaInfo.getFullName()));
                } else if (this.ipAreaInfo.getLevel() == 2) {
                    this.mTvClickToAddText.setText(String.format("%s%s-%s", CLICK_ENTER_PREFIX, this.ipAreaInfo.getParentFullName(), this.ipAreaInfo.getFullName()));
                }

                this.mSelectCityEmptyLayout.setVisibility(8);
                this.mRvSelectCity.setVisibility(0);
                break;
            case 2:
                // Popular mode: the header invites a precise location, which a tap starts through
                // requestLocationIfNeeded.
                this.mTvSelectCityLabel.setText("热门城市");
                this.mClickToAddImg.setImageResource(R.drawable.icon_location_menu);
                this.mClickToAddImg.clearAnimation();
                this.mTvClickToAddText.setText("精准定位");
                this.mSelectCityEmptyLayout.setVisibility(8);
                this.mRvSelectCity.setVisibility(0);
        }

    }

    private void startGuideAnimation() {
        // Stops any previous pulse so only one set runs.
        this.cancelAnimators();
        this.guideAnimatorSet = new AnimatorSet();
        // Each shadow grows from 1 to 1.35 times its size while fading out, repeating forever
        // every 2000 ms; the second starts 1000 ms later, so the two pulses alternate.
        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat(View.ALPHA, 1.0F, 0.0F);
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0F, 1.35F);
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0F, 1.35F);
        ObjectAnimator animator1 = ObjectAnimator.ofPropertyValuesHolder(this.shadowView1, new PropertyValuesHolder[]{alphaHolder, scaleXHolder, scaleYHolder});
        ObjectAnimator animator2 = ObjectAnimator.ofPropertyValuesHolder(this.shadowView2, new PropertyValuesHolder[]{alphaHolder, scaleXHolder, scaleYHolder});
        if (animator1 != null && animator2 != null) {
            animator1.setRepeatCount(-1);
            animator1.setDuration(2000L);
            animator2.setRepeatCount(-1);
            animator2.setDuration(2000L);
            animator2.setStartDelay(1000L);
            this.guideAnimatorSet.playTogether(animator1, animator2);
            this.guideAnimatorSet.start();
        }

    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.cl_new_user_guide_locate_layout:
            case R.id.iv_new_user_guide_locate_icon:
                // A layout or icon tap is ignored when the channel is supported and the config
                // disables the big guide; otherwise it continues into the tips case.
                if (OppoNewUserLocateManager.isChannelSupported() && !AppConfigManager.getInstance().getAppConfig().isBigLocateGuideInAddCityPage()) {
                    return;
                }
                // falls through
            case R.id.tv_new_user_guide_locate_tips:
                // On supported channels a service dialog comes first: agreeing starts the GPS
                // guide request and logs the tap, and declining takes the direct IP path.
                if (OppoNewUserLocateManager.isChannelSupported()) {
                    LocationPreConditionHelper.showLocationServiceDialog(this, new LocationServiceDialog.OnClickListener() {
                        @Override
                        public void onAgree() {
                            SelectRecommendCityActivity.this.requestLocation(LocationManager.createGpsRequest(), true);
                            SelectRecommendCityActivity.this.reportGuideClick(view.getId());
                        }

                        @Override
                        public void onDisagree() {
                            SelectRecommendCityActivity.this.requestIpLocate(true);
                        }
                    });
                } else {
                    this.requestLocation(LocationManager.createGpsRequest(), true);
                    this.reportGuideClick(view.getId());
                }
                break;
            case R.id.ll_new_user_guide_locate_search_container:
                // Choosing search hides the guide, stops its pulse and loads the IP grid without
                // adding a city directly.
                this.mLlNewUserLocateGuideContainer.setVisibility(8);
                this.cancelAnimators();
                this.requestIpLocate(false);
                StatLogger.logLocationSearch("toIPcity");
        }

    }

    public void reportGuideClick(@IdRes int viewId) {
        // Maps the tapped view to a stat label: the tips text is "button", the icon is "image",
        // and anything else, meaning the layout, is "whitespace".
        StatLogger.logToLocation(viewId == R.id.tv_new_user_guide_locate_tips ? "button" : (viewId == R.id.iv_new_user_guide_locate_icon ? "image" : "whitespace"));
    }

    @Override
    public void onDestroy() {
        // Releases every pending request, animation and bus subscription so no callback reaches a
        // destroyed page.
        super.onDestroy();
        this.cancelAnimators();
        if (this.ipLocateDisposable != null && !this.ipLocateDisposable.isDisposed()) {
            this.ipLocateDisposable.dispose();
            this.ipLocateDisposable = null;
        }

        if (this.searchDisposable != null && !this.searchDisposable.isDisposed()) {
            this.searchDisposable.dispose();
            this.searchDisposable = null;
        }

        if (this.areaInfoDisposable != null && !this.areaInfoDisposable.isDisposed()) {
            this.areaInfoDisposable.dispose();
            this.areaInfoDisposable = null;
        }

        if (this.locationControl != null) {
            this.locationControl.cancelLocationRequest();
            this.locationControl = null;
        }

        RxBus.unregister(this);
    }

    @Override
    public void onHandleArguments(@NonNull Bundle extras) {
        super.onHandleArguments(extras);
        if (extras != null) {
            // A missing extra leaves automatic location off.
            this.autoLocation = extras.getBoolean(AUTO_LOCATION_EXTRA_KEY, false);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        this.checkLocationOnResume();
    }

    @OnTextChanged(
            value = {R.id.et_search_city},
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED
    )
    public void onTextChange(Editable editable) {
        // Each edit disposes the previous search so that results for older text cannot mix with
        // new ones.
        final String searchText = this.mEtSearchCity.getText().toString();
        if (this.searchDisposable != null && !this.searchDisposable.isDisposed()) {
            this.searchDisposable.dispose();
        }

        this.mIvSearchCityDel.setVisibility(StringUtils.hasText(searchText) ? 0 : 8);
        // Empty text shows the tip and starts no search.
        if (!StringUtils.hasText(searchText)) {
            this.mRvSearchCity.setVisibility(8);
            this.mTvSearchCityNoResult.setVisibility(8);
            this.mTvSearchCityTip.setVisibility(0);
        } else {
            if (!this.searchTracked) {
                this.searchTracked = true;
                StatLogger.logSearchNameInsert(null);
            }

            // Local China and international city searches always run. Map tip searches are added
            // only after the privacy policy is agreed and once the text reaches the configured
            // length; they receive 0L and 500L as their last arguments.
            final List<Observable<List<BaseSearchModel>>> searches = new ArrayList();
            searches.add(AreaRepository.getInstance().searchChinaCities(searchText));
            searches.add(AreaRepository.getInstance().searchInternationalCities(searchText));
            if (PrivacyStateManager.isPolicyAgreed() && searchText.length() >= AppConfigManager.getInstance().getInputHintLength()) {
                searches.add(TipsSearcher.searchTips(searchText, TipsSearcher.searchType1, 0L));
                searches.add(TipsSearcher.searchTips(searchText, TipsSearcher.searchType2, 500L));
            }

            // merge delivers each source's list as it arrives; under RxJava rules an error from
            // any source ends the whole merged search.
            Observable.merge(searches)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<BaseSearchModel>>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                    // onSubscribe runs on the calling thread before the sources start, so the
                    // adapter is cleared before any new batch arrives.
                    AmapLocationUtils.updatePrivacy(AppContext.getContext());
                    SelectRecommendCityActivity.this.searchDisposable = disposable;
                    SelectRecommendCityActivity.this.searchCityAdapter.clear();
                }

                @Override
                public void onError(Throwable e) {
                    Trace.logInfoDefault("Select city onError()");
                    // Whatever arrived before the error still decides which of the three states is
                    // shown.
                    SelectRecommendCityActivity.this.showSearchResult(searchText, SelectRecommendCityActivity.this.searchCityAdapter.getData());
                }

                @Override
                public void onComplete() {
                    Trace.logInfoDefault("Select city onComplete()");
                    SelectRecommendCityActivity.this.showSearchResult(searchText, SelectRecommendCityActivity.this.searchCityAdapter.getData());
                }

                @Override
                public void onNext(List<BaseSearchModel> searchModels) {
                    // Each model is wrapped with the typed text and its display string; the model
                    // itself is kept for onSearchItemClick.
                    ArrayList results = new ArrayList();
                    Iterator iterator = searchModels.iterator();

                    while (iterator.hasNext()) {
                        BaseSearchModel model = (BaseSearchModel) iterator.next();
                        SearchQuery query = new SearchQuery();
                        query.name = searchText;
                        query.code = model.getDisplayedResult();
                        query.model = model;
                        Trace.info("SelectCityActivity", "search result = " + query.code + "  " + model.isGaodeAoi());
                        results.add(query);
                    }

                    // Empty batches are skipped, so a source without matches does not hide earlier
                    // results.
                    if (ListUtils.allNotEmpty(results)) {
                        SelectRecommendCityActivity.this.searchCityAdapter.updateResults(results);
                        SelectRecommendCityActivity.this.mRvSearchCity.setVisibility(0);
                        SelectRecommendCityActivity.this.mTvSearchCityNoResult.setVisibility(8);
                        SelectRecommendCityActivity.this.mTvSearchCityTip.setVisibility(8);
                    }

                }
            });
        }

    }

    @Override
    public void onTopResumedActivityChanged(boolean isTopResumedActivity) {
        super.onTopResumedActivityChanged(isTopResumedActivity);
        Trace.info("SelectRecommendActivity", "onTopResumedActivityChanged() ,isTopResumedActivity = " + isTopResumedActivity);
        // Repeats the resume check when the page becomes the top resumed activity again, for
        // example in multi-window use.
        if (isTopResumedActivity) {
            this.checkLocationOnResume();
        }

    }

    @OnClick({R.id.tv_search_city_cancel, R.id.iv_search_city_del, R.id.ll_click_to_add_container, R.id.ll_select_city_search_container})
    public void onViewClick(View view) {
        if (view != null) {
            switch (view.getId()) {
                case R.id.iv_search_city_del:
                    // Clearing the text triggers onTextChange, which cancels any search and shows
                    // the tip again.
                    this.mEtSearchCity.setText("");
                    return;
                case R.id.ll_click_to_add_container:
                    if (this.clickBlocked) {
                        return;
                    }

                    // Mode 1 adds the recommended area and opens the main page, logging the stat
                    // only with a valid IP area and a known level; mode 2 starts the location
                    // flow; any other mode, including loading, asks the user to add a city by
                    // hand.
                    if (this.displayMode == 1 && this.selectedArea != null) {
                        if (AreaModel.getInstance().addArea(BaseApplication.getApplication(), this.selectedArea)) {
                            this.navigateToMain(this, this.selectedArea, this.mainTabType);
                            if (DTOBaseModel.isValidate(this.ipAreaInfo) && this.selectedLevel != -1) {
                                StatLogger.logEnterApp("choseCityButton1", String.valueOf(this.ipAreaInfo.getLevel()), String.valueOf(this.selectedLevel));
                            }
                        }
                    } else if (this.displayMode == 2) {
                        this.requestLocationIfNeeded();
                    } else {
                        CommandDispatcher.showLongToast("请手动添加城市");
                    }

                    return;
                case R.id.ll_select_city_search_container:
                    if (this.clickBlocked) {
                        return;
                    }

                    // Switches to search mode with focus and keyboard; the text reset runs
                    // onTextChange, so any earlier search is cancelled and the adapter is cleared.
                    this.mLlSelectCityContainer.setVisibility(8);
                    this.mLlSearchCityContainer.setVisibility(0);
                    this.mEtSearchCity.requestFocus();
                    KeyboardUtils.showKeyboard(this, this.mEtSearchCity);
                    this.mEtSearchCity.setText("");
                    this.searchCityAdapter.clear();
                    StatLogger.logSearchCity(null);
                    break;
                case R.id.tv_search_city_cancel:
                    // Returns to the select view without clearing the typed text.
                    this.mLlSearchCityContainer.setVisibility(8);
                    this.mLlSelectCityContainer.setVisibility(0);
                    KeyboardUtils.hideKeyboard(this);
            }

        }
    }

    @Override
    public void onViewInitialized() {
        this.initStatusBar();
        // Taps stay blocked from this point until performDataRequest finishes.
        this.clickBlocked = PermissionHelper.policyGuideShown;
        // The loading header must be set before the lists because updateHeaderState toggles views
        // that the later steps leave alone.
        this.updateHeaderState(0);
        this.initSelectList();
        this.initSearchList();
        this.initViewModel();
    }

    @Override
    public void performDataRequest() {
        // While the guide shows, no IP request runs, so the header stays in loading mode until the
        // user chooses an option in the guide.
        SharedPrefsAccessor prefs = SharedPrefsAccessor.getInstance();
        boolean guideShown = prefs.getBoolean("add_city_new_user_locate_guide", Boolean.FALSE);
        if (!guideShown) {
            this.showNewUserLocateGuide();
            // The listed device types get a fixed icon size and no pulse; every other device gets
            // the pulse animation.
            if (TQPlatform.isTablet() || TQPlatform.isHonor() || TQPlatform.isFoldDevice() || TQPlatform.isFlipDevice() || TQPlatform.isHuawei() || TQPlatform.isXiaomi() || TQPlatform.isOppo() || TQPlatform.isVivo()) {
                this.adjustLocateIconLayout();
            } else {
                this.startGuideAnimation();
            }

            StatLogger.logLocationShow();
        } else {
            // Hiding the stub before it is inflated keeps the guide layout from ever being
            // created.
            this.mLlNewUserLocateGuideContainer.setVisibility(8);
            this.requestIpLocate(false);
        }

        // Runs in addition to the guide or the IP request, and is treated as a guide request when
        // it fails.
        if (this.autoLocation) {
            this.requestLocation(LocationManager.createGpsRequest(), true);
        }

        // Unblocks taps once the first data request has started.
        this.clickBlocked = false;
    }

    @Override
    public int provideContentView() {
        return R.layout.activity_select_recommend_city;
    }

    private void adjustLocateIconLayout() {
        if (this.locateIconView != null) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.locateIconView.getLayoutParams();
            if (layoutParams != null) {
                // Sizes in dp: tablet 312x244, fold or flip 170x148, Huawei 184x162, Xiaomi
                // 175x168, Oppo 200x178, Vivo 200x190, and 238x196 with a 0.75 vertical bias
                // otherwise. A device that matched only the Honor check reaches that last branch.
                if (TQPlatform.isTablet()) {
                    layoutParams.width = DensityUtil.dp(312.0F);
                    layoutParams.height = DensityUtil.dp(244.0F);
                    layoutParams.verticalBias = 0.7F;
                } else if (!TQPlatform.isFoldDevice() && !TQPlatform.isFlipDevice()) {
                    if (TQPlatform.isHuawei()) {
                        layoutParams.width = DensityUtil.dp(184.0F);
                        layoutParams.height = DensityUtil.dp(162.0F);
                        layoutParams.verticalBias = 0.7F;
                    } else if (TQPlatform.isXiaomi()) {
                        layoutParams.width = DensityUtil.dp(175.0F);
                        layoutParams.height = DensityUtil.dp(168.0F);
                        layoutParams.verticalBias = 0.7F;
                    } else if (TQPlatform.isOppo()) {
                        layoutParams.width = DensityUtil.dp(200.0F);
                        layoutParams.height = DensityUtil.dp(178.0F);
                        layoutParams.verticalBias = 0.7F;
                    } else if (TQPlatform.isVivo()) {
                        layoutParams.width = DensityUtil.dp(200.0F);
                        layoutParams.height = DensityUtil.dp(190.0F);
                        layoutParams.verticalBias = 0.7F;
                    } else {
                        layoutParams.width = DensityUtil.dp(238.0F);
                        layoutParams.height = DensityUtil.dp(196.0F);
                        layoutParams.verticalBias = 0.75F;
                    }
                } else {
                    layoutParams.width = DensityUtil.dp(170.0F);
                    layoutParams.height = DensityUtil.dp(148.0F);
                    layoutParams.verticalBias = 0.7F;
                }

            }
        }

        // The shadows are hidden because these devices get no pulse animation.
        if (this.shadowView1 != null) {
            this.shadowView1.setVisibility(8);
        }

        if (this.shadowView2 != null) {
            this.shadowView2.setVisibility(8);
        }

    }
}
