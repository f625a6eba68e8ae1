/*
 * Shows a swipeable per-day weather pager for one area, with a date tab strip above it.
 * onPageResume calls loadData, which resolves the area from the arguments or stored selections and
 * then either asks the shared DailyWeatherViewModel for the day list or reselects a page from
 * cached data. A valid result reaches onDailyResultChanged and then refreshDailyData, which
 * rebuilds fragmentList, the date-to-index map and the tabs, and restoreSelectedPage then picks
 * the page from selectDateKey. selectDateKey is written by the arguments, SelectDateEvent, page
 * changes and area resolution. When the fragment sits in the home tab, the chosen date is mirrored
 * into the static DailyWeatherCache.selectedDate so it carries over between instances.
 */
package com.zalrevio.module.weather.fifteendays;

import app.core.common.handler.SharkCallback;
import statistics.StatisticsService;
import statistics.EventBuilder;
import app.util.ListUtils;
import app.resources.DateUtil;
import app.util.ScreenUtil;
import app.util.DensityUtil;
import app.core.common.util.StatusBarUtil;
import app.util.CommandDispatcher;
import app.util.StringUtils;
import app.core.common.util.ColorUtil;
import app.base.RxBus;
import app.core.common.base.BundleBuilder;
import user.area.store.LocationAreaRepository;
import app.area.repository.api.AreaRepository;
import app.util.ImageUtil;
import app.permission.cover.PermissionHelper;
import app.weather.fifteendays.cache.DailyWeatherCache;
import app.weather.abnormal.status.AbnormalStatusCache;
import app.share.weather.ShareHelper;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.melvinex.core.framework.DTOBaseModel;
import com.melvinex.core.handler.IHandler;
import com.melvinex.core.platform.TQPlatform;
import com.melvinex.core.utils.Trace;
import com.melvinex.repository.db.model.DBChinaCounty;
import com.melvinex.repository.db.model.DBInternationalCity;
import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.R;
import com.zalrevio.event.EventHub;
import com.zalrevio.homepage.BaseTabNavigationFragment;
import com.zalrevio.homepage.model.AreaModel;
import com.zalrevio.homepage.news.view.CanForbiddenScrollViewPager;
import com.zalrevio.midware.share.ShareLongActivity;
import com.zalrevio.module.weather.fifteendays.adapter.DailyWeatherAdapter;
import com.zalrevio.module.weather.fifteendays.adapter.FifteenDailyTabAdapter;
import com.zalrevio.module.weather.fifteendays.dto.DTODailyDetail;
import com.zalrevio.module.weather.fifteendays.dto.DTODailyDetailDate;
import com.zalrevio.module.weather.fifteendays.dto.DTODailyResultLiveData;
import com.zalrevio.module.weather.fifteendays.entity.CustomTabEntity;
import com.zalrevio.module.weather.fifteendays.model.DailyWeatherViewModel;
import com.zalrevio.module.weather.fifteendays.view.DailyLoadingView;
import com.zalrevio.module.weather.fifteendays.view.FifteenTabIndicatorNavigator;
import com.zalrevio.view.AddCityDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

/**
 * Implements IHandler so it can be passed to the SharkCallback behind mainHandler; handleMessage
 * is empty, so that handler is only used here to post runnables.
 */
public class TabFifteenDaysFragment extends BaseTabNavigationFragment implements
        IHandler {

    public static final int tabTypeToday = 0;
    public static final int tabTypeTomorrow = 1;
    public static final int tabTypeAfterTomorrow = 2;
    /**
     * 默认选中页对应的日期
     */
    public static final String pageSelectDateKey = "page_select_date_key";
    /**
     * Boolean argument; when true, both resolveCurrentArea and onViewStateRestored take the
     * default city from the location repository and ignore areaId.
     */
    public static final String baseAreaDefaultCityKey = "base_area_default_city_key";
    /**
     * Int argument copied into the static DailyWeatherCache.selectedPosition, which onPageSelected
     * passes to scrollToPosition on every page that becomes selected.
     */
    public static final String initScrollPositionKey = "init_scroll_position";
    public static final String aoiIdKey = "aoiId";
    public static final String areaIdKey = "areaId";
    /**
     * Read only when the bundle contains it, so areaType otherwise stays 0; it is passed with
     * areaId to the county lookup.
     */
    public static final String areaTypeKey = "areaType";
    public static final String dateKey = "date";
    private static final String fromHomeTabKey = "from_home_tab_key";
    private static final String areaKey = "area";
    @BindView(R.id.activity_container)
    public RelativeLayout mRootView;
    @BindView(R.id.view_status_bar)
    public View mStatusBarView;
    @BindView(R.id.fifteen_weather_back_view)
    public ImageView mBackButton;
    @BindView(R.id.fifteen_weather_share_view)
    public ImageView mShareButton;
    @BindView(R.id.fifteen_weather_title_view)
    public TextView mTvTitle;
    @BindView(R.id.fifteen_weather_title_bar)
    public RelativeLayout mRlFifteenDaysTitleLayout;
    @BindView(R.id.iv_fifteen_days_top_bg)
    public ImageView mIvFifteenDaysTopBg;
    @BindView(R.id.viewpager)
    public CanForbiddenScrollViewPager mViewPager;
    @BindView(R.id.cv_tab_indicator)
    public MagicIndicator mTabIndicator;
    @BindView(R.id.daily_loading_view)
    public DailyLoadingView mDailyLoadingView;
    @BindView(R.id.fifteen_days_tab_container)
    public LinearLayout mLlFifteenDaysTabContainer;
    @BindView(R.id.fifteen_weather_no_data_layout)
    public ViewStub mNoDataViewStub;
    /**
     * Used by postShareLongImage to defer the capture; its pending callbacks are removed in
     * onDestroy.
     */
    private Handler mainHandler = new SharkCallback(this);
    private DailyWeatherAdapter fragAdapter;
    private FifteenDailyTabAdapter tabAdapter;
    /**
     * Pages in pager order, handed to fragAdapter; refreshDailyData clears and refills it, and the
     * index of each page equals the value stored for its date in datenPageIndexMap.
     */
    private List<BaseDailyDetailWeatherFrag> fragmentList = new ArrayList<>();
    /**
     * 页面列表所属城市的id
     */
    private String pagesAreaId;
    /**
     * 日期与页面索引的对应关系
     */
    private Map<String, Integer> datenPageIndexMap = new ConcurrentHashMap<>();
    /**
     * Date key of the page to show; restoreSelectedPage falls back to index 1 when it is empty or
     * not in datenPageIndexMap.
     */
    private String selectDateKey;
    private DBMenuArea currentArea;
    private boolean fromHomeTab;
    private View networkErrorView;
    private boolean useDefaultCity;
    private long createTime;
    private String areaId;
    private String aoiId;
    private int pendingPosition;
    /**
     * Page treated as current for sharing and next-page scrolling; set by onPageSelected,
     * restoreSelectedPage and onScrollToNextPage.
     */
    private int currentPage;
    private int areaType;
    /**
     * Becomes true when the area is found by queryArea or rebuilt from the county or international
     * city tables; it is passed to every page created afterwards.
     */
    private boolean areaFound;
    /**
     * True only when the area had to be rebuilt from the county or international city tables; it
     * triggers the add-city dialog and hides the share button.
     */
    private boolean needAddCity;
    /**
     * Set on the first resume, so the add-city prompt is considered at most once per fragment
     * instance.
     */
    private boolean dialogShowed;
    private DailyWeatherViewModel viewModel;
    /**
     * Last accepted result. A null or invalid value makes loadData show the loading view and
     * request fresh data, and resolveCurrentArea clears it when the area changes.
     */
    private DTODailyDetail dailyDetail;

    /**
     * Only the home-tab flag is put in the bundle, so readArguments sees every other key as
     * absent: false for the booleans, null for the strings and 0 for the scroll position.
     */
    public static TabFifteenDaysFragment newInstance(boolean fromHomeTab) {
        TabFifteenDaysFragment mFragment = new TabFifteenDaysFragment();
        Bundle bundle = BundleBuilder.create()
                .putBoolean(fromHomeTabKey, fromHomeTab)
                .build();
        mFragment.setArguments(bundle);
        return mFragment;
    }

    /**
     * 更新标题区域数据
     */
    private void updateTitle() {
        // Nothing is changed until an area has been resolved.
        if (currentArea == null) {
            return;
        }
        mTvTitle.setText(currentArea.getDisplayedFullAreaName());
        // Only location areas get a trailing icon, chosen by whether location permission is
        // granted at the time of the call.
        if (currentArea.isLocation() && getResources() != null) {
            Drawable menuIcon = getResources().getDrawable(PermissionHelper.checkLocationPermission()
                    ? R.drawable.icon_location_menu
                    : R.drawable.icon_location_menu_error_white);
            // These styles use dark title text, so the icon is tinted the same dark grey.
            if (TQPlatform.isWhiteStyle() || TQPlatform.isYbx() || TQPlatform.isYbw()) {
                menuIcon.setTint(ColorUtil.parseColor("#222222"));
            }
            mTvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    menuIcon, null);
        } else {
            // Clears the icon so a previous location area's icon does not remain after switching
            // to a non-location area.
            mTvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * 仅首次可见时提示添加城市
     */
    private void showAddCityDialogOnce() {
        if (dialogShowed) {
            return;
        }
        // The flag is set before needAddCity is checked, so a later resume never shows the dialog
        // even if needAddCity changes. onPageResume runs loadData first, so needAddCity is already
        // computed here.
        dialogShowed = true;
        if (needAddCity) {
            showAddCityDialog(currentArea);
        }
    }

    /**
     * 显示添加城市弹窗
     *
     * @param area area
     */
    private void showAddCityDialog(DBMenuArea area) {
        if (area == null) {
            return;
        }
        AddCityDialog dialog = new AddCityDialog(getContext(),
                area.getAreaName(), "首页左右滑查看", "好的", "下次再说");
        // Every button goes to showAddCityConfirm, which acts only on the positive button; other
        // buttons just close the dialog.
        dialog.setOnClickListener((dialog1, which) -> showAddCityConfirm(area, dialog1, which));
        dialog.setOnShowListener(dialog12 -> StatisticsService.send(new EventBuilder().setType("show")
                .setPosition("addCityDialog").setPageName("dailyWeatherPage")
                .setSource("surrounding")));
        dialog.show();
    }

    /**
     * Adds the area and then reads it back by area id and aoi id to confirm that it was stored.
     * The failure toast covers the case where the add reports success but the re-read finds
     * nothing.
     */
    private void showAddCityConfirm(DBMenuArea area, DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            StatisticsService.send(new EventBuilder().setType("click")
                    .setPosition("addCityDialog").setPageName("dailyWeatherPage")
                    .setSource("surrounding"));
            boolean addResult = AreaModel.getInstance().addArea(getContext(), area);
            if (addResult) {
                DBMenuArea radomEntity = AreaModel.getInstance().getAddedArea(area.getAreaId(),
                        area.getAoiId());
                if (radomEntity == null) {
                    CommandDispatcher.showToast("操作失败");
                } else {
                    CommandDispatcher.showToast("添加成功");
                    StatisticsService.send(new EventBuilder().setType("success")
                            .setPosition("addCityDialog")
                            .setPageName("dailyWeatherPage")
                            .setSource("surrounding").setColumn1(area.getAreaName()));
                }
                // Posted whenever addArea returned true, even when the re-read failed, so
                // listeners learn about the attempted addition.
                RxBus.getInstance().post(new EventHub.AreaAddedEvent(area));
            }
        }
    }

    /**
     * Both the error area and its retry button go back through loadData, which reshows the loading
     * view because dailyDetail is still invalid after an error.
     */
    private void onErrorLayoutClick(View view) {
        loadData();
    }

    private void onErrorRetryClick(View view) {
        loadData();
    }

    @Override
    public boolean useStatusBarOffset() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fifteendays_layout;
    }

    @Override
    public void readArguments(@NonNull Bundle bundle) {
        super.readArguments(bundle);
        // Start time for reportBrowseDuration, taken when the arguments are read rather than when
        // the view appears.
        createTime = System.currentTimeMillis();
        fromHomeTab = bundle.getBoolean(fromHomeTabKey);
        selectDateKey = bundle.getString(pageSelectDateKey);
        useDefaultCity = bundle.getBoolean(baseAreaDefaultCityKey);
        areaId = bundle.getString(areaIdKey);
        aoiId = bundle.getString(aoiIdKey);
        // Written to a static cache field, so it is shared with any other instance that reads
        // DailyWeatherCache.selectedPosition.
        DailyWeatherCache.selectedPosition = bundle.getInt(initScrollPositionKey);
        if (bundle.containsKey(areaTypeKey)) {
            areaType = bundle.getInt(areaTypeKey);
        }
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        StatusBarUtil.adjustStatusBarView(mStatusBarView);
        // Each platform style recolours the status bar, tab container and title bar and may resize
        // the indicator or top image; a style matching none of the branches keeps the layout
        // defaults.
        if (TQPlatform.isWhiteStyle()) {
            StatusBarUtil.setLightStatusBar(getActivity(), true);
            mStatusBarView.setBackgroundColor(Color.WHITE);
            mLlFifteenDaysTabContainer.setBackgroundColor(Color.WHITE);
            mRlFifteenDaysTitleLayout.setBackgroundColor(Color.WHITE);
            int black = ColorUtil.parseColor("#222222");
            mBackButton.setColorFilter(black);
            mShareButton.setColorFilter(black);
            mTvTitle.setTextColor(black);
            mTvTitle.setTypeface(null, Typeface.BOLD);
        } else if (TQPlatform.isBlueStyle()) {
            int statusBarColor = ColorUtil.parseColor("#9BC8F4");
            mStatusBarView.setBackgroundColor(statusBarColor);
            mLlFifteenDaysTabContainer.setBackgroundColor(statusBarColor);
            mRlFifteenDaysTitleLayout.setBackgroundColor(statusBarColor);
            if (mTabIndicator.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams lm = (LinearLayout.LayoutParams) mTabIndicator
                        .getLayoutParams();
                final int topMargin = DensityUtil.dp2px(3f);
                lm.topMargin = topMargin;
                mTabIndicator.setLayoutParams(lm);
            }
        } else if (TQPlatform.isYbx()) {
            StatusBarUtil.setLightStatusBar(getActivity(), true);
            mStatusBarView.setBackgroundColor(Color.TRANSPARENT);
            mLlFifteenDaysTabContainer.setBackgroundColor(Color.TRANSPARENT);
            mRlFifteenDaysTitleLayout.setBackgroundColor(Color.TRANSPARENT);
            int black = ColorUtil.parseColor("#222222");
            mBackButton.setColorFilter(black);
            mShareButton.setColorFilter(black);
            mTvTitle.setTextColor(black);
            mIvFifteenDaysTopBg.setBackgroundResource(R.drawable.bg_detail_page_ybx);
            if (mTabIndicator.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams lm = (LinearLayout.LayoutParams) mTabIndicator
                        .getLayoutParams();
                final int topMargin = DensityUtil.dp2px(87f);
                lm.height = topMargin;
                final int bottomMargin = DensityUtil.dp2px(25f);
                lm.bottomMargin = bottomMargin;
                mTabIndicator.setLayoutParams(lm);
            }
        } else if (TQPlatform.isQxb()) {
            mStatusBarView.setBackgroundColor(Color.TRANSPARENT);
            mLlFifteenDaysTabContainer.setBackgroundColor(Color.TRANSPARENT);
            mRlFifteenDaysTitleLayout.setBackgroundColor(Color.TRANSPARENT);
            mIvFifteenDaysTopBg.setBackgroundResource(R.drawable.daily_weather_bg_qxb);

            if (mTabIndicator.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams lm = (LinearLayout.LayoutParams) mTabIndicator
                        .getLayoutParams();
                final int topMargin = DensityUtil.dp2px(85f);
                lm.height = topMargin;
                final int bottomMargin = DensityUtil.dp2px(25f);
                lm.bottomMargin = bottomMargin;
                mTabIndicator.setLayoutParams(lm);
            }
        } else if (TQPlatform.isZdb()) {
            mStatusBarView.setBackgroundColor(Color.TRANSPARENT);
            mLlFifteenDaysTabContainer.setBackgroundColor(Color.TRANSPARENT);
            mRlFifteenDaysTitleLayout.setBackgroundColor(Color.TRANSPARENT);
            mIvFifteenDaysTopBg.setBackgroundResource(R.drawable.daily_weather_bg_zdb);
            if (mIvFifteenDaysTopBg.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                mIvFifteenDaysTopBg.getLayoutParams().height = DensityUtil.dp2px(519f);
            }
            mTvTitle.setTypeface(null, Typeface.BOLD);
            if (mTabIndicator.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams lm = (LinearLayout.LayoutParams) mTabIndicator
                        .getLayoutParams();
                final int topMargin = DensityUtil.dp2px(85f);
                lm.height = topMargin;
                final int bottomMargin = DensityUtil.dp2px(5f);
                lm.bottomMargin = bottomMargin;
                lm.topMargin = 0;
                mTabIndicator.setLayoutParams(lm);
            }
        } else if (TQPlatform.isYbw()) {
            StatusBarUtil.setLightStatusBar(getActivity(), true);
            mStatusBarView.setBackgroundColor(Color.TRANSPARENT);
            mLlFifteenDaysTabContainer.setBackgroundColor(Color.TRANSPARENT);
            mRlFifteenDaysTitleLayout.setBackgroundColor(Color.TRANSPARENT);
            int black = ColorUtil.parseColor("#222222");
            mBackButton.setColorFilter(black);
            mShareButton.setColorFilter(black);
            mTvTitle.setTextColor(black);
            mTvTitle.setTypeface(null, Typeface.BOLD);
            mIvFifteenDaysTopBg.setBackgroundResource(R.drawable.bg_page_top_img_ybw);
            if (mIvFifteenDaysTopBg.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                mIvFifteenDaysTopBg.getLayoutParams().height = DensityUtil.dp2px(317f);
            }
        }

        // The back button is hidden when the page is embedded in the home tab, where there is no
        // activity of its own to close.
        mBackButton.setVisibility(fromHomeTab ? View.GONE : View.VISIBLE);

        // The indicator is built and bound to the pager before the adapter is attached; the tabs
        // stay empty until refreshDailyData supplies entities.
        initTabIndicator();

        initAdapter();

        reportPageShow();

        // Both subscriptions use this as owner and are dropped by the unregister call in
        // onDestroyView.
        RxBus.getInstance().register(this, EventHub.SelectDateEvent.class,
                this::onAreaEvent);
        RxBus.getInstance().register(this, EventHub.ScrollNextPageEvent.class,
                this::onScrollToNextPage);
        AbnormalStatusCache.filterCache();
        // The view model comes from the hosting activity; observing with the view lifecycle owner
        // stops delivery once this view is destroyed.
        viewModel = DailyWeatherViewModel.getViewModel(getActivity());
        if (viewModel != null && viewModel.getResultLiveData() != null) {
            viewModel.getResultLiveData()
                    .observe(getViewLifecycleOwner(), this::onDailyResultChanged);
        }
    }

    /**
     * Ignores invalid results and any result whose date-list flag is not 1, so the previous pages
     * stay as they are.
     */
    private void onDailyResultChanged(DTODailyResultLiveData dtoDailyResultLiveData) {
        if (!DTOBaseModel.isValidate(dtoDailyResultLiveData)
                || !(dtoDailyResultLiveData.getGetDateListValue() == 1)) {
            return;
        }
        dailyDetail = dtoDailyResultLiveData.getDailyDetail();
        refreshDailyData();
    }

    private void onScrollToNextPage(EventHub.ScrollNextPageEvent event) throws Exception {
        // The pager moves, and currentPage is incremented, only when the next page exists.
        if (fragAdapter != null && fragAdapter.getCount() > currentPage + 1) {
            currentPage += 1;
            mViewPager.setCurrentItem(currentPage, false);
        }
    }

    /**
     * Switches to the date carried by a SelectDateEvent; an empty key is ignored and the current
     * page stays.
     */
    private void onAreaEvent(EventHub.SelectDateEvent event) throws Exception {
        if (!TextUtils.isEmpty(event.getDateKey())) {
            selectDateKey = event.getDateKey();
            restoreSelectedPage();
        }
    }

    /**
     * Tab width depends on the platform style: 79dp, 76dp or 65dp, with the Zdb branch and the
     * default both at 65dp. The tab adapter starts without entities.
     */
    private void initTabIndicator() {
        FifteenTabIndicatorNavigator circleNavigator = new FifteenTabIndicatorNavigator(
                getContext());
        if (TQPlatform.isYbx()) {
            circleNavigator.setTabWidth(DensityUtil.dp2px(79f));
        } else if (TQPlatform.isQxb()) {
            circleNavigator.setTabWidth(DensityUtil.dp2px(76f));
        } else if (TQPlatform.isZdb()) {
            circleNavigator.setTabWidth(DensityUtil.dp2px(65f));
        } else {
            circleNavigator.setTabWidth(DensityUtil.dp2px(65f));
        }
        circleNavigator.setSmoothScroll(true);
        tabAdapter = new FifteenDailyTabAdapter(null);
        tabAdapter.setOnTabClickListener((view, position) -> onTabClick(circleNavigator, view, position));
        circleNavigator.setAdapter(tabAdapter);
        mTabIndicator.setNavigator(circleNavigator);
        // Binding makes swipes on the pager move the indicator.
        ViewPagerHelper.bind(mTabIndicator, mViewPager);
    }

    /**
     * Marks the tab as chosen by a click, then jumps without animation; the pager's page-change
     * callback then runs onPageSelected if the page actually changed.
     */
    private void onTabClick(FifteenTabIndicatorNavigator circleNavigator, View view, int position) {
        if (circleNavigator != null) {
            circleNavigator.setClickSelectedIndex(position);
        }
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position, false);
        }
    }


    /**
     * Created once per view; onDestroyView sets it back to null so the next view builds a fresh
     * adapter over the new list.
     */
    private void initAdapter() {
        if (fragAdapter == null) {
            fragAdapter = new DailyWeatherAdapter(getChildFragmentManager(),
                    fragmentList);
            mViewPager.setAdapter(fragAdapter);
        }
    }

    /**
     * Data is reloaded on every resume, but loadData only goes to the view model when the cached
     * detail is missing or stale.
     */
    @Override
    public void onPageResume() {
        super.onPageResume();
        loadData();
        showAddCityDialogOnce();
    }

    /**
     * 当前页面未消费返回事件时关闭页面
     */
    @Override
    public void onBackPressed() {
        // The activity is finished unless the current page consumes the back press through
        // handleBackPressed.
        boolean finish = true;
        if (mViewPager != null && fragmentList != null) {
            int currentIndex = mViewPager.getCurrentItem();
            if (currentIndex >= 0 && currentIndex < fragmentList.size()) {
                BaseDailyDetailWeatherFrag fragment = fragmentList.get(currentIndex);
                if (fragment != null && fragment.handleBackPressed()) {
                    finish = false;
                }
            }
        }
        if (finish) {
            getActivity().finish();
        }
    }

    /**
     * Returns up to three pages: the previous, current and next, clipped to the list. For example,
     * with the pager on page 0 of 15 only pages 0 and 1 are returned.
     */
    @Override
    public List<BaseTabNavigationFragment> getTabNavigationFragments() {
        List<BaseTabNavigationFragment> tabFragments = new ArrayList<>();
        if (mViewPager == null || fragmentList == null) {
            return tabFragments;
        }
        int currentIndex = mViewPager.getCurrentItem();
        for (int i = currentIndex - 1; i <= currentIndex + 1; i++) {
            if (i >= 0 && i < fragmentList.size()) {
                tabFragments.add(fragmentList.get(i));
            }
        }
        return tabFragments;
    }

    /**
     * A request is made when there is no valid detail or the cache reports the list as stale for
     * this area. The loading view appears only when nothing valid is shown, so stale pages stay
     * visible while fresh data loads.
     */
    private void loadData() {
        resolveCurrentArea();
        updateTitle();
        if (currentArea == null) {
            return;
        }
        if (!DTOBaseModel.isValidate(dailyDetail) || DailyWeatherCache
                .isListStale(currentArea.getRealNetAreaId())) {
            if (!DTOBaseModel.isValidate(dailyDetail)) {
                showLoading();
            }
            if (viewModel != null) {
                // Requests the list starting from today's formatted date, using the area's network
                // id and type.
                viewModel.loadDailyDetail(currentArea.getRealNetAreaId(),
                        currentArea.getRealNetAreaType(),
                        DateUtil.formatDate(System.currentTimeMillis()), true);
            }
        } else {
            // Data is valid and fresh, so only the selected page is re-applied, for instance after
            // a SelectDateEvent or a date carried over from the home tab.
            restoreSelectedPage();
        }
    }

    /**
     * 根据参数确定当前城市，城市变化时清空已有数据
     */
    private void resolveCurrentArea() {
        // Lookup order: default city when requested; the selected area when no areaId was passed;
        // otherwise queryArea, then the added area, then the county table, then the international
        // city table, and finally the default city.
        DBMenuArea newArea;
        if (useDefaultCity) {
            newArea = LocationAreaRepository.getInstance().getDefaultCity();
        } else {
            if (!StringUtils.isNotEmpty(areaId)) {
                newArea = AreaModel.getInstance().getSelectedArea();
            } else {
                DBMenuArea area = AreaModel.getInstance().queryArea(areaId, aoiId);
                if (area == null) {
                    area = AreaModel.getInstance().getAddedArea(areaId, aoiId);
                } else {
                    // areaFound becomes true here only on a queryArea hit; a hit on getAddedArea
                    // leaves it unchanged.
                    areaFound = true;
                }
                if (area == null) {
                    DBChinaCounty chinaCounty = AreaRepository.getInstance()
                            .getChinaCounty(areaId, areaType);
                    if (chinaCounty != null) {
                        area = new DBMenuArea(chinaCounty);
                    }
                    if (area == null) {
                        DBInternationalCity city = AreaRepository.getInstance()
                                .getInternationalCityById(areaId);
                        if (city != null) {
                            area = new DBMenuArea(city);
                        }
                    }

                    // Both flags follow whether either table produced an area; an area that exists
                    // only in these tables is offered for adding.
                    needAddCity = area != null;
                    areaFound = area != null;
                }
                if (area == null) {
                    area = LocationAreaRepository.getInstance().getDefaultCity();
                }
                newArea = area;
            }
        }
        // Must run before currentArea is replaced, because it compares against the old area: a new
        // area starts on today's date, otherwise the date saved in the cache is restored.
        if (fromHomeTab) {
            selectDateKey = isAreaChanged(newArea, currentArea)
                    ? DateUtil.formatDate(System.currentTimeMillis())
                    : DailyWeatherCache.selectedDate;
        }

        // When newArea is null the change check is still true, so the old area is kept but
        // dailyDetail is cleared, which forces a reload.
        if (isAreaChanged(newArea, currentArea)) {
            currentArea = newArea != null ? newArea : currentArea;
            dailyDetail = null;
        }
        AreaModel.getInstance().refreshAreaList();
    }

    /**
     * Compares only area ids, so two entries with the same areaId and different aoi ids count as
     * unchanged; a null on either side always counts as a change.
     */
    private boolean isAreaChanged(DBMenuArea newArea, DBMenuArea currentArea) {
        return currentArea == null || newArea == null ||
                !TextUtils.equals(newArea.getAreaId(), currentArea.getAreaId());
    }

    @OnPageChange(R.id.viewpager)
    public void onPageSelected(int position) {
        currentPage = position;
        // The date is found by reverse lookup in the date-to-index map that refreshDailyData
        // filled.
        String date = DailyWeatherCache.findDateByPosition(datenPageIndexMap, position);
        selectDateKey = date;
        if (fromHomeTab) {
            DailyWeatherCache.selectedDate = date;
        }
        if (fragmentList != null && !fragmentList.isEmpty() && position < fragmentList.size()) {
            BaseDailyDetailWeatherFrag fragment = fragmentList
                    .get(position);
            if (fragment != null) {
                // Every newly selected page scrolls to the shared position taken from the
                // arguments.
                fragment.scrollToPosition(DailyWeatherCache.selectedPosition);
            }
        }
        // Reported on every selection, including programmatic jumps from restoreSelectedPage and
        // tab clicks.
        reportPageClick(date);
    }

    @OnClick(R.id.fifteen_weather_share_view)
    public void onShareClick() {
        Trace.d("TabFifteenDayFragment",
                "onShareClick perform...");
        postShareLongImage();
    }

    @OnClick(R.id.fifteen_weather_back_view)
    public void onBackClick() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    private void postShareLongImage() {
        if (mainHandler == null) {
            return;
        }
        // Runs the capture on a later pass of the main loop instead of inside the click callback.
        mainHandler.post(this::shareLongImage);
    }

    private void shareLongImage() {

        // No capture happens while the pages have not been built yet or currentPage is past the
        // list.
        if (currentPage >= fragmentList.size()) {
            return;
        }
        // The buttons are hidden only for the tab-container capture, then given back their
        // previous visibility, which keeps the back button hidden in the home tab.
        int oldvisibility1 = mBackButton.getVisibility();
        int oldvisibility2 = mShareButton.getVisibility();
        mBackButton.setVisibility(View.GONE);
        mShareButton.setVisibility(View.GONE);
        Bitmap titleBitmap = ImageUtil.captureView(mLlFifteenDaysTabContainer);
        mBackButton.setVisibility(oldvisibility1);
        mShareButton.setVisibility(oldvisibility2);
        BaseDailyDetailWeatherFrag baseDailyDetailWeatherFrag = fragmentList
                .get(currentPage);
        Bitmap fragmentBitmap = null;
        if (baseDailyDetailWeatherFrag != null) {
            View fragmentView = baseDailyDetailWeatherFrag.getShareView();
            if (fragmentView != null) {
                // The share view gets an opaque style-dependent background for the capture, then
                // is set back to transparent.
                fragmentView.setBackgroundColor(
                        ColorUtil.parseColor(TQPlatform.isWhiteStyle() || TQPlatform.isYbx()
                                || TQPlatform.isYbw()
                                ? "#f1f2f6" : "#58A2FF"));
                fragmentBitmap = ImageUtil.captureView(fragmentView);
                fragmentView.setBackgroundColor(Color.TRANSPARENT);
            }
        }
        // Stacks the title image above the page image at screen width; the two source bitmaps are
        // recycled once the merge is done.
        Bitmap bitmap = ImageUtil.mergeBitmaps(ScreenUtil.getScreenWidth(getActivity()),
                0, null,
                titleBitmap, fragmentBitmap);
        ImageUtil.recycleBitmaps(titleBitmap, fragmentBitmap);
        if (bitmap == null) {
            return;
        }
        // The bitmap is handed over through a static setter rather than as an intent extra.
        ShareLongActivity.setShareBitmap(bitmap);
        Intent intent = new Intent(getContext(),
                ShareLongActivity.class);
        intent.putExtra("is_from_system_shot", false);
        intent.putExtra("share_with_pic", true);
        intent.putExtra("statistic_name", "15日天气页");
        intent.putExtra("share_from", "每日天气");

        // Only the white style passes a share style, value 1; other styles leave the extra unset.
        if (TQPlatform.isWhiteStyle()) {
            intent.putExtra("share_style", 1);
        }
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        // The adapter is detached from the pager before it is released. The list is then replaced
        // with an empty one, ready for the next view.
        mViewPager.setAdapter(null);
        fragAdapter.release();
        fragAdapter = null;
        fragmentList.clear();
        fragmentList = new ArrayList<>();
        // Drops the two subscriptions registered in onViewCreated with this as owner.
        RxBus.getInstance().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reported once per fragment instance, measured from readArguments.
        reportBrowseDuration();
        if (mainHandler != null) {
            // Removes any share capture still queued, so it cannot run after the fragment is
            // destroyed.
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (fromHomeTab) {
            // Leaving the home-tab page resets the shared date to today, so the next instance
            // opens on today.
            DailyWeatherCache.selectedDate = DateUtil.formatDate(System.currentTimeMillis());
        }
    }

    /**
     * Restores the area saved by onSaveInstanceState and gives it back to AreaModel. Without a
     * saved area, the default city or AreaModel's current area is used, and resolveCurrentArea
     * later compares against it.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            Object serializableObj = savedInstanceState.getSerializable(areaKey);
            if (serializableObj instanceof DBMenuArea) {
                currentArea = (DBMenuArea) serializableObj;
                AreaModel.getInstance().restoreArea(currentArea);
            }
        }
        if (currentArea == null) {
            if (useDefaultCity) {
                currentArea = LocationAreaRepository.getInstance().getDefaultCity();
            } else {
                currentArea = AreaModel.getInstance().getCurrentArea();
            }
        }
    }

    /**
     * Maps selectDateKey to its page, or uses 1 when the key is empty or unknown. For example, a
     * key stored at index 3 moves the pager to page 3 without animation. currentPage is updated
     * even when the adapter has too few pages to move.
     */
    public void restoreSelectedPage() {
        if (mViewPager == null) {
            return;
        }
        int currentIndex;
        if (StringUtils.isNotEmpty(selectDateKey)
                && datenPageIndexMap
                .containsKey(selectDateKey)) {
            currentIndex = datenPageIndexMap.get(selectDateKey);
        } else {
            currentIndex = 1;
        }
        currentPage = currentIndex;
        if (mViewPager.getCurrentItem() == currentIndex) {
            return;
        }
        if (fragAdapter != null && fragAdapter.getCount() > currentIndex) {
            mViewPager.setCurrentItem(currentIndex, false);
        }
    }

    /**
     * Left empty because mainHandler is only used to post runnables in this class.
     */
    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // The area is saved as a Serializable under areaKey and read back in
            // onViewStateRestored.
            outState.putSerializable(areaKey, currentArea);
        }
    }

    public void refreshDailyData() {
        // Nothing is done while the UI is inactive or before an area is known.
        if (!isUIActive() || currentArea == null) {
            return;
        }
        // An invalid detail or an empty date list shows the error view instead of the pages.
        if (!DTOBaseModel.isValidate(dailyDetail) || !ListUtils.allNotEmpty(dailyDetail
                .getDateList())) {
            showNetworkError();
            return;
        }
        showContent();
        List<DTODailyDetailDate> dateList = dailyDetail.getDateList();
        // Keys old pages by previous area id plus date. For example, with area "101" and date "d1"
        // the key is "101d1"; after switching to area "102" the lookup key becomes "102d1", so
        // nothing is reused.
        Map<String, BaseDailyDetailWeatherFrag> oldFragments = new ConcurrentHashMap<>();
        for (BaseDailyDetailWeatherFrag fragment : fragmentList) {
            if (fragment == null || !StringUtils.isNotEmpty(fragment.getDate())) {
                continue;
            }
            oldFragments.put(pagesAreaId + fragment.getDate(), fragment);
        }
        fragmentList.clear();
        pagesAreaId = currentArea.getAreaId();
        for (int i = 0; i < dateList.size(); i++) {
            DTODailyDetailDate dtoDailyDetailDate = dateList.get(i);
            // Invalid date entries get no page and no map entry.
            if (!DTOBaseModel.isValidate(dtoDailyDetailDate)) {
                continue;
            }
            BaseDailyDetailWeatherFrag fragment;
            if (oldFragments.containsKey(currentArea.getAreaId() + dtoDailyDetailDate.getDate())) {
                fragment = oldFragments.get(currentArea.getAreaId() + dtoDailyDetailDate.getDate());
                // Only DailyWeatherFragment instances are reused; a null or other kind of page is
                // recreated for that date.
                if (fragment == null || (!(fragment instanceof DailyWeatherFragment))) {
                    fragment = createDailyFragment(dtoDailyDetailDate.getDate());
                }
            } else {
                fragment = createDailyFragment(dtoDailyDetailDate.getDate());
            }
            // Maps each date to its page index, which restoreSelectedPage and
            // onPageSelected use to move between dates and pages.
            datenPageIndexMap.put(dtoDailyDetailDate.getDate(), fragmentList.size());
            fragmentList.add(fragment);
        }
        fragAdapter.setFragments(fragmentList);
        // Tabs are built from the full date list and replace the old tabs only when the list they
        // produce is non-empty.
        List<CustomTabEntity> tabEntities = DailyWeatherCache.buildTabEntities(dateList);
        if (ListUtils.allNotEmpty(tabEntities)) {
            tabAdapter.setTabEntities(tabEntities);
        }
        restoreSelectedPage();
        // Sharing needs the feature switch and must not be hidden by needAddCity; otherwise the
        // button is hidden.
        if (ShareHelper.isShareEnabled("每日天气")) {
            mShareButton.setVisibility(needAddCity ? View.GONE : View.VISIBLE);
        } else {
            mShareButton.setVisibility(View.GONE);
        }
    }

    /**
     * Each page captures the area and the flags as they are when it is created.
     */
    private BaseDailyDetailWeatherFrag createDailyFragment(String date) {
        return DailyWeatherFragment.newInstance(currentArea, date, useDefaultCity, areaFound);
    }

    /**
     * The stub is inflated only once, because a ViewStub cannot be inflated a second time. The
     * inflated views are then cached in networkErrorView, and the whole error area and its retry
     * button both retry.
     */
    private void showNetworkError() {
        if (networkErrorView == null) {
            ViewStub networkErrorStub = this.mNoDataViewStub;
            View networkErrorStubInflated = networkErrorStub.inflate();
            networkErrorView = networkErrorStubInflated.findViewById(R.id.rl_network_error);
            networkErrorView.setOnClickListener(this :: onErrorLayoutClick);
            networkErrorStubInflated.findViewById(R.id.tv_network_error_btn)
                    .setOnClickListener(this :: onErrorRetryClick);
        }
        if (networkErrorView != null) {
            networkErrorView.setVisibility(View.VISIBLE);
        }
        mTabIndicator.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
        mDailyLoadingView.setVisibility(View.GONE);
    }

    /**
     * Loading, error and content are exclusive states: each method shows its own view and hides
     * the other two.
     */
    private void showLoading() {
        mDailyLoadingView.setVisibility(View.VISIBLE);
        mTabIndicator.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
        if (networkErrorView != null) {
            networkErrorView.setVisibility(View.GONE);
        }
    }

    private void showContent() {
        if (networkErrorView != null) {
            networkErrorView.setVisibility(View.GONE);
        }
        mDailyLoadingView.setVisibility(View.GONE);
        mTabIndicator.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.VISIBLE);
    }

    /**
     * Time since readArguments, sorted into buckets with strict comparisons: 4200 ms gives "3~5s",
     * exactly 10000 ms gives "5~10s", and 0 ms gives "0~1s".
     */
    private void reportBrowseDuration() {
        long span = Math.abs(System.currentTimeMillis() - createTime);
        String duration = span > 10 * 1000 ? ">10s"
                : span > 5 * 1000 ? "5~10s"
                : span > 3 * 1000 ? "3~5s"
                : span > 2 * 1000 ? "2~3s"
                : span > 1000 ? "1~2s" : span > 0 ? "0~1s" : "0~1s";
        StatisticsService.send(new EventBuilder().setType("browser")
                .setPosition("dailyWeather")
                .setPageName("dailyweatherpage").setColumn1(duration));
    }

    /**
     * 上报页面显示统计
     */
    public static void reportPageShow() {
        EventBuilder builder = new EventBuilder();
        builder.setType("show");
        builder.setPosition("mrtqxq");
        builder.setPageName("dailyweatherpage");
        StatisticsService.send(builder);
    }

    /**
     * 上报页面点击统计
     */
    public static void reportPageClick(String dateKey) {
        EventBuilder builder = new EventBuilder();
        builder.setType("click");
        builder.setPosition("mrtqxq");
        builder.setPageName("dailyweatherpage");
        builder.setColumn1(dateKey);
        StatisticsService.send(builder);
    }

}
