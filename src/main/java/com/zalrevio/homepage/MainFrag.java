/*
 * Hosts the home screen: a ViewPager with one weather page fragment per menu area, above it a
 * title bar, a animated home background and a title ad. refreshData builds pageFragments from
 * AreaModel's menu areas and reuses pages whose cache key still matches, and VpAdapter serves that
 * list to the pager. RxBus events for location results, area updates, weather results, background
 * changes and ad config, plus pager callbacks, all end in refreshAndSelect, refreshTitle or
 * scheduleHomeBgUpdate. When the current page enters or leaves its news reading state,
 * readStateListener swaps the title for the news title and locks paging and the drawer. The
 * Handler installed in onAttach handles the delayed background reload and resident notification
 * messages, so it has to exist before onCreate schedules one.
 */
package com.zalrevio.homepage;

import ad.launch.config.CloudAdManager2;
import app.share.weather.ShareHelper;
import app.service.proxy.ZdbServiceHelper;
import app.notify.ResidentNotificationHelper;
import app.bootstrap.NewsManager;
import app.permission.cover.PermissionHelper;
import app.startup.lottie.bg.HomeBgCacheUtil;
import app.startup.lottie.bg.LottieBgColorCache;
import app.util.HeaderColorAnimator;
import app.util.ImageUtil;
import app.weather.helper.AreaWeatherManager;
import app.weather.util.WeatherDataUtil;
import app.base.BaseApplication;
import app.base.RxBus;
import app.log.WlbLogger;
import statistics.EventBuilder;
import statistics.StatisticsService;
import app.util.AppFlags;
import app.util.AppResourceUtils;
import app.util.ClickThrottle;
import app.util.DensityUtil;
import app.util.ListUtils;
import app.util.NetworkUtils;
import app.util.ScreenUtil;
import app.core.common.util.StatusBarUtil;
import app.util.StringUtils;
import location.matcher.LocationMatcherArea;
import app.location.core.model.AreaResult;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvinex.core.cache.ImageService;
import com.melvinex.core.framework.AppStateMonitor;
import com.melvinex.core.framework.DTOBaseModel;
import com.melvinex.core.platform.TQPlatform;
import com.melvinex.core.utils.ClassObjectGenerateFactory;
import com.melvinex.core.utils.Trace;
import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.R;
import com.zalrevio.activity.CoveryActivity;
import com.zalrevio.activity.NewMainActivity;
import com.zalrevio.bganim.home.DTOHomeBg;
import com.zalrevio.bganim.home.HomeBgLayout;
import com.zalrevio.bganim.home.HomeBgView;
import com.zalrevio.bganim.listener.AnalysisBgColorListener;
import com.zalrevio.constant.ClassConstant;
import com.zalrevio.data.remote.model.weather.compat.AreaWeatherInfo;
import com.zalrevio.event.EventHub;
import com.zalrevio.homepage.model.AreaModel;
import com.zalrevio.homepage.model.WeatherIconHelper;
import com.zalrevio.homepage.news.view.CanForbiddenScrollViewPager;
import com.zalrevio.homepage.news.view.HomeReadStateChangeListener;
import com.zalrevio.homepage.tab.TabManager;
import com.zalrevio.midware.advertise.DTOBaseAdModel;
import com.zalrevio.midware.advertise.bulletiboard.GeneralContentManager;
import com.zalrevio.midware.advertise.titleAd.HomeTitleAdView;
import com.zalrevio.midware.share.ShareLongActivity;
import com.zalrevio.privacy.PrivacyStateManager;
import com.zalrevio.privacy.TouristsGuideActivity;
import com.zalrevio.view.CirclePageIndicator;
import com.zalrevio.view.PermissionSettingDialog;
import com.talrelin.locate.manager.LocationManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainFrag extends BaseHomeFragment implements ViewPager.OnPageChangeListener {

    private static final String TAG = MainFrag.class.getSimpleName();

    @BindView(R.id.viewpager)
    public CanForbiddenScrollViewPager viewpager;

    @BindView(R.id.iv_main_frag_add)
    public ImageView mIvTitleAdd;

    @BindView(R.id.tv_main_frag_title)
    public TextView mTvTitle;

    @BindView(R.id.iv_main_frag_title_location)
    public ImageView mIvTitleLocation;

    @BindView(R.id.iv_main_frag_share)
    public ImageView mIvTitleShare;

    @BindView(R.id.divider_main_frag_title)
    public View mDividerTitleLayout;

    @BindView(R.id.indicator_main_frag_title)
    public CirclePageIndicator mIndicatorTitle;

    @BindView(R.id.view_status_bar)
    public View mStatusBarView;

    @BindView(R.id.layout_title)
    public View mTitleLayout;

    @BindView(R.id.ll_main_merge_page_state)
    public View mLlPageState;

    @BindView(R.id.cv_home_title_ad)
    public HomeTitleAdView mTitleAdCv;

    @BindView(R.id.group_main_frag_news_title)
    public Group mGroupNewsTitle;

    @BindView(R.id.tv_main_frag_news_title_temp)
    public TextView mTvNewsTitleTemp;

    @BindView(R.id.iv_main_frag_news_title_weather)
    public ImageView mIvNewsTitleWeather;

    @BindView(R.id.tv_main_frag_news_title_area_name)
    public TextView mTvNewsTitleAreaName;

    @BindView(R.id.rl_main_frag_root)
    public RelativeLayout mRlMainFragRoot;

    @BindView(R.id.rl_home_bg)
    public HomeBgLayout mRlHomeBg;

    @BindView(R.id.iv_main_frag_lottie_mask_layer)
    public ImageView mIvLottieMaskLayer;

    @BindView(R.id.iv_top_loft_image)
    public ImageView mIvTopLoftImage;

    /**
     * applyScrollColor compares the scroll ratio against this value: 0.45 and above gives the
     * dark-on-white title style, anything below gives the transparent style.
     */
    public final double SCROLL_RATIO_THRESHOLD = 0.45f;

    /**
     * Handler message codes. They are handled in onAttach's Handler, and each handled message
     * removes any other queued message with the same code.
     */
    private static final int MSG_HOME_BG = 10001;
    private static final int MSG_UPLOAD_STATS = 10003;

    /**
     * Counts onPageResume calls. When AppFlags.sDelayResidentRefresh is set, the resident refresh
     * is skipped on the first resume (count 0), and the message queued in onCreate refreshes only
     * if two resumes have already run.
     */
    private int resumeCount = 0;

    /**
     * One page per menu area, in the same order as areas and pageTitles. VpAdapter reads this list
     * directly, so it must be rebuilt before adapter.notifyDataSetChanged is called.
     */
    public List<BaseWeatherPageFragment> pageFragments = new ArrayList<>();

    /**
     * Latest menu areas from AreaModel, set in refreshData. VpAdapter.isLocationPosition checks
     * against it.
     */
    private List<DBMenuArea> areas;
    private ArrayList<String> pageTitles = new ArrayList<>();

    private VpAdapter adapter;

    /**
     * cancelLocationRequest nulls this after cancelling, so calling it from both onDestroyView and
     * onDetach does nothing the second time.
     */
    private LocationManager.LocationControl locationControl;

    /**
     * Shared by every page fragment. Calls for any position other than the pager's current item
     * are ignored, and the title animation, paging lock and drawer lock run only when readingState
     * differs from readingNews.
     */
    private HomeReadStateChangeListener readStateListener = new HomeReadStateChangeListener() {
        @Override
        public void onReadStateChange(boolean readingState, int position) {
            // A page that is off screen can still report a reading-state change, and it must not
            // change the title of the page that is shown.
            if (viewpager == null || viewpager.getCurrentItem() != position) {
                return;
            }
            Trace.info(TAG, "onReadStateChange() isReadNewsState:" + readingState);
            if (readingState && !readingNews) {  // 从非阅读状态变为阅读状态
                animateTitleSwitch(true);
                if (viewpager != null) {
                    viewpager.setForbiddenScroll(true);
                }

                if (mActivity != null) {
                    ((NewMainActivity) mActivity).lockDrawerDragEvent();
                }

                reportClickEvent("click", "enter");
            } else if (!readingState && readingNews) {  // 从阅读状态变为非阅读状态
                animateTitleSwitch(false);
                if (viewpager != null) {
                    viewpager.setForbiddenScroll(false);
                }

                if (mActivity != null) {
                    ((NewMainActivity) mActivity).unlockDrawerDragEvent();
                }

                reportClickEvent("close", "quit");
            }
            // Updated even when the state did not change, so repeated reports of the same state
            // stay harmless.
            readingNews = readingState;
        }
    };

    /**
     * Ignores CoveryActivity, so showing that activity does not count as the app going to the
     * background or coming back.
     */
    private AppStateMonitor.StatusCallback appStateCallback = new AppStateMonitor.StatusCallbackAdapter() {

        @Override
        public List<String> getIgnoreActivityNames() {
            List<String> ignoreNames = new ArrayList<>();
            ignoreNames.add(CoveryActivity.class.getName()); // 忽略覆盖页活动
            return ignoreNames;
        }

        @Override
        public void onBecameBackground() {
            Trace.logInfoDefault("MainFrag#onBecameInvisible...");
            StatisticsService.send(new EventBuilder()
                    .setAction("quit")
                    .setModule("background")
            );
        }

        @Override
        public void onBecameForeground(boolean firstShow, Activity visiblePageName) {
            Trace.logInfoDefault("MainFrag#onBecameVisible...");

            // Foreground returns while the main activity is not visible are ignored. Otherwise the
            // bulletin refresh is only flagged here and runs on the next onPageResume.
            if(!NewMainActivity.sIsVisible){
                return;
            }
            if (mActivity instanceof NewMainActivity && ((NewMainActivity) mActivity).isShowingMainFrag()) {
                pendingBulletinRefresh = true;
            }
        }
    };

    public static final long ANIMATION_DURATION = 300;

    /**
     * Passed to HomeBgLayout on every background load. setNeedTransparentTitle changes it and
     * reloads the background.
     */
    private boolean needTransparentTitle = false;

    /**
     * Height of the title bar, read the first time the switch animation runs. It is read again
     * while it is still 0, for example before layout.
     */
    private int titleHeight;
    private ObjectAnimator titleAnimator;
    /**
     * Last position reported by onPageSelected. It can differ from AreaModel's index until the
     * pager reports a selection.
     */
    private int currentPosition;

    private boolean readingNews; //当前是否处于看新闻状态

    /**
     * Set by appStateCallback and cleared in onPageResume, which then refreshes
     * GeneralContentManager once.
     */
    private boolean pendingBulletinRefresh;

    /**
     * Decides whether onPageResume refreshes the current page. The first resume normally only sets
     * it, but refreshData sets it earlier when no current weather exists yet.
     */
    private boolean hasResumed;

    private PermissionSettingDialog permissionDialog;

    /**
     * Cancels the pending location request, if any, and drops the handle.
     */
    private void cancelLocationRequest() {
        if (locationControl != null) {
            locationControl.cancelLocationRequest();
            locationControl = null;
        }
    }

    /**
     * Pager adapter over pageFragments. getItemPosition always returns POSITION_NONE, so
     * notifyDataSetChanged rebinds every page, and saveState returns null, so the pager saves no
     * fragment state.
     */
    public class VpAdapter extends FragmentStatePagerAdapter {
        public VpAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return pageFragments.get(position);
        }

        @Override
        public int getCount() {
            return pageFragments.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // If the FragmentStatePagerAdapter fails to attach the page, the error is logged and
            // the bare fragment from the list is returned. The pager keeps an object for that
            // position, but the fragment may not be added to the manager.
            try {
                return super.instantiateItem(container, position);
            } catch (Exception e) {
                e.printStackTrace();
                WlbLogger.logError("fragment_exception", "VpAdapter instantiateItem error：" + e.getMessage());
                return getItem(position);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            // Exceptions from committing the pending fragment transaction are logged and
            // swallowed, so a failed commit does not crash the pager update.
            try {
                super.finishUpdate(container);
            } catch (Exception e) {
                e.printStackTrace();
                WlbLogger.logError("fragment_exception", "VpAdapter finishUpdate error：" + e.getMessage());
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        public boolean isLocationPosition(int position) {
            // Bounds-checked, so a position outside areas returns false instead of throwing.
            return areas != null && position >= 0 && position < areas.size() && areas.get(position).isLocation();
        }
    }

    /**
     * Slides the title layout's content by scrollY. For a 48 px title, the animation runs 0→48 to
     * reveal the news title and 48→0 to go back, over 300 ms. The news group is only made visible
     * here; hideNewsTitle hides it again.
     */
    private void animateTitleSwitch(boolean isSwap) {
        if (mTitleLayout == null) {
            return;
        }
        if (titleHeight == 0) {
            titleHeight = mTitleLayout.getHeight();
        }
        if (titleAnimator == null) {
            // Created once with placeholder values. Each call replaces the values before starting.
            titleAnimator = ObjectAnimator.ofInt(mTitleLayout, "scrollY", 0, 0)
                    .setDuration(ANIMATION_DURATION);
        }
        // end() jumps a running animation to its final value first, so the new one starts from a
        // settled scroll position instead of two animations fighting.
        titleAnimator.end();
        if (isSwap) {// 动画  标题 ——> 新闻导航
            mGroupNewsTitle.setVisibility(View.VISIBLE);
            titleAnimator.setIntValues(0, titleHeight);
        } else {   // 动画  新闻导航 ——> 标题
            titleAnimator.setIntValues(titleHeight, 0);
        }
        titleAnimator.start();
    }

    private void subscribeLocateEvent() {
        // Registered in onCreate, unlike the other subscriptions, which are made in onViewCreated.
        RxBus.getInstance().register(this, EventHub.LocateResultEvent.class, this::onLocateResult);
    }

    private void scrollCurrentToTop() {
        BaseWeatherPageFragment fragment = getCurrentPageFragment();
        if (fragment != null) {
            fragment.scrollTop();
        }
    }

    /**
     * Jumps to the page without animation and syncs the reading state and scroll positions. When
     * the pager already shows that position it returns at once, and nothing is synced.
     */
    public void setSelection(int position) {
        Trace.info(TAG, "setSelection()");

        if (viewpager != null && viewpager.getCurrentItem() == position) {
            return;
        }

        // Only indices below the adapter's count are accepted, so an area index that is out of
        // date after areas were removed is ignored.
        if (viewpager != null && adapter != null && adapter.getCount() > position) {
            viewpager.setCurrentItem(position, false);
            BaseWeatherPageFragment fragment = getCurrentPageFragment();
            if (null != fragment) {
                readStateListener.onReadStateChange(fragment.isReadNewsState(), position);
                scrollTop();
            }

            scrollNeighborsToTop(position);
        }
    }

    // 截取标题栏并拼接当前页面生成分享长图
    private void shareLongWeather(BaseWeatherPageFragment page) {
        // Builds the long share image. The title bar is captured transparent and without the ad,
        // combined by the page with the background bitmap, then handed to ShareLongActivity
        // through a static setter. The flag that shareWeather set is cleared first, even when the
        // bitmap fails.
        ShareLongActivity.sShareInProgress = false;

        int originTitleAdVisibility = mTitleAdCv.getVisibility();
        mTitleAdCv.setVisibility(View.GONE);
        applyScrollColor(0f, Color.TRANSPARENT);
        final Bitmap image = ImageUtil.captureView(mTitleLayout);
        // After the capture the title is put back in its fully scrolled white style, whatever
        // style it had before.
        applyScrollColor(1f, Color.WHITE);
        mTitleAdCv.setVisibility(originTitleAdVisibility);
        Bitmap shareBitmap = page.createShareBitmap(image, mRlHomeBg.getShareBitmap());
        // The page may produce no bitmap; in that case no share screen opens.
        if (shareBitmap == null) {
            return;
        }
        ShareLongActivity.setShareBitmap(shareBitmap);
        Intent shareLongIntent = new Intent(mActivity, ShareLongActivity.class);
        shareLongIntent.putExtra("is_from_system_shot", false);
        shareLongIntent.putExtra("share_from", "首页天气");

        if(TQPlatform.isMainVariant()){
            shareLongIntent.putExtra("share_with_pic", true);
            shareLongIntent.putExtra("share_style", 1);
        }
        startActivity(shareLongIntent);
    }

    /**
     * Rebuilds pages from the menu areas and reselects the given index. AreaModel's index is set
     * before the pager moves, so a selection callback fired by setCurrentItem sees the same index.
     * With areas [home, A, B] and index 2, the pager rebinds all three pages and shows B.
     */
    private void refreshAndSelect(int currentIndex) {
        Trace.info(TAG, "notifyDataSetChanged");
        if (mActivity == null) {
            return;
        }

        final int fromIndex = currentIndex;
        NewsManager.refreshPageSettings(1);
        refreshData();
        updateIndicatorVisibility();
        AreaModel.getInstance().setCurrentIndex(fromIndex);
        adapter.notifyDataSetChanged();
        viewpager.setCurrentItem(fromIndex);
        scrollNeighborsToTop(fromIndex);
        scheduleHomeBgUpdate(null);
        refreshTitle();

        BaseWeatherPageFragment fragment = getCurrentPageFragment();
        if (fragment != null) {
            readStateListener.onReadStateChange(fragment.isReadNewsState(), fromIndex);
            fragment.onDataRefreshed();
        }
    }

    /**
     * Loads the title ad only while it is not visible yet, so an ad already shown is not reloaded
     * on each resume.
     */
    private void refreshTitleAd() {
        if (mTitleAdCv != null && CloudAdManager2.getInstance().shouldShowAds()) {
            if (mTitleAdCv.getVisibility() != View.VISIBLE) {
                mTitleAdCv.load();
                if (TQPlatform.isYbwVariant()) {
                    mTitleAdCv.applyThemeColor(Color.BLACK);
                }
            }
        }
    }

    // 首页viewpager的页面显示时，需要执行的
    private void notifyPageSelectedState() {
        // Tells the page at the pager's current item it is selected and every other page it is
        // unselected. Each page is wrapped in its own try, so one failing page does not stop the
        // rest.
        if (null != viewpager) {
            int currPosition = viewpager.getCurrentItem();
            for (int i = 0; i < pageFragments.size(); i++) {
                try {
                    if (i == currPosition) {
                        pageFragments.get(i).onSelected();
                    } else {
                        // 首页viewpager的页面要滑走时，需要执行的
                        pageFragments.get(i).onUnselected();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    WlbLogger.logError("fragment_exception", "notifyPageSelected error：" + e.getMessage());
                }
            }
        }
    }

    /**
     * Shows the title ad now if the ad list is already valid. Otherwise it waits for
     * AdConfigLoadedEvent, which also loads the top loft image.
     */
    private void initTitleAd() {
        if (DTOBaseModel.isValidate(CloudAdManager2.getInstance().getAdList())) {
            refreshTitleAd();
        } else {
            RxBus.getInstance().register(this, EventHub.AdConfigLoadedEvent.class, this::onAdConfigChanged);
        }
    }

    private void subscribeLocationEvent() {
        // Registers onHomeBgChanged for HomeBgChangedEvent.
        RxBus.getInstance().register(this, EventHub.HomeBgChangedEvent.class, this::onHomeBgChanged);
    }

    /**
     * Fills the news title group from the current area and page. The icon comes from the weather
     * code and night flag, the temperature is shown with a leading space and degree sign ("23"
     * becomes " 23°"), and the area name follows. An icon id of 0 or an empty value leaves the
     * previous icon or text in place.
     */
    private void refreshTitleArea() {
        DBMenuArea area = AreaModel.getInstance().getCurrentArea();
        BaseWeatherPageFragment fragment = getCurrentPageFragment();
        if (area != null && fragment != null && mTvNewsTitleAreaName != null) {
            AreaWeatherInfo info = fragment.getWeatherInfo();
            String weatherCode = fragment.getWeatherCode();
            boolean isNight = info != null && info.isNight;
            if (StringUtils.isNotEmpty(weatherCode)) {
                int weatherIconResId = WeatherIconHelper.getWeatherIconResId(weatherCode, isNight);
                if (weatherIconResId != 0) {
                    mIvNewsTitleWeather.setImageResource(weatherIconResId);
                }
            }
            String temperature = fragment.getTemperature();
            if (StringUtils.isNotEmpty(temperature)) {
                String tempText = " " + temperature + "°";
                mTvNewsTitleTemp.setText(tempText);
            }
            mTvNewsTitleAreaName.setText(area.getDisplayedFullAreaName());
            // A location area gets a trailing icon that shows whether location permission is
            // granted. Its bounds are shifted down by 1 dp and it is drawn 4 dp from the text.
            if (area.isLocation()) {
                Resources resources = BaseApplication.getContext().getResources();
                if (resources != null) {
                    Drawable drawable = resources.getDrawable(!PermissionHelper.checkLocationPermission()
                            ? R.drawable.icon_location_menu_error
                            : R.drawable.icon_main_frag_location_black);
                    if (drawable != null) {
                        drawable.setBounds(0, DensityUtil.dp2px(1f), drawable.getIntrinsicWidth(),
                                drawable.getIntrinsicHeight() + DensityUtil.dp2px(1f));
                    }
                    mTvNewsTitleAreaName.setCompoundDrawablePadding(DensityUtil.dp2px(4f));
                    mTvNewsTitleAreaName.setCompoundDrawables(null, null, drawable, null);
                }
            } else {
                mTvNewsTitleAreaName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }

    /**
     * Only page 0 is told about a road change.
     */
    private void refreshFirstPageFragment() {
        if (!ListUtils.allNotEmpty(pageFragments)) {
            return;
        }
        BaseWeatherPageFragment baseFragment = pageFragments.get(0);
        if (baseFragment != null) {
            baseFragment.onLocationRoadChanged();
        }
    }

    // 分享
    private void shareWeather() {
        // Guards run in order: fast repeat taps, a missing activity, no network (with a toast), a
        // detached fragment, missing views, then no pages. The page used is the one at AreaModel's
        // index, not the pager's item.
        if (ClickThrottle.isFastClick()) {
            return;
        }

        if (mActivity == null) {
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(mActivity)) {
            showToast("请连接网络");
            return;
        }

        if (!isAdded()) {
            Trace.info(TAG, "shareWeather : isAdded false");
            return;
        }

        if (mIvTitleShare == null || mTitleLayout == null) {
            return;
        }

        if (pageFragments == null || pageFragments.size() == 0) {
            Trace.info(TAG, "shareWeather : mItemFrags empty");
            return;
        }

        final int curIndex = AreaModel.getInstance().getCurrentIndex();
        if (curIndex >= 0 && curIndex < pageFragments.size()) {
            final BaseWeatherPageFragment fragment = pageFragments.get(curIndex);

            if (thereIsNoWeather(fragment)) {
                return;
            }

            // Set before the deferred capture. shareLongWeather clears it when it runs.
            ShareLongActivity.sShareInProgress = true;
            runWhenReady(() -> {
                shareLongWeather(fragment);
            });
        }
    }

    /**
     * True when there is nothing to share: no page, no current area, or no current weather in
     * AreaWeatherManager. The page's own data is not checked.
     */
    private boolean thereIsNoWeather(BaseWeatherPageFragment fragment) {
        if (fragment == null) {
            Trace.info(TAG, "shareWeather : curFrag null");
            return true;
        }

        final DBMenuArea currentArea = mAreaModel.getCurrentArea();
        final AreaWeatherInfo info = AreaWeatherManager.getInstance().getCurrentWeather();
        if (currentArea == null || null == info) {
            Trace.info(TAG, "shareWeather : currentArea or info null");
            return true;
        }

        return false;
    }

    private void registerAppStateMonitor() {
        AppStateMonitor.getInstance().register(appStateCallback);
    }

    /**
     * Bounds-checked call to the page's onFragmentSelected. Out-of-range positions are ignored.
     */
    private void notifyFragmentSelected(int currPosition) {
        if (null != pageFragments && currPosition >= 0 && currPosition < pageFragments.size()) {
            final BaseWeatherPageFragment fragment = pageFragments.get(currPosition);
            if (fragment != null) {
                fragment.onFragmentSelected();
            }
        }
    }

    /**
     * The loft image loads only after privacy consent and only when the second-floor ad is valid
     * and has an image URL.
     */
    private void loadTopLoftImage() {
        if (PrivacyStateManager.isPrivacyAgreed()) {
            DTOBaseAdModel baseAdModel = CloudAdManager2.getInstance().getSecondFloorAd();
            if (DTOBaseModel.isValidate(baseAdModel) && StringUtils.isNotEmpty(baseAdModel.getImg())) {
                ImageService.loadImage(mIvTopLoftImage, baseAdModel.getImg());
            }
        }
    }

    private void reportAddCityClick() {
        // The page name tells tourist mode apart from the normal home page.
        StatisticsService.send(new EventBuilder()
                .setAction("click")
                .setModule("addCity")
                .setPage(PrivacyStateManager.isTouristMode() ? "guestHomePage" : "homePage"));
    }

    /**
     * Sends a "zxxd" module event on the home page. type is the action and value the position.
     */
    private void reportClickEvent(String type, String value) {
        EventBuilder eventBuilder = new EventBuilder();
        eventBuilder.setAction(type).setModule("zxxd").setPage("homepage").setPosition(value);
        StatisticsService.send(eventBuilder);
    }

    /**
     * These subscriptions are made in onViewCreated and removed by RxBus.unregister in
     * onDestroyView.
     */
    private void subscribeEvents() {
        RxBus.getInstance().register(this, EventHub.NewsTabEvent.class, this::onNewsTabEvent);
        RxBus.getInstance().register(this, EventHub.BackToHomeEvent.class, this::onBackToHomeEvent);
        RxBus.getInstance().register(this, EventHub.UpdateAreasEvent.class, this::onAreaChanged);
        RxBus.getInstance().register(this, EventHub.WeatherResultEvent.class, this::onWeatherResult);
    }

    /**
     * The title bar's refresh state follows the answer to the shown city's weather request.
     */
    private void onWeatherResult(EventHub.WeatherResultEvent event) throws Exception {
        // Results for any area other than the base area are ignored; areas are matched by area
        // flag. Success needs both the success flag and weather info. A failure becomes a network
        // fail state when its code is an HTTP error code, and another-failure state otherwise.
        DBMenuArea area = AreaModel.getInstance().getBaseArea();
        // A WeatherDataEvent is no answer: no request was made (no network).
        if (event instanceof EventHub.WeatherDataEvent || event.area == null || area == null
                || !TextUtils.equals(event.area.getAreaFlag(), area.getAreaFlag())) {
            return;
        }
        if (event.success && event.areaWeatherInfo != null) {
            PageStateManager.getInstance().setPageState(PageStateManager.PAGE_STATE_SUCCESS);
        } else {
            PageStateManager.getInstance().setPageState(WeatherDataUtil.isHttpErrorCode(event.errorCode)
                    ? PageStateManager.PAGE_STATE_FAIL_NET : PageStateManager.PAGE_STATE_FAIL_OTHER);
        }
    }

    private void reportPageStateClick() {
        EventBuilder eventBuilder = new EventBuilder();
        eventBuilder.setAction("click").setModule("btl").setPage("homePage").setPosition("dwqxwkq");
        StatisticsService.send(eventBuilder);
    }

    /**
     * Sends the show event only in tourist mode.
     */
    private void reportGuestShow() {
        if (PrivacyStateManager.isTouristMode()) {
            StatisticsService.send(new EventBuilder()
                    .setAction("show")
                    .setModule("homePage")
                    .setPage("guestHomePage"));
        }
    }

    /**
     * The indicator is hidden only for exactly one page. With zero pages it stays visible.
     */
    private void updateIndicatorVisibility() {
        if (mIndicatorTitle != null) {
            if (pageFragments != null && pageFragments.size() == 1) {
                mIndicatorTitle.setVisibility(View.GONE);
            } else {
                mIndicatorTitle.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * offset is not used; the divider just takes the color.
     */
    private void setDividerColor(float offset, int color) {
        mDividerTitleLayout.setBackgroundColor(color);
    }

    /**
     * Selects the center-title layout and makes the share icon INVISIBLE instead of GONE when
     * sharing is off.
     */
    private static boolean isCenterTitleStyle() {
        return TQPlatform.isCenterTitleVariant() || TQPlatform.isSimpleVariant() ||
                TQPlatform.isElderVariant() || TQPlatform.isLiteVariant() || TQPlatform.isPadVariant();
    }

    private void setRootBackgroundColor(int color) {
        mRlMainFragRoot.setBackgroundColor(color);
    }

    /**
     * A successful locate goes through dealWithLocationSuccess and always asks for road weather. A
     * failure still fetches weather with the "locate_failed" source. A null result is ignored.
     */
    private void onLocateResult(EventHub.LocateResultEvent event) throws Exception {
        final AreaResult result = event.result;
        if (result != null) {
            if (result.isSuccess()) {
                dealWithLocationSuccess(result.getArea(), true, event.hasTriedAreaChange);
            } else {
                PageStateManager.getInstance().fetchWeather(event.hasTriedAreaChange, "locate_failed");
            }
        }
    }

    /**
     * Pages are rebuilt before AreaInfoChangedEvent is posted, so listeners see the new list. The
     * location area is saved only when the event carries an area.
     */
    private void onAreaChanged(EventHub.UpdateAreasEvent eventUpdateAreas) throws Exception {
        notifyDataSetChanged();
        RxBus.getInstance().post(new EventHub.AreaInfoChangedEvent());

        if (eventUpdateAreas.area == null) {
            return;
        }
        // 更新定位数据
        AreaModel.getInstance().saveLocationArea(eventUpdateAreas.area.getAreaId(), eventUpdateAreas.area.getAoiId());
    }

    /**
     * Switches the activity to index 0 and tells the current page to handle the return home.
     */
    private void onBackToHomeEvent(EventHub.BackToHomeEvent eventHomeBack) throws Exception {
        if (mActivity instanceof NewMainActivity) {
            ((NewMainActivity) mActivity).changeFragment(0);
        }
        if (null != getCurrentPageFragment()) {
            getCurrentPageFragment().onBackToHome();
        }
    }

    /**
     * On special platforms it switches to another tab index. Otherwise it switches to index 0 and
     * passes the tap to the current page.
     */
    private void onNewsTabEvent(EventHub.NewsTabEvent event) throws Exception {
        if (mActivity instanceof NewMainActivity) {
            NewMainActivity activity = (NewMainActivity) mActivity;
            if (TabManager.isSpecialPlatform()) {
                activity.changeFragment(17);
            } else {
                activity.changeFragment(0);
                if (null != getCurrentPageFragment()) {
                    getCurrentPageFragment().onNewsTabClicked();
                }
            }
        }
    }

    /**
     * Ignored while the UI is not active. The event's background still goes through the 500 ms
     * delayed reload.
     */
    private void onHomeBgChanged(EventHub.HomeBgChangedEvent event) throws Exception {
        if (event != null && isUIActive()) {
            scheduleHomeBgUpdate(event.getHomeBg());
        }
    }

    /**
     * Ignored while the UI is not active. Otherwise it loads the title ad and the loft image once
     * the ad config arrives.
     */
    private void onAdConfigChanged(EventHub.AdConfigLoadedEvent event) throws Exception {
        if (event != null && isUIActive()) {
            refreshTitleAd();
            loadTopLoftImage();
        }
    }

    /**
     * A null background loads the default one. In both cases the color listener is called with the
     * background URL once its color has been analyzed.
     */
    private void loadHomeBg(DTOHomeBg homeBg, boolean needTransparentTitle) {
        AnalysisBgColorListener listener = url -> onBgColorAnalyzed(url);

        if (homeBg != null) {
            mRlHomeBg.loadBg(mActivity, homeBg, listener, true, needTransparentTitle);
        } else {
            mRlHomeBg.loadDefaultBg(mActivity, listener, needTransparentTitle);
        }
    }

    /**
     * The color comes from LottieBgColorCache by URL. The main variant paints the root 1500 ms
     * later, the Tttq variant animates the background layout's color, and other variants do
     * nothing.
     */
    private void onBgColorAnalyzed(String url) {
        final int finalColor = LottieBgColorCache.getInstance().getColor(url);
        if (TQPlatform.isMainVariant()) {
            runDelayed(() -> setRootBackgroundColor(finalColor), 1500L);
        } else if (TQPlatform.isTttqVariant()) {
            HeaderColorAnimator.animateBackgroundColor(mRlHomeBg, finalColor);
        }
    }

    public void scheduleHomeBgUpdate(DTOHomeBg homeBg) {
        // Each call queues a new message. The first one to come due is handled and removes the
        // others still queued, so a burst of calls inside 500 ms produces one reload, with the
        // payload of the earliest call.
        Message msg = new Message();
        msg.what = MSG_HOME_BG;
        msg.obj = homeBg;
        // The background reload always runs 500 ms later. A null value means the background
        // cached today for the city shown, or the default one.
        sendHandlerMessageDelayed(msg, 500);
    }

    /**
     * Acts only on NewMainActivity, with the drawer closed, on the location city page, and while
     * location permission is missing. Any permission dialog still open is dismissed first.
     */
    private void dealLocationPermission() {
        Trace.info(TAG, "dealLocationPermission-start");
        dismissPermissionDialog();
        if (!(mActivity instanceof NewMainActivity)) {
            return;
        }
        // 侧边栏正在显示
        if (((NewMainActivity) mActivity).isDrawerVisible()) {
            Trace.info(TAG, "dealLocationPermission-side menu showing，return");
            return;
        }
        if (mAreaModel == null || !mAreaModel.isCurrentLocationArea()) {
            Trace.info(TAG, "dealLocationPermission-current is not location city page，return");
            return;
        }
        if (!PermissionHelper.checkLocationPermission()) {
            // 检查定位权限
            final FragmentActivity pageIndex = getPageIndex();
            PageStateManager.getInstance().updatePageState(pageIndex, true, "user_request_locate_permission");
        }
    }

    /**
     * The adapter, pager listener and indicator are set up once. On later calls only the indicator
     * visibility and the page state's title view are updated.
     */
    private void initViewPager() {
        updateIndicatorVisibility();
        if (adapter == null) {
            adapter = new VpAdapter(getChildFragmentManager());
            if (viewpager != null) {
                viewpager.setAdapter(adapter);
                viewpager.addOnPageChangeListener(this);
                mIndicatorTitle.setViewPager(viewpager);
                mIndicatorTitle.setLimitCircle(true);
                // The indicator draws at most 10 circles. The listed variants align it to the
                // start instead of centering it.
                mIndicatorTitle.setMaxCircle(10);
                if(TQPlatform.isMainVariant() || TQPlatform.isClassicVariant() || TQPlatform.isYbwVariant() ||  TQPlatform.isTttqVariant() || TQPlatform.isZdbVariant()){
                    mIndicatorTitle.setCentered(false);
                }
                refreshTitle();
            }
        }
        PageStateManager.getInstance().bindTitleView(mTitleLayout);
    }

    /**
     * Returns the current page and up to one neighbor on each side. Position 0 of 3 gives pages 0
     * and 1; position 1 gives 0, 1 and 2.
     */
    private List<BaseTabNavigationFragment> getNeighborFragments() {
        List<BaseTabNavigationFragment> fragments = new ArrayList<>();
        if (viewpager != null && pageFragments != null) {
            int position = viewpager.getCurrentItem();
            for (int i = position - 1; i <= position + 1; i++) {
                if (i >= 0 && i < pageFragments.size()) {
                    fragments.add(pageFragments.get(i));
                }
            }
        }
        return fragments;
    }

    /**
     * Returns the page at the pager's current item, or null when there is no pager or the index is
     * out of range.
     */
    private BaseWeatherPageFragment getCurrentPageFragment() {
        if (viewpager != null) {
            int currentItem = viewpager.getCurrentItem();
            if (null != pageFragments && currentItem >= 0 && currentItem < pageFragments.size()) {
                return pageFragments.get(currentItem);
            }
        }
        return null;
    }

    /**
     * dismissAllowingStateLoss lets the dialog close even after the activity has saved its state.
     */
    private void dismissPermissionDialog() {
        if (permissionDialog != null) {
            permissionDialog.dismissAllowingStateLoss();
            permissionDialog = null;
        }
    }

    /**
     * Runs only when the page is alive and visible. AreaModel decides whether the located city
     * changed (areaChanged) or only the road or coordinates did (roadChanged).
     */
    private void dealWithLocationSuccess(final LocationMatcherArea cityEntity,
                                         boolean fetchRoadWeatherInfo,
                                         boolean hasTriedAreaChange) {
        if (null != cityEntity && isPageAlive() && isVisible()) {
            mAreaModel.onLocationSuccess(mActivity, cityEntity, new AreaModel.LocCallback() {
                @Override
                public void areaChanged() {
                    Trace.info(TAG, "dealWithLocationSuccess : areaChanged");
                    // A new city goes back to page 0 after a rebuild, then reloads the background,
                    // fetches weather and announces the area change.
                    refreshAndSelect(0);
                    BaseWeatherPageFragment fragment = getCurrentPageFragment();
                    if (null != fragment) {
                        readStateListener.onReadStateChange(fragment.isReadNewsState(), 0);
                    }

                    refreshHomeBg();
                    PageStateManager.getInstance().fetchWeather(hasTriedAreaChange, "location success, areaChanged");

                    RxBus.getInstance().post(new EventHub.AreaInfoChangedEvent());
                }

                @Override
                public void roadChanged(boolean coordinateChanged, boolean roadNameChanged) {
                    Trace.info(TAG, "dealWithLocationSuccess : roadChanged coordinateChanged: " + coordinateChanged);
                    refreshFirstPageFragment();
                    refreshTitle();
                    // Weather is fetched when the coordinates moved, or when the caller asked for
                    // road weather. The reason string records which case applied.
                    if (coordinateChanged || fetchRoadWeatherInfo) {
                        if (coordinateChanged) {
                            PageStateManager.getInstance().fetchWeather(hasTriedAreaChange, "location success, coordinateChanged");
                        } else {
                            PageStateManager.getInstance().fetchWeather(hasTriedAreaChange, "location success, stillFetchIfOnlyRoadChanged");
                        }
                    }
                    // A road name change is announced only when no road weather fetch was
                    // requested.
                    if (!fetchRoadWeatherInfo && roadNameChanged) {
                        RxBus.getInstance().post(new EventHub.AreaInfoChangedEvent());
                    }
                }
            });
        }
    }

    /**
     * In tourist mode the share and news-title taps open the guide screen instead. Otherwise the
     * news-title taps report which view was tapped and scroll the page to the top.
     */
    @OnClick({R.id.iv_main_frag_news_title_weather, R.id.iv_main_frag_share, R.id.tv_main_frag_news_title_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_main_frag_share:
                if (PrivacyStateManager.isTouristMode()) {
                    TouristsGuideActivity.launch("首页分享");
                } else {
                    shareWeather();
                }
                break;
            case R.id.tv_main_frag_news_title_back:
            case R.id.iv_main_frag_news_title_weather:
                if (PrivacyStateManager.isTouristMode()) {
                    TouristsGuideActivity.launch("首页信息流");
                } else {
                    reportClickEvent("click", view.getId() == R.id.iv_main_frag_news_title_weather ? "weatherIcon" : "backWeather");
                    scrollTop();
                }
                break;
        }
    }

    /**
     * Reacts only while the page state shows missing location permission.
     */
    @OnClick(R.id.ll_main_merge_page_state)
    public void onPageStateClicked() {
        if (PageStateManager.getInstance().isNoLocationPermissionState()) {
            reportPageStateClick();
            dealLocationPermission();
        }
    }

    @OnClick({R.id.iv_main_frag_add, R.id.iv_main_frag_title_location, R.id.ll_title})
    public void onWeatherTroggleClicked(View view) {
        // The title row opens the drawer only on the listed variants. The add and location icons
        // open it on every variant.
        if (view.getId() == R.id.ll_title) {
            if (TQPlatform.isClassicVariant() || TQPlatform.isCenterTitleVariant() ||
                    TQPlatform.isSimpleVariant() || TQPlatform.isElderVariant() || TQPlatform.isZdbVariant()
                    || TQPlatform.isLiteVariant() || TQPlatform.isYbwVariant() || TQPlatform.isPadVariant()) {
                reportAddCityClick();
                RxBus.getInstance().post(new EventHub.ToggleDrawerEvent(true));
            }
        } else {
            reportAddCityClick();
            RxBus.getInstance().post(new EventHub.ToggleDrawerEvent(true));
        }
    }

    /**
     * Light icons for a transparent title. The flag set on PageStateManager tells applyScrollColor
     * this style is active. Ybw and Zdb variants keep their own style.
     */
    private void applyTransparentTitleStyle() {

        if (TQPlatform.isYbwVariant() || TQPlatform.isZdbVariant()) {
            return;
        }
        mIvTitleAdd.setImageResource(R.drawable.icon_main_frag_add);
        mTvTitle.setTextColor(getResources().getColor(R.color.text_color_main_frag_title_trans_bg));
        mIvTitleLocation.setImageResource(R.drawable.icon_main_frag_location);
        mIvTitleShare.setImageResource(R.drawable.icon_main_frag_share);
        mTitleAdCv.applyThemeColor(Color.WHITE);
        mIndicatorTitle.setPageColor(getResources().getColor(R.color.color_main_frag_title_indicator_trans_bg_normal));
        mIndicatorTitle.setFillColor(getResources().getColor(R.color.color_main_frag_title_indicator_trans_bg_selected));

        PageStateManager.getInstance().setShowOnWhiteBackground(false);
        StatusBarUtil.setStatusBarDarkFont(getActivity(), false);
    }

    /**
     * Dark icons for a white title. At full scroll (offset 1) the title, status bar and divider
     * are painted as well. Ybw and Zdb variants keep their own style.
     */
    public void applyScrollTitleStyle(float offset) {
        if (TQPlatform.isYbwVariant() || TQPlatform.isZdbVariant()) {
            return;
        }

        if (offset == 1) {
            mTitleLayout.setBackgroundColor(getResources().getColor(R.color.text_color_main_frag_title_trans_bg));
            mStatusBarView.setBackgroundColor(getResources().getColor(R.color.text_color_main_frag_title_trans_bg));
            setDividerColor(offset, getResources().getColor(R.color.text_color_main_frag_title_trans_bg));
        }
        mIvTitleAdd.setImageResource(R.drawable.icon_main_frag_add_black);
        mTvTitle.setTextColor(getResources().getColor(R.color.text_color_main_frag_title_white_bg));
        mIvTitleLocation.setImageResource(R.drawable.icon_main_frag_location_black);
        mIvTitleShare.setImageResource(R.drawable.icon_main_frag_share_black);
        mTitleAdCv.applyThemeColor(Color.BLACK);
        mIndicatorTitle.setPageColor(getResources().getColor(R.color.color_main_frag_title_indicator_white_bg_normal));
        mIndicatorTitle.setFillColor(getResources().getColor(R.color.color_main_frag_title_indicator_white_bg_selected));

        PageStateManager.getInstance().setShowOnWhiteBackground(true);
        StatusBarUtil.setStatusBarDarkFont(getActivity(), true);
    }

    public void refreshHomeBg() {
        if (mRlHomeBg != null) {
            mRlHomeBg.reload();
        }
    }

    @Override
    public int getLayoutId() {
        // The center-title variants use their own layout, so the views bound above come from
        // either file.
        return isCenterTitleStyle() ? R.layout.new_main_frag_center_title : R.layout.new_main_frag;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public View getCurrentFragmentView() {
        BaseWeatherPageFragment fragment = getCurrentPageFragment();
        return fragment != null ? fragment.getContentView() : null;
    }

    public int getCurrentScrollY() {
        BaseWeatherPageFragment fragment = getCurrentPageFragment();
        if (null == fragment) {
            return 0;
        }
        return fragment.getScrollY();
    }

    /**
     * Rebuilds pages and stays at AreaModel's current index.
     */
    public void notifyDataSetChanged() {
        Trace.info(TAG, "notifyDataSetChanged() from NewMainActivity");
        refreshAndSelect(mAreaModel.getCurrentIndex());
    }

    public boolean isCurrentPageScrolled() {
        BaseWeatherPageFragment fragment = getCurrentPageFragment();
        return fragment != null && fragment.isScrolled();
    }

    public void scrollTop() {
        // Posted, so the page scrolls after any pending pager or layout work on the main thread.
        mHandler.post(this::scrollCurrentToTop);
    }

    public void resumeHomeBg() {
        mRlHomeBg.resume();
    }

    public void pauseHomeBg() {
        mRlHomeBg.pause();
    }

    /**
     * Refreshes a title ad only when ads should show. Center-title variants also pass the refresh
     * to the current page.
     */
    public void refreshAdAndPage() {
        if (mTitleAdCv != null && CloudAdManager2.getInstance().shouldShowAds()) {
            mTitleAdCv.refresh();
            if (TQPlatform.isYbwVariant()) {
                mTitleAdCv.applyThemeColor(Color.BLACK);
            }
        }

        if (isCenterTitleStyle()) {
            BaseWeatherPageFragment fragment = getCurrentPageFragment();
            if (fragment != null) {
                fragment.onAdRefresh();
            }
        }
    }

    /**
     * Bounds-checked call to the page's onFragmentShown.
     */
    public void notifyFragmentShown(int currPosition) {
        if (null != pageFragments && currPosition >= 0 && currPosition < pageFragments.size()) {
            final BaseWeatherPageFragment fragment = pageFragments.get(currPosition);
            if (fragment != null) {
                fragment.onFragmentShown();
            }
        }
    }

    public void scrollNeighborsToTop(final int currentIndex) {

        // Pages next to the current one are reset to the top, so swiping to them starts at the
        // top. The work is posted so it runs after the pager has moved. For index 2 this resets
        // pages 1 and 3 if they exist.
        if (ListUtils.allNotEmpty(pageFragments)) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    int prev = currentIndex - 1;
                    if (prev >= 0 && prev < pageFragments.size()) {
                        BaseWeatherPageFragment fragment = pageFragments.get(prev);
                        if (fragment != null) {
                            fragment.scrollTop();
                        }
                    }
                    int next = currentIndex + 1;
                    if (next >= 0 && next < pageFragments.size()) {
                        BaseWeatherPageFragment fragment = pageFragments.get(next);
                        if (fragment != null) {
                            fragment.scrollTop();
                        }
                    }
                }
            });
        }
    }

    /**
     * The background and loft image move down with the pull distance while the title fades.
     */
    public void applyPullDownOffset(int offset) {
        if (mRlHomeBg != null) {
            mRlHomeBg.setTranslationY(offset);
        }

        if (mIvTopLoftImage != null) {
            mIvTopLoftImage.setTranslationY(offset);
        }

        updateTitleAlpha(offset);
    }

    // 下拉时按下拉距离逐渐淡出标题栏
    private void updateTitleAlpha(int offset) {
        // Alpha falls linearly with the pull, capped at the title height. With a height of 100 px,
        // an offset of 40 gives 0.6 and 150 gives 0.
        if (mTitleLayout == null) {
            return;
        }
        int measuredHeight = mTitleLayout.getMeasuredHeight();
        int clampedOffset = offset > measuredHeight ? measuredHeight : offset;
        float height = measuredHeight;
        mTitleLayout.setAlpha((height - clampedOffset * 1.0f) / (height * 1.0f));
    }

    public void updateLottieAlpha(float offset) {
        // Offsets outside 0..1 are ignored. Otherwise the Lottie alpha is 1 - offset, so 0.3 gives
        // 0.7.
        if (offset > 1 || offset < 0) {
            return;
        }

        if (mRlHomeBg != null) {
            if (mRlHomeBg.getHomeBgView() != null) {
                if (mRlHomeBg.getHomeBgView().getLottieView() != null) {
                    mRlHomeBg.getHomeBgView().getLottieView().setAlpha(1 - offset);
                }
            }
        }
    }

    public void setNeedTransparentTitle(boolean needTransparentTitle) {
        this.needTransparentTitle = needTransparentTitle;
        // Reloads the background so the new title transparency takes effect.
        scheduleHomeBgUpdate(null);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void refreshTitle() {
        Trace.info(TAG, "setTitle() called");
        refreshTitleContent();
        refreshTitleArea();
    }

    public void hideNewsTitle() {
        mGroupNewsTitle.setVisibility(View.GONE);
    }

    /**
     * Paints the title and status bar with the scroll color. At full scroll the divider uses the
     * navigation line color; before that it matches. The icon style changes only when the offset
     * crosses the threshold while the opposite style is active, so 0.5 switches to dark icons once
     * and 0.6 afterwards does nothing.
     */
    public void applyScrollColor(float offset, int color) {
        mTitleLayout.setBackgroundColor(color);
        mStatusBarView.setBackgroundColor(color);

        if (offset == 1) {
            if (getContext() != null) {
                setDividerColor(offset, ContextCompat.getColor(getContext(), R.color.navigation_line_color));
            }
        } else {
            setDividerColor(offset, color);
        }

        if (offset >= SCROLL_RATIO_THRESHOLD) {
            if (!PageStateManager.getInstance().isShowOnWhiteBackground()) {
                applyScrollTitleStyle(offset);
            }
        } else {
            if (PageStateManager.getInstance().isShowOnWhiteBackground()) {
                applyTransparentTitleStyle();
            }
        }
    }

    /**
     * The title shows the AOI name when there is one, otherwise the full area name. The location
     * icon appears only for the location area, and with the share icon gone the title ad gets a 10
     * dp right margin.
     */
    public void refreshTitleContent() {
        DBMenuArea area = AreaModel.getInstance().getCurrentArea();
        if (area == null) {
            return;
        }
        if (area.isLocation()) {
            mIvTitleLocation.setVisibility(View.VISIBLE);
        } else {
            mIvTitleLocation.setVisibility(View.GONE);
        }
        mTvTitle.setText(StringUtils.isNotEmpty(area.getAoiName()) ? area.getAoiName() : area.getDisplayedFullAreaName());
        if (TQPlatform.isMainVariant()) {
            mTvTitle.getPaint().setFakeBoldText(true);
        }
        if (TQPlatform.isZdbVariant()) {
            mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f);
        }
        if (ShareHelper.isShareEnabled("首页天气")) {
            mIvTitleShare.setVisibility(View.VISIBLE);
        } else if (isCenterTitleStyle()) {
            mIvTitleShare.setVisibility(View.INVISIBLE);
        } else {
            mIvTitleShare.setVisibility(View.GONE);
        }
        // With ads off, the title ad view is hidden here every time the title refreshes.
        if (CloudAdManager2.getInstance().shouldShowAds()) {
            if (mTitleAdCv.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mTitleAdCv.getLayoutParams();
                params.rightMargin = DensityUtil.dp2px(mIvTitleShare.getVisibility() == View.GONE ? 10f : 0f);
                mTitleAdCv.setLayoutParams(params);
            }
        } else {
            mTitleAdCv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Created in onAttach, which runs before onCreate, so the message queued in onCreate has a
        // handler.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Drops any other queued message of the same code, so repeated requests collapse
                // into this one.
                removeMessages(msg.what);
                switch (msg.what) {
                    case MSG_HOME_BG:
                        DTOHomeBg data = null;
                        if (msg.obj instanceof DTOHomeBg) {
                            data = (DTOHomeBg) msg.obj;
                        } else if (mAreaModel != null && mAreaModel.getCurrentArea() != null) {
                            // no background given: the one cached today for the city shown
                            data = HomeBgCacheUtil.loadHomeBg(mAreaModel.getCurrentArea().getAreaId());
                        }
                        loadHomeBg(data, needTransparentTitle);
                        break;
                    case MSG_UPLOAD_STATS:
                        // Refreshes the resident notification unless the delay flag is set and
                        // fewer than two resumes have run.
                        if (!AppFlags.sDelayResidentRefresh || resumeCount > 1) {
                            ResidentNotificationHelper.refreshResidentLocal();
                        }
                        break;
                }
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Trace.info(TAG, "onCreate");
        // Pages are built before the view exists, so the adapter created in onViewCreated starts
        // with them.
        refreshData();
        // Any stats message already queued is removed, so only one is pending, due 2 s after this
        // onCreate.
        removeHandlerMessages(MSG_UPLOAD_STATS);
        sendEmptyHandlerMessageDelayed(MSG_UPLOAD_STATS, 2000L);
        subscribeLocateEvent();
        reportGuestShow();
    }

    /**
     * Rebuilds pageFragments, pageTitles and areas from AreaModel. Only runs while an activity is
     * attached.
     */
    private void refreshData() {
        if (mActivity != null) {
            areas = mAreaModel.getMenuAreas();
            pageTitles.clear();
            if (areas != null && areas.size() > 0) {
                // 按缓存key复用已创建的页面
                Map<String, BaseWeatherPageFragment> cachedFragments = new HashMap<>();
                for (BaseWeatherPageFragment fragment : pageFragments) {
                    cachedFragments.put(fragment.getCacheKey(), fragment);
                }
                pageFragments.clear();
                for (int i = 0; i < areas.size(); i++) {
                    DBMenuArea area = areas.get(i);
                    String cacheKey = area.getHomeFragCacheKey();
                    BaseWeatherPageFragment fragment;
                    if (cachedFragments.containsKey(cacheKey)) {
                        fragment = cachedFragments.get(cacheKey);
                    } else {
                        // A configured class name creates the page by reflection. Without one,
                        // OneDayWeatherFrag is used.
                        String className = ClassConstant.getWeatherFragClassName();
                        if (StringUtils.isNotEmpty(className)) {
                            fragment = ClassObjectGenerateFactory.INSTANCE.createInstance(BaseWeatherPageFragment.class,
                                    className);
                        } else {
                            fragment = new OneDayWeatherFrag();
                        }
                    }
                    // If a page cannot be created, the rebuild stops here and pageFragments holds
                    // only the pages built so far.
                    if (fragment == null) {
                        return;
                    }
                    fragment.setPosition(i);
                    fragment.setMainFrag(this);
                    fragment.setArea(area);
                    fragment.setReadStateChangeListener(readStateListener);
                    pageFragments.add(fragment);
                    pageTitles.add("" + area.getAreaName());
                }
            } else {
                Trace.info(TAG, "mAreas is Empty");
                pageFragments.clear();
            }
        }
        // With no current weather at the first build, the first onPageResume already refreshes the
        // page instead of only marking it resumed.
        if (!hasResumed && AreaWeatherManager.getInstance().getCurrentWeather() == null) {
            hasResumed = true;
        }
    }

    /**
     * Updates the page state for the current page without a user request, tagged with the given
     * source.
     */
    public void refreshCurrentPage(String source) {
        PageStateManager.getInstance().updatePageState(getPageIndex(), false, source);
    }

    @Override
    public void onPageHiddenChanged(boolean hidden) {
        super.onPageHiddenChanged(hidden);
        final BaseWeatherPageFragment fragment = getCurrentPageFragment();
        if (fragment != null) {
            // After hiding or showing, the title is brought in line with the current page's
            // reading state.
            readStateListener.onReadStateChange(fragment.isReadNewsState(), fragment.getPosition());
        }
    }

    /**
     * Current page plus its direct neighbors.
     */
    @Override
    public List<BaseTabNavigationFragment> getTabNavigationFragments() {
        return getNeighborFragments();
    }

    @Override
    public void onPageResume() {
        super.onPageResume();
        Trace.info(TAG, "MainFrag#onResume...");

        updateIndicatorVisibility();
        Trace.info(TAG, "onResume#setSelection...");
        int index = mAreaModel.getCurrentIndex();
        // Reselects the area index, which may have changed while the page was hidden.
        setSelection(index);
        HomeBgView bgView = mRlHomeBg.getHomeBgView();
        // A Lottie background that has already loaded only resumes. Otherwise a reload is
        // scheduled.
        if (bgView != null && bgView.isLottieLoaded()) {
            resumeHomeBg();
        } else {
            Trace.logInfoDefault("Lottie : MainFrag onPageResume()");
            scheduleHomeBgUpdate(null);
        }

        loadTopLoftImage();
        refreshTitleAd();

        if (hasResumed) {
            refreshCurrentPage("MainFrag onPageResume");
        } else {
            hasResumed = true;
        }

        if (!AppFlags.sDelayResidentRefresh || resumeCount > 0) {
            ResidentNotificationHelper.refreshResidentLocal();
        }
        resumeCount++;

        // Consumes the flag set when the app came back to the foreground, so the bulletin
        // refreshes once per return.
        if (pendingBulletinRefresh) {
            pendingBulletinRefresh = false;
            GeneralContentManager.getInstance().refresh();
        }
    }

    @Override
    public void onPagePause() {
        super.onPagePause();
        // The background is paused only when its Lottie animation has loaded.
        HomeBgView bgView = mRlHomeBg.getHomeBgView();
        if (bgView != null && bgView.isLottieLoaded()) {
            pauseHomeBg();
        }
    }

    @Override
    public void onPageStop() {
        super.onPageStop();
        mRlHomeBg.pause();
        // A pending background reload is dropped, so it cannot load while the page is stopped.
        removeHandlerMessages(MSG_HOME_BG);
    }

    @Override
    public void onDestroyView() {
        // Removes every RxBus subscription of this fragment, including the locate subscription
        // made in onCreate.
        RxBus.unregister(this);
        AppStateMonitor.getInstance().unregister(appStateCallback);
        cancelLocationRequest();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        Trace.verbose(TAG, "main onDetach");
        super.onDetach();
        cancelLocationRequest();
        if (mRlHomeBg != null) {
            mRlHomeBg.release();
        }

        // Clears the pages, so a later refreshData creates new fragments instead of reusing these.
        pageFragments.clear();
    }

    @Override
    public void onViewCreated(View rootView) {
        Trace.perfLog("MainFragment onInitializeView...");
        // Pager first, then subscriptions, so events that arrive find the adapter ready.
        initViewPager();
        initTitleAd();
        subscribeLocationEvent();
        subscribeEvents();
        StatusBarUtil.adjustStatusBarView(mStatusBarView);
        registerAppStateMonitor();
        updateHomeBgStyle();
    }

    /**
     * Sets the background drawable by variant and sizes the Lottie mask to the screen width, with
     * height = width / 46 * 100. A 1080 px screen gives 1080 × 2347. The Zdb variant skips the
     * mask.
     */
    private void updateHomeBgStyle() {
        if (mRlHomeBg == null) {
            return;
        }

        if(TQPlatform.isMainVariant()){
            mRlHomeBg.setBackground(AppResourceUtils.getDrawable(R.drawable.home_lottie_bg_for_main));
        }else if(TQPlatform.isZdbVariant()){
            mRlHomeBg.setBackgroundResource(ZdbServiceHelper.getHomeBgResId(0 , false));
        }else if(TQPlatform.isYbwVariant()){
            mRlHomeBg.setBackgroundResource(R.drawable.ic_home_top_bg_ybw);
        }

        if (null == mIvLottieMaskLayer || TQPlatform.isZdbVariant()) {
            return;
        }
        int resId = R.drawable.home_lottie_mask_common;
        if (TQPlatform.isTttqVariant()) {
            resId = R.drawable.home_lottie_mask_for_tttq;
        }
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) mIvLottieMaskLayer.getLayoutParams();
        if (param != null) {
            // 根据屏幕缩放
            float width = ScreenUtil.getScreenWidth(getActivity()) * 1.f;
            float widthRatio = width / 46.f;
            float height = widthRatio * 100;
            if (width > 0.f && height > 0.f) {
                int w = (int) width;
                int h = (int) height;
                param.width = w;
                param.height = h;
            }
            // The mask starts below the header height from HomeBgCacheUtil.
            param.topMargin = HomeBgCacheUtil.getHeaderHeight();
            mIvLottieMaskLayer.setLayoutParams(param);
        }

        mIvLottieMaskLayer.setBackgroundResource(resId);

    }

    @Override
    public void onPageSelected(int position) {
        // AreaModel's index follows the pager here. Title, background and page state all read that
        // index.
        currentPosition = position;
        if (TQPlatform.isTttqVariant()) {
            RxBus.getInstance().post(new EventHub.HomePageSelectedEvent());
        }
        mAreaModel.setCurrentIndex(position);

        notifyFragmentShown(position);
        notifyFragmentSelected(position);
        scheduleHomeBgUpdate(null);
        refreshTitle();
        Trace.info(TAG, "onPageSelected()");
        // The new page's reading state decides the title, and the page is scrolled to the top.
        BaseWeatherPageFragment fragment = getCurrentPageFragment();
        if (null != fragment) {
            readStateListener.onReadStateChange(fragment.isReadNewsState(), position);
            scrollTop();
        }
        notifyPageSelectedState();
        PageStateManager.getInstance().updatePageState(getPageIndex(), false, "MainFrag onPageSelected");
        // Neighbors are taken from AreaModel's index, which was set to position above.
        scrollNeighborsToTop(mAreaModel.getCurrentIndex());
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    public void handleAutoLocation() {
        // Refreshes the current page state. The Tttq variant also saves the menu area.
        PageStateManager.getInstance().updatePageState(getPageIndex(), false, "MainFrag handleAutoLocationFromSideMenu");

        if (TQPlatform.isTttqVariant()) {
            PageStateManager.getInstance().saveMenuArea(mMenuArea);
        }
    }

    /**
     * 返回键处理：当前页处于阅读资讯状态时回到天气页顶部。
     */
    public boolean handleBackPressed() {
        // Returns true to consume the back press after reporting it, and false so the caller
        // handles the back press as usual.
        BaseWeatherPageFragment fragment = getCurrentPageFragment();
        if (fragment != null && fragment.isUIActive() && fragment.isReadNewsState()) {
            reportClickEvent("click", "physicalReturn");
            fragment.scrollTop();
            return true;
        }
        return false;
    }

}
