/*
 * Shows the forty-day weather tab: each resume resolves an area from the arguments, then asks
 * LanveVioCache to fetch data with this fragment as the callback. The callbacks switch between the
 * loading, no-data and content views and bind the calendar pager, trend, rain trend, history and
 * ad views. The calendar page index is shared by the pager's page-change listener, the arrow
 * buttons, rebinds and updateCalendarControls, which keeps the arrows and date title in step with
 * it. Scroll stops send one-time exposure events, and the share action captures the share
 * container into a long bitmap for ShareLongActivity.
 */
package com.zalrevio.module.weather.fortydays.ui;

import app.core.common.base.BundleBuilder;
import app.util.AppResourceUtils;
import app.core.common.util.ColorUtil;
import app.util.DensityUtil;
import app.util.ListUtils;
import app.util.ScreenUtil;
import app.core.common.util.StatusBarUtil;
import app.util.StringUtils;
import app.util.TimeUtils;
import app.util.ViewUtils;
import app.permission.cover.PermissionHelper;
import app.share.weather.ShareHelper;
import app.weather.helper.AreaWeatherManager;
import ad.express.manager.ExpressAdManager;
import lib.app.midware.ad.express.config.AdViewConfig;
import app.weather.cloud.express.manager.config.FortyAdConfig;
import lanvevio.LanveVioCache;
import lanvevio.background.LanveVioBackground;
import statistics.EventBuilder;
import statistics.StatisticsService;
import user.area.store.LocationAreaRepository;
import app.util.ImageUtil;
import app.util.PageRouter;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvinex.core.framework.DTOBaseModel;
import com.melvinex.core.platform.TQPlatform;
import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.R;
import com.zalrevio.activity.NewMainActivity;
import com.zalrevio.data.remote.model.weather.compat.AreaWeatherInfo;
import com.zalrevio.homepage.BaseTabNavigationFragment;
import com.zalrevio.homepage.model.AreaModel;
import com.zalrevio.homepage.tab.TabManager;
import com.zalrevio.midware.ad.express.view.BaseExpressAdContainerView;
import com.zalrevio.midware.share.ShareLongActivity;
import com.zalrevio.module.weather.fortydays.data.LanveVioFetchCallback;
import com.zalrevio.module.weather.fortydays.dto.DTOFortyDayItem;
import com.zalrevio.module.weather.fortydays.dto.DTOLanveVio;
import com.zalrevio.view.CirclePageIndicator;
import com.zalrevio.view.WeatherScrollView;

import java.util.Calendar;
import java.util.List;

/**
 * @ClassName: TabFortyDaysFragment.java
 * @Description: 40日天气-tab页面
 */
public class TabFortyDaysFragment extends BaseTabNavigationFragment implements OnItemSelectListener,
        LanveVioFetchCallback, LanveVioDetailView.OnViewCloseListener {

    /**
     * Argument key read back in readArguments; when true the back button is hidden and
     * updateBlankView may show the blank spacer.
     */
    private static final String FROM_HOME_TAB_KEY = "from_home_tab_key";

    @BindView(R.id.v_bottom)
    public View mBottomView;

    @BindView(R.id.forty_weather_back_view)
    public View mBackButton;

    @BindView(R.id.forty_weather_share_view)
    public View mShareButton;

    @BindView(R.id.forty_weather_calendar_view_pager)
    public FortyCalendarViewPager mCalendarViewPager;

    @BindView(R.id.forty_weather_view_pager_indicator)
    public CirclePageIndicator mCirclePageIndicator;

    @BindView(R.id.forty_weather_calendar_previous_ind)
    public ImageView mCalendarPreviousIndicator;

    @BindView(R.id.forty_weather_calendar_next_ind)
    public ImageView mCalendarNextIndicator;

    @BindView(R.id.forty_weather_calendar_date_view)
    public TextView mCalendarDateTextView;

    @BindView(R.id.forty_weather_content_layout)
    public WeatherScrollView mLanveVioContentView;

    @BindView(R.id.forty_weather_frag_trend_view)
    public LanveVioTrendView mLanveVioTrendView;

    @BindView(R.id.forty_weather_frag_rain_trend_view)
    public LanveVioRainTrendView mFortyRainTrendView;

    @BindView(R.id.forty_weather_frag_detail_card_view)
    public LanveVioDetailView mFortyDetailCardView;

    @BindView(R.id.forty_weather_frag_history_view)
    public LanveVioHistoryView mLanveVioHistoryView;

    @BindView(R.id.forty_weather_no_data_view)
    public View mLanveVioNoDataView;

    @BindView(R.id.forty_weather_loading_layout)
    public View mLanveVioLoadingView;

    @BindView(R.id.forty_weather_loading_view)
    public View mLoadingAnimView;

    @BindView(R.id.forty_weather_title_view)
    public TextView mLanveVioTitleView;

    @BindView(R.id.forty_weather_title_bar)
    public View mTitleBarView;

    @BindView(R.id.forty_weather_share_container)
    public LinearLayout mFortyShareContainer;

    @BindView(R.id.forty_weather_share_content_view)
    public LinearLayout mLanveVioShareContentView;

    @BindView(R.id.forty_weather_calendar_date_tips)
    public View mCalendarDateTipsView;

    @BindView(R.id.view_status_bar)
    public View mStatusBarView;

    @BindView(R.id.v_blank)
    public View mBlankView;

    @BindView(R.id.forty_weather_week_header_view)
    public View mLanveVioWeekHeaderView;

    @BindView(R.id.forty_weather_ad_view)
    public BaseExpressAdContainerView mLanveVioAdView;

    @BindView(R.id.forty_weather_bg_container)
    public View mBackgroundContainer;

    /**
     * Current calendar page, kept within 0..pageCount-1 by nextPage and previousPage and reapplied
     * to the pager on every bind, so a refresh stays on the same page.
     */
    private int pageIndex;

    /**
     * Area whose data is shown; replaced only when loadData resolves an area with a different area
     * id, and read by the title, tips and rain/snow intent.
     */
    private DBMenuArea area;

    private Animation loadingAnimation;

    /**
     * Last bound data; null means nothing is shown for the current area, which makes loadData show
     * the loading view and always fetch.
     */
    private DTOLanveVio weather;

    /**
     * Popup for the international-date tip; at most one exists, as showTipsPopup and dismissTips
     * dismiss and clear it.
     */
    private PopupWindow tipsPopup;
    /**
     * Main-thread handler created in onAttach; it runs the share capture and the delayed tips
     * dismiss, and onDestroy clears all of its pending work.
     */
    private Handler handler;

    /**
     * The three platform flags are set only in getLayoutId, so every later reader relies on that
     * call having happened first.
     */
    private boolean ybxEnabled;
    private boolean zdbEnabled;
    private boolean qxbEnabled;
    /**
     * Each exposure flag is set once and never reset, so its event is sent at most once per
     * fragment instance.
     */
    private boolean adExposed;
    private boolean historyExposed;
    private boolean fromHomeTab;

    /**
     * Factory that stores fromHomeTab in the arguments so readArguments can recover it when the
     * fragment is recreated.
     */
    public static TabFortyDaysFragment newInstance(boolean fromHomeTab) {
        TabFortyDaysFragment fragment = new TabFortyDaysFragment();
        fragment.setArguments(BundleBuilder.builder()
                .putBoolean(FROM_HOME_TAB_KEY, fromHomeTab)
                .build());
        return fragment;
    }

    public static final String BASE_AREA_DEFAULT_CITY_KEY = "base_area_default_city_key";
    public static final String AREA_ID = "areaId";
    public static final String AOI_ID = "aoiId";
    private boolean useDefaultCity;
    private String areaId;
    private String aoiId;

    /**
     * Missing keys give false for both booleans and null for both ids; null ids make loadData fall
     * back to AreaModel's default city.
     */
    @Override
    public void readArguments(@NonNull Bundle bundle) {
        super.readArguments(bundle);
        fromHomeTab = bundle.getBoolean(FROM_HOME_TAB_KEY, false);
        useDefaultCity = bundle.getBoolean(BASE_AREA_DEFAULT_CITY_KEY);
        areaId = bundle.getString(AREA_ID);
        aoiId = bundle.getString(AOI_ID);
    }

    /**
     * Caches the platform flags as a side effect, then picks the layout by the first match in this
     * order: hw, tt, dark or light theme, ybx, zdb, qxb, ybw, else the default layout.
     */
    @Override
    public int getLayoutId() {
        ybxEnabled = TQPlatform.isYbxEnabled();
        zdbEnabled = TQPlatform.isZdbEnabled();
        qxbEnabled = TQPlatform.isQxbEnabled();
        return TQPlatform.isHwPlatform() ? R.layout.forty_weather_fragment_layout_main_hw :
                TQPlatform.isTtPlatform() ? R.layout.forty_weather_fragment_layout_tt_hw :
                        (TQPlatform.isDarkTheme() || TQPlatform.isLightTheme()) ?
                        R.layout.forty_weather_fragment_layout_v2 :
                        ybxEnabled ? R.layout.forty_weather_fragment_layout_ybx :
                        zdbEnabled ? R.layout.forty_weather_fragment_layout_zdb :
                        qxbEnabled ? R.layout.forty_weather_fragment_layout_qxb :
                        TQPlatform.isYbwPlatform() ? R.layout.forty_weather_fragment_layout_ybw :
                        R.layout.forty_weather_fragment_layout;
    }

    /**
     * Wires listeners and hides all three state views until loadData picks one; data loading
     * itself starts from onPageResume, not here.
     */
    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        StatusBarUtil.setStatusBarPadding(mStatusBarView);

        // The 60dp bottom minimum height applies only on the hw platform inside NewMainActivity;
        // everywhere else it is reset to 0.
        if (TQPlatform.isHwPlatform() && getActivity() != null && getActivity() instanceof NewMainActivity) {
            mBottomView.setMinimumHeight(DensityUtil.dp2px(60f));
        } else {
            mBottomView.setMinimumHeight(0);
        }

        mBackButton.setVisibility(fromHomeTab ? View.GONE : View.VISIBLE);
        mBackButton.setOnClickListener(this::onBackClick);

        // The share button stays hidden until showContent decides whether sharing is enabled.
        mShareButton.setVisibility(View.GONE);
        mCalendarViewPager.setOnSelectListener(this);
        mFortyDetailCardView.setOnViewCloseListener(this);

        mCirclePageIndicator.setViewPager(mCalendarViewPager);
        mCalendarViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pageIndex = position;
                updateCalendarControls();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mCalendarPreviousIndicator.setOnClickListener(this::onPreviousClick);
        mCalendarNextIndicator.setOnClickListener(this::onNextClick);

        loadingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.loading);

        mLanveVioNoDataView.setVisibility(View.GONE);
        mLanveVioContentView.setVisibility(View.GONE);
        mLanveVioLoadingView.setVisibility(View.GONE);

        mFortyShareContainer.setLayoutTransition(createLayoutTransition());
        if (TQPlatform.isTtPlatform()) {
            mBackgroundContainer.setBackgroundResource(R.drawable.bg_forty_days);
            mShareButton.setVisibility(View.GONE);
        }

        if (ybxEnabled) {
            StatusBarUtil.setLightStatusBar(getActivity(), true);
        }

        // Exposure is checked only when scrolling stops, so passing views during a fling do not
        // count.
        mLanveVioContentView.setScrollListener(new WeatherScrollView.ScrollListener() {
            @Override
            public void onScrollStop() {
                checkAdExposure();
                checkHistoryExposure();
            }

            @Override
            public void onScrolling() {

            }

            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {

            }
        });
        // Catches an ad already on screen without any scroll, one second after creation.
        mLanveVioContentView.postDelayed(this::checkAdExposureDelayed, 1000);

        trackPageShow();

    }

    private void trackPageShow() {
        StatisticsService.send(new EventBuilder()
                .setEventType("show")
                .setElement("position")
                .setPage("40DayWeatherPage"));
    }

    private void checkAdExposureDelayed() {
        checkAdExposure();
    }

    /**
     * Reloads on every resume, so a changed default or location area is picked up when the user
     * returns to the tab.
     */
    @Override
    public void onPageResume() {
        super.onPageResume();
        loadData();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Dropping pending handler work stops a queued share capture or tips dismiss from running
     * after destroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        dismissTips();
        if (mLanveVioContentView != null) {
            mLanveVioContentView.setScrollListener(null);
        }
    }

    /**
     * Listeners are detached before super so the pager and detail card no longer call back into
     * this fragment once its views go.
     */
    @Override
    public void onDestroyView() {
        if (mCalendarViewPager != null) {
            mCalendarViewPager.clearOnPageChangeListeners();
            mCalendarViewPager.setOnSelectListener(null);
        }
        if (mFortyDetailCardView != null) {
            mFortyDetailCardView.setOnViewCloseListener(null);
        }
        super.onDestroyView();
    }

    /**
     * Shows the tapped day in the detail card and replaces the page title with the day's own date
     * title; the next page change restores the page title through updateCalendarControls.
     */
    @Override
    public void onSelect(DTOFortyDayItem dtoFortyDayItem) {
        mFortyDetailCardView.setSelectedDay(dtoFortyDayItem);
        trackClick(dtoFortyDayItem.getSolarCalendar());
        mCalendarDateTextView.setText(dtoFortyDayItem.getFormattedDateTitle());
    }

    public static void trackClick(String time) {
        EventBuilder event = new EventBuilder();
        event.setEventType("click")
                .setElement("40rtqrl")
                .setPage("40dayweatherpage")
                .setColumn(time);
        StatisticsService.send(event);
    }

    private void onBackClick(View view) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Clamps rather than wraps: with 2 pages and pageIndex 1, the increment gives 2, which is
     * clamped back to 1, so the pager stays on the last page.
     */
    private void nextPage() {
        int count = mCalendarViewPager.getPageCount();
        pageIndex++;
        if (pageIndex >= count) {
            pageIndex = count - 1;
        }
        updateCalendarControls();
        mCalendarViewPager.setCurrentItem(pageIndex);
    }

    /**
     * Clamps at 0, so a tap on the first page keeps pageIndex 0 and just reapplies the controls.
     */
    private void previousPage() {
        pageIndex--;
        if (pageIndex < 0) {
            pageIndex = 0;
        }
        updateCalendarControls();
        mCalendarViewPager.setCurrentItem(pageIndex);
    }

    private void onNextClick(View view) {
        nextPage();
    }

    private void onPreviousClick(View view) {
        previousPage();
    }

    @OnClick({ R.id.forty_weather_share_view, R.id.forty_weather_calendar_date_tips,
            R.id.forty_weather_network_error_btn, R.id.forty_weather_rain_snow_date_view,
            R.id.forty_weather_rain_trend_date })
    public void onViewClickAction(View view) {
        // The rain/snow views pass the current area to RainSnowWeatherActivity; the network error
        // button retries through the same loadData path as a resume.
        if(view == null){
            return;
        }
        if (view.getId() == R.id.forty_weather_rain_snow_date_view || view.getId() == R.id.forty_weather_rain_trend_date) {
            Intent intent = new Intent(getContext(), RainSnowWeatherActivity.class);
            intent.putExtra("extra_key_area", area);
            PageRouter.startActivitySafely(getContext(), intent);
        } else if (view.getId() == R.id.forty_weather_calendar_date_tips) {
            showTipsPopup(false);
        } else if (view.getId() == R.id.forty_weather_share_view) {
            share();
        } else if (view.getId() == R.id.forty_weather_network_error_btn) {
            loadData();
        }
    }

    /**
     * Closing the detail card clears the pager's selected day, so no highlighted cell is left
     * without its card.
     */
    @Override
    public void onViewClose() {
        mCalendarViewPager.selectDay(null);
    }

    /**
     * Cached data that fails validation is ignored without showing the no-data view, so the view
     * state is left as it was until the network callback decides.
     */
    @Override
    public void onWeatherFetchCacheSuccess(DTOLanveVio weather) {
        updateBackgroundFromArea();
        if (DTOBaseModel.isValidate(weather)) {
            bindWeatherData(weather);
        }
    }

    @Override
    public void onWeatherFetchFailed() {
        updateBackgroundFromArea();
        showNoData();
    }

    /**
     * Unlike the cache callback, invalid data from a fetch switches to the no-data view.
     */
    @Override
    public void onWeatherFetchSuccess(DTOLanveVio weather) {
        updateBackgroundFromArea();
        if (DTOBaseModel.isValidate(weather)) {
            bindWeatherData(weather);
        } else {
            showNoData();
        }
    }

    /**
     * The hw and tt platforms keep their own background. -1 from LanveVioBackground leaves the
     * current one in place.
     */
    private void updateBackgroundFromArea() {
        // Reads AreaWeatherManager's current weather, not the fetched forty-day data, to choose
        // the background.
        if (!TQPlatform.isTtPlatform() && !TQPlatform.isHwPlatform()) {
            AreaWeatherInfo weatherInfo = AreaWeatherManager.getInstance().getCurrentWeather();
            if (weatherInfo != null) {
                int res = LanveVioBackground.getBackgroundResId(weatherInfo);
                if (res != -1 && mBackgroundContainer != null) {
                    mBackgroundContainer.setBackgroundResource(res);
                }
            }
        }
    }

    /**
     * Resolution order: the default city when useDefaultCity is set; otherwise, with both ids
     * present, the exact area, then the fallback area, then the location repository's default
     * city; with an id missing, AreaModel's default city. A null result leaves the page untouched.
     */
    private void loadData() {
        DBMenuArea area = null;
        if (useDefaultCity) {
            area = LocationAreaRepository.getInstance().getDefaultCity();
        } else {
            if (StringUtils.areBothNotEmpty(areaId, aoiId)) {
                area = AreaModel.getInstance().findArea(areaId, aoiId);
                if (area == null) {
                    area = AreaModel.getInstance().findFallbackArea(areaId, aoiId);
                }
                if (area == null) {
                    area = LocationAreaRepository.getInstance().getDefaultCity();
                }
            } else {
                area = AreaModel.getInstance().getDefaultCity();
            }
        }
        if (area == null) {
            return;
        }
        // A new area id clears the bound data, which forces the loading view and a fetch below;
        // the same id keeps the existing area object and content.
        if(isAreaChanged(area,this.area)){
            this.weather = null;
            this.area = area;
        }
        updateTitle();
        // When weather is already bound and LanveVioCache.hasNewerVersion returns true, no
        // fetch is started.
        if (weather != null && LanveVioCache.hasNewerVersion(this.area)) {
            return;
        }
        // With data already bound the old content stays visible during the refresh instead of
        // flashing the loading view.
        if (weather == null) {
            showLoading();
        }
        updateBlankView(fromHomeTab);
        LanveVioCache.fetchLanveVio(getContext(), this.area, this);
    }

    /**
     * True when either area is null or the area ids differ, so the first load (oldArea null)
     * always counts as a change.
     */
    private boolean isAreaChanged(DBMenuArea area,DBMenuArea oldArea) {
        return oldArea == null || area == null
                || !TextUtils.equals(area.getAreaId(), oldArea.getAreaId());
    }

    /**
     * Only location areas get a trailing icon: the normal one with location permission, the error
     * one without, tinted dark on ybx and ybw and white elsewhere.
     */
    private void updateTitle() {
        if (area == null) {
            return;
        }
        mLanveVioTitleView.setText(area.getDisplayedFullAreaName());
        if (area.isLocation() && getResources() != null) {
            Drawable drawable;
            if (PermissionHelper.checkLocationPermission()) {
                drawable = AppResourceUtils.getDrawable(R.drawable.icon_location_menu);
            } else {
                drawable = AppResourceUtils.getDrawable(R.drawable.icon_location_menu_error_white);
            }
            if (drawable != null) {
                if (ybxEnabled || TQPlatform.isYbwPlatform()) {
                    drawable.setTint(ColorUtil.parseColor("#222222"));
                } else {
                    drawable.setTint(Color.WHITE);
                }
            }
            mLanveVioTitleView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            mLanveVioTitleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * Hides the other two state views so exactly one of loading, no-data and content is visible.
     */
    private void showLoading() {
        mLanveVioNoDataView.setVisibility(View.GONE);
        mLanveVioContentView.setVisibility(View.GONE);
        mLanveVioLoadingView.setVisibility(View.VISIBLE);
        mLoadingAnimView.startAnimation(loadingAnimation);
    }

    /**
     * Each view is null-checked, so a failed fetch arriving without bound views does nothing for
     * them; the 404 background is skipped on tt and hw, which keep their own.
     */
    private void showNoData() {
        if (mLanveVioNoDataView != null) { mLanveVioNoDataView.setVisibility(View.VISIBLE);
        }
        if (mLanveVioContentView != null) {
            mLanveVioContentView.setVisibility(View.GONE);
        }
        if (loadingAnimation != null) {
            loadingAnimation.cancel(); }

        if (mLanveVioLoadingView != null) {
            mLanveVioLoadingView.setVisibility(View.GONE);
        }

        if (mShareButton != null) { mShareButton.setVisibility(View.GONE);
        }
        if (null != mBackgroundContainer && !TQPlatform.isTtPlatform() && !TQPlatform.isHwPlatform()) {
            mBackgroundContainer.setBackgroundResource(R.drawable.bg_404);
        }
    }

    /**
     * Ends loading the same way as showNoData, then shows the share button only if sharing is
     * enabled for this page.
     */
    private void showContent() {
        if (mLanveVioNoDataView != null) {
            mLanveVioNoDataView.setVisibility(View.GONE);
        }
        if (mLanveVioContentView != null) {
            mLanveVioContentView.setVisibility(View.VISIBLE);
        }
        if (null != loadingAnimation) {
            loadingAnimation.cancel();
        }
        if (mLanveVioLoadingView != null) {
            mLanveVioLoadingView.setVisibility(View.GONE);
        }

        if (mShareButton != null) {
            if (ShareHelper.isShareEnabled("40日天气")) {
                mShareButton.setVisibility(View.VISIBLE);
            } else {
                // 分享功能未启用，隐藏按钮
                mShareButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Posting the capture defers it to a later main-thread pass instead of running it inside the
     * click.
     */
    private void share() {
        if (handler != null) {
            handler.post(this::shareLongScreenshot);
        }
    }

    /**
     * The back and share buttons are hidden only for the capture so they do not appear in the
     * image, then restored to their previous visibility rather than forced visible.
     */
    private void shareLongScreenshot() {
        int backButtonVisibility = mBackButton.getVisibility();
        int shareButtonVisibility = mShareButton.getVisibility();

        mBackButton.setVisibility(View.GONE);
        mShareButton.setVisibility(View.GONE);
        Bitmap bitmapContent = ImageUtil.captureView(mFortyShareContainer);
        mBackButton.setVisibility(backButtonVisibility);
        mShareButton.setVisibility(shareButtonVisibility);

        // Without a context there is no background bitmap and the content is composed on its own,
        // at screen width with a 10dp value passed to the composer.
        Bitmap bitmapBackground = getContext() == null ? null :
                ImageUtil.decodeResource(getDefaultBackgroundRes(), getContext());
        Bitmap bitmap = ImageUtil.composeLongBitmap(ScreenUtil.getScreenWidth(getContext()),
                DensityUtil.dp2px(10f), bitmapBackground, bitmapContent);
        // The source bitmaps are handed to recycleBitmaps once the composite exists; a null
        // composite ends the share with nothing started.
        ImageUtil.recycleBitmaps(bitmapContent, bitmapBackground);
        if (bitmap == null) {
            return;
        }
        // The bitmap is handed over through a static setter, not the intent; the hw platform also
        // asks for share style 1.
        ShareLongActivity.setShareBitmap(bitmap);
        Intent intent = new Intent(getContext(), ShareLongActivity.class);
        intent.putExtra("is_from_system_shot", false);
        intent.putExtra("share_with_pic", true);
        intent.putExtra("statistic_name", "40日天气页");
        intent.putExtra("share_from", "40日天气");
        if (TQPlatform.isHwPlatform()) {
            intent.putExtra("share_style", 1);
        }
        startActivity(intent);
    }

    /**
     * tt uses its own background; the dark and light themes use the white one; all other platforms
     * use variant a.
     */
    private int getDefaultBackgroundRes() {
        if (TQPlatform.isTtPlatform()) {
            return R.drawable.bg_forty_default_b;
        }
        return TQPlatform.isDarkTheme() || TQPlatform.isLightTheme() ?
                R.drawable.bg_forty_default_white : R.drawable.bg_forty_default_a;
    }

    /**
     * autoShow true comes from bindWeatherData and shows the tip only once, tracked in
     * LanveVioCache. A tap on the tips view passes false and always shows it.
     * Non-international areas never get a popup.
     */
    private void showTipsPopup(boolean autoShow) {
        // Clearing all handler work removes any dismiss scheduled for an earlier popup, so it
        // cannot close the new one early.
        if (tipsPopup != null) {
            tipsPopup.dismiss();
            tipsPopup = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (area != null && area.isInternational()) {
            // Marks the tip shown even on a manual tap, so after any showing, later automatic
            // calls return here.
            if (autoShow && LanveVioCache.hasShownInternationalTips()) {
                return;
            }
            LanveVioCache.markInternationalTipsShown();
            View view = LayoutInflater.from(getContext()).inflate(R.layout.forty_weather_tips_view, null);
            // Offset is two thirds of the view width to the left plus 14dp: a width of 300px at 3x
            // density gives -200 + 42 = -158px, lifted 12dp toward the tips view.
            int xOffset = -ViewUtils.getViewWidth(view) * 2 / 3 + DensityUtil.dp2px(14f);
            // -2 is WRAP_CONTENT in both directions; the popup is not focusable but closes on
            // outside touches.
            tipsPopup = new PopupWindow(view, -2, -2);
            tipsPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.clock_pop_color_bg));
            tipsPopup.setOutsideTouchable(true);
            tipsPopup.setFocusable(false);
            tipsPopup.showAsDropDown(mCalendarDateTipsView, xOffset, -DensityUtil.dp2px(12f));
            scheduleTipsDismiss();
        }
    }

    /**
     * The tip closes by itself five seconds after being shown.
     */
    private void scheduleTipsDismiss() {
        if (handler != null) {
            handler.postDelayed(this::dismissTips, 5000);
        }
    }

    private void dismissTips() {
        if (tipsPopup != null) {
            tipsPopup.dismiss();
            tipsPopup = null;
        }
    }

    /**
     * getHitRect fills rect, which getLocalVisibleRect then overwrites with the ad's visible part
     * in its own coordinates; the event fires once any part is visible and the bottom is at or
     * below zero.
     */
    private void checkAdExposure() {
        if (adExposed) {
            return;
        }
        if (mLanveVioContentView == null || mLanveVioAdView == null) {
            return;
        }
        Rect rect = new Rect();
        mLanveVioContentView.getHitRect(rect);
        boolean visible = mLanveVioAdView.getLocalVisibleRect(rect);
        if (visible && rect.bottom >= 0) {
            adExposed = true;
            StatisticsService.send(new EventBuilder()
                    .setEventType("show")
                    .setElement("position")
                    .setPage("40DayWeatherPage")
                    .setAdId("xxlAd"));
        }
    }

    /**
     * Runs only on the hw platform and uses the history view's visible top instead of the bottom
     * used for the ad.
     */
    private void checkHistoryExposure() {
        if (!TQPlatform.isHwPlatform()) {
            return;
        }
        if (historyExposed) {
            return;
        }
        if (mLanveVioContentView == null || mLanveVioHistoryView == null) {
            return;
        }

        Rect rect = new Rect();
        mLanveVioContentView.getHitRect(rect);
        boolean visible = mLanveVioHistoryView.getLocalVisibleRect(rect);
        if (visible && rect.top >= 0) {
            historyExposed = true;
            StatisticsService.send(new EventBuilder()
                    .setEventType("show")
                    .setElement("historyWeather")
                    .setPage("40DayWeatherPage"));
        }
    }

    /**
     * The blank spacer shows only when opened as a home tab on a special platform or with qxb
     * enabled; in every other case it is hidden.
     */
    private void updateBlankView(boolean fromHomeTab) {
        if (fromHomeTab) {
            if (TabManager.isSpecialPlatform() || TQPlatform.isQxbEnabled()) {
                mBlankView.setVisibility(View.VISIBLE);
            } else {
                mBlankView.setVisibility(View.GONE);
            }
        } else {
            mBlankView.setVisibility(View.GONE);
        }
    }

    /**
     * Types 0 to 3 are change-appearing, change-disappearing, appearing and disappearing; only
     * appearing (260ms) and disappearing (200ms) get custom alpha animators.
     */
    private LayoutTransition createLayoutTransition() {
        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.setDuration(2, 260);
        layoutTransition.setDuration(0, 200);
        layoutTransition.setDuration(3, 200);
        layoutTransition.setDuration(1, 260);
        layoutTransition.setAnimator(2, createFadeInAnimator());
        layoutTransition.setAnimator(3, createFadeOutAnimator());
        return layoutTransition;
    }


    /**
     * Thirteen evenly spaced keyframes over 260ms: alpha stays 0 until 10/12 of the time (about
     * 217ms), reaches 0.5 at about 238ms and 1 at the end.
     */
    private Animator createFadeInAnimator() {
        return ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat("alpha", 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f,
                        0f, 0f, 0.5f, 1f));
    }

    /**
     * Over 200ms alpha drops to 0.5 after one twelfth (about 17ms) and to 0 by about 33ms, then
     * holds at 0 to the end.
     */
    private Animator createFadeOutAnimator() {
        return ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat("alpha", 1f, 0.5f, 0f, 0f, 0f, 0f, 0f, 0f, 0f,
                        0f, 0f, 0f, 0f));
    }

    /**
     * The data is stored before any binding, so later loadData calls see it as present. Binding
     * only runs when both pager views exist: the pager gets the forty days and today, the
     * indicator hides with one page or fewer, pageIndex is reapplied, the auto tip is offered, and
     * the detail card is cleared before today may be selected again.
     */
    private void bindWeatherData(DTOLanveVio weather) {
        this.weather = weather;
        boolean isInternational = area != null && area.isInternational();
        showContent();
        if (mCalendarViewPager != null && mCirclePageIndicator != null) {
            mCalendarViewPager.setData(weather.getDayForty(), weather.getTodayCalendar(), isInternational);
            mCirclePageIndicator.setVisibility(mCalendarViewPager.getPageCount() <= 1 ? View.GONE
                    : View.VISIBLE);
            mCalendarViewPager.setCurrentItem(pageIndex);
            updateCalendarControls();
            showTipsPopup(true);
            mFortyDetailCardView.setSelectedDay(null);
            mLanveVioTrendView.setData(weather, isInternational);
            // The rain trend view is filled only when ybx, zdb or qxb is enabled.
            if (ybxEnabled || zdbEnabled || qxbEnabled) {
                mFortyRainTrendView.setData(weather, isInternational);
            }
            mLanveVioHistoryView.setHistoryViewData(weather.getHistoryWeatherEntranceNew());
            loadAd();
            selectTodayPage(weather.getDayForty(), weather.getTodayCalendar());
        }
    }

    /**
     * Only on hw, zdb or ybw, and only when ListUtils.allNotEmpty accepts the list: selects the
     * first non-null item on the same day as today, then stops; with no match nothing is selected.
     */
    private void selectTodayPage(List<DTOFortyDayItem> dayForty, Calendar todayCalendar) {
        if ((TQPlatform.isHwPlatform() || TQPlatform.isZdbEnabled() || TQPlatform.isYbwPlatform()) && ListUtils.allNotEmpty(dayForty)) {
            for (DTOFortyDayItem item : dayForty) {
                if (item == null) {
                    continue;
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(item.getTimeMillis());
                if (TimeUtils.isSameDay(calendar, todayCalendar)) {
                    mCalendarViewPager.selectDay(item);
                    return;
                }
            }
        }
    }

    /**
     * With 3 pages, index 0 enables only next, index 2 only previous and index 1 both; one page or
     * fewer disables both arrows. The date tips view is shown only for international areas.
     */
    private void updateCalendarControls() {
        int pageCount = mCalendarViewPager.getPageCount();
        if (pageCount <= 1) {
            mCalendarPreviousIndicator.setEnabled(false);
            mCalendarNextIndicator.setEnabled(false);
        } else {
            if (pageIndex <= 0) {
                mCalendarPreviousIndicator.setEnabled(false);
                mCalendarNextIndicator.setEnabled(true);
            } else if (pageIndex >= pageCount - 1) {
                mCalendarPreviousIndicator.setEnabled(true);
                mCalendarNextIndicator.setEnabled(false);
            } else {
                mCalendarPreviousIndicator.setEnabled(true);
                mCalendarNextIndicator.setEnabled(true);
            }
        }
        mCalendarDateTextView.setText(mCalendarViewPager.getPageTitle(pageIndex));
        if (area != null && area.isInternational()) {
            mCalendarDateTipsView.setVisibility(View.VISIBLE);
        } else {
            mCalendarDateTipsView.setVisibility(View.GONE);
        }
    }

    /**
     * A new ad manager is built on every bind; its config flag is true on hw, tt, ybw or with zdb
     * or qxb enabled.
     */
    private void loadAd() {
        if (mLanveVioAdView != null) {
            ExpressAdManager adManager = new ExpressAdManager(
                    new AdViewConfig(TQPlatform.isHwPlatform() || TQPlatform.isTtPlatform() ||
                            zdbEnabled || qxbEnabled || TQPlatform.isYbwPlatform()),
                    new FortyAdConfig());
            adManager.show(mLanveVioAdView, getActivity());
        }
    }
}
