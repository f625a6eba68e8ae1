/*
 * Runs the home screen: it plays a splash video and splash ad, builds the bottom tabs, and swaps
 * one cached fragment per tab in and out of a single container, with a sliding area drawer beside
 * it. Startup is staged and guarded by flags. The splash callbacks call callOnCreateMain, which
 * builds the tabs and dispatches the launch intent. onSplashAdHide, onSplashDestroy and a
 * city-choice callback call updateUiSegments, which schedules init through a decor-view post and a
 * 5-second fallback timer. init wires the drawer, event subscriptions, the boot interstitial and
 * the cold-start dialog chain. Tab changes all go through changeFragment, which resolves the tab,
 * picks or creates the fragment and hands it to switchContent; mCurrentFragment is the shared
 * record of what is on screen. Most lifecycle overrides only call super while a privacy guide is
 * pending or the SDK is not initialized.
 */
package com.zalrevio.activity;

import app.ads.core.AdConfigFactory;
import app.base.BaseApplication;
import app.core.common.base.BundleBuilder;
import app.base.RxBus;
import app.prefs.SharedPrefsAccessor;
import app.util.AppFlags;
import app.util.CommandDispatcher;
import base.core.common.utils.LogoAnimator;
import app.util.ScreenUtil;
import app.core.common.util.StatusBarUtil;
import app.util.ViewUtils;
import app.util.WindowUtils;
import user.area.store.LocationAreaRepository;
import ad.launch.config.CloudAdManager2;
import base.weather.config.app.AppConfigHolder;
import app.config.AppConfigManager;
import ad.express.manager.ExpressAdManager;
import app.guide.SmartVoiceGuideManager;
import app.guide.TabTrumpetGuide;
import app.util.AbTestHelper;
import app.util.PageRouter;
import app.util.UserActivityTracker;
import app.resource.loader.ZipResourceLoader;
import app.config.AppKeys;
import app.config.UrlConfig;
import base.weather.home.guide.PopGuideHelper;
import base.weather.home.guide.TabGuideConfig;
import app.home.guide.TabMapGuideHelper;
import app.home.locate.NewUserLocatePresenter;
import app.config.city.CityPresenter;
import app.launch.workflow.PolicyStartupChain;
import app.launch.workflow.SdkInitInterceptor;
import app.launch.workflow.StartupChain;
import app.splash.SplashAdManager;
import app.splash.SplashAdObserver;
import app.home.tab.TabEntity;
import app.bootstrap.DeepLinkHandler;
import app.bootstrap.NewsManager;
import app.bootstrap.UpgradeHelper;
import base.weather.permission.NotificationPermissionHelper;
import app.service.proxy.TttqServiceHelper;
import app.launch.task.AfterPageTasks;
import app.startup.tracking.AreaReporter;
import app.startup.tracking.WeatherEventTracker;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvinex.core.framework.BaseMvpActivity;
import com.melvinex.core.framework.DTOBaseModel;
import com.melvinex.core.platform.TQPlatform;
import com.melvinex.core.utils.Trace;
import com.melvinex.core.view.TextureVideoView;
import com.melvinex.repository.db.model.DBMenuArea;
import com.starnews2345.pluginsdk.plugin.delegate.ContainerFragment;
import com.zalrevio.R;
import com.zalrevio.appstart.LaunchSpeedHelper;
import com.zalrevio.component.okserver.download.DownloaderUtil;
import com.zalrevio.event.EventHub;
import com.zalrevio.homepage.BaseHomeFragment;
import com.zalrevio.homepage.MainFrag;
import com.zalrevio.homepage.PageStateManager;
import com.zalrevio.homepage.bean.DTOHomePopInfo;
import com.zalrevio.homepage.guide.PopGuideViewModel;
import com.zalrevio.homepage.locateGuide.OppoNewUserLocateManager;
import com.zalrevio.homepage.main.MainMvpView;
import com.zalrevio.homepage.model.AreaModel;
import com.zalrevio.homepage.model.HomeAnimationHelper;
import com.zalrevio.homepage.news.view.HomeNewsLayout;
import com.zalrevio.homepage.slidingmenu.SlidingMenuFragment;
import com.zalrevio.homepage.splash.IntentDispatcher;
import com.zalrevio.homepage.splash.SplashAdView;
import com.zalrevio.homepage.splash.SplashAdViewModel;
import com.zalrevio.homepage.tab.DTOTab;
import com.zalrevio.homepage.tab.HomeTabLayout;
import com.zalrevio.homepage.tab.TabManager;
import com.zalrevio.midware.advertise.quit.QuitDialog;
import com.zalrevio.midware.advertise.selfScreenAd.InterstitialAdHelper;
import com.zalrevio.module.alive.KeepAliveService;
import com.zalrevio.module.browser.WebViewFragment;
import com.zalrevio.module.settings.SettingFragment;
import com.zalrevio.module.tools.TabToolsFragment;
import com.zalrevio.module.weather.aqi.AQIFragment;
import com.zalrevio.module.weather.fifteendays.TabFifteenDaysFragment;
import com.zalrevio.module.weather.fortydays.ui.TabFortyDaysFragment;
import com.zalrevio.module.weather.live.LiveWeatherFragment;
import com.zalrevio.privacy.PrivacyStateManager;
import com.zalrevio.privacy.TouristsGuideActivity;
import com.zalrevio.smartvoice.SmartVoicePlayFragment;
import com.zalrevio.view.NotificationPermissionDialog;
import com.zalrevio.view.TabMapGuideView;
import com.zalrevio.view.TabTrumpetGuideView;
import com.zalrevio.widget.remote.WidgetAddManager;
import com.talrelin.ads.CloudAdManager;
import com.talrelin.locate.manager.LocationManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 首页
 */
public class NewMainActivity extends BaseMvpActivity<CityPresenter> implements MainMvpView, SplashAdView.ISplashAdListener {

    private static final String TAG = NewMainActivity.class.getSimpleName();

    /**
     * Set true in onStart and false in onStop or on a confirmed double-back exit; showZdbGuideView
     * reads it so the voice guide only appears while this page is in the foreground.
     */
    public static boolean sIsVisible = false;

    /**
     * 启动速度统计阶段名
     */
    private static final String NODE_TASK_START = "TQ2-发起请求";

    /**
     * The flag is set before any work runs, so when both the decor-view post and the 5-second
     * protect timer call init, only the first call does anything.
     */
    private boolean isExecuteFunctionInit;//init方法保护，只执行一次

    /**
     * Checked only after the locate-guide redirect in updateUiSegments, so a call that sends the
     * user to city selection does not use up the one allowed run.
     */
    private boolean isExecuteUpdateUiSegments;//updateUiSegments方法保护，只执行一次

    /**
     * Never reset, so KeepAliveService is started by the first onResume that gets past the privacy
     * and SDK checks and skipped on every later resume of this instance.
     */
    private boolean isStartKeepAliveService;//保活服务是否已启动

    /**
     * This flag and the next are only cleared here, in onDestroy, so a newly created home page
     * starts with both false.
     */
    public static boolean sHasStatisticHourScroll = false;

    public static boolean sHasStatisticDayScroll = false;

    /**
     * Null until initTabManager runs and replaced by a new instance on every TabRefreshEvent;
     * changeFragment returns false while it is null.
     */
    private TabManager mTabManager;

    /**
     * Rebuilt by each setTabLayout call and passed to each new TabManager, so the manager and the
     * layout on screen always match.
     */
    public HomeTabLayout mMainTabLayout;

    // 首页天气Fragment
    private MainFrag mMainFrag;
    /**
     * The fragment that switchContent last committed; back, menu, drawer and guide logic compare
     * it by identity with mMainFrag and mNewsFragment.
     */
    private Fragment mCurrentFragment;
    //首页Fragment列表
    private List<Fragment> mHomeFragmentList = new ArrayList<>();

    // 新闻Fragment
    private Fragment mNewsFragment;
    // 四十天预报
    private Fragment mFortyDaysFragment;
    // 十五天预报
    private Fragment mFiftyDaysFragment;
    /**
     * Created on the first type-8 request and reused afterwards; cleared in onDestroy and on a tab
     * refresh so the next request builds a new one.
     */
    private Fragment mToolsFragment;
    //AQI空气质量
    private Fragment mAqiFragment;
    // 设置Fragment
    private Fragment mSettingFragment;
    // 生活指数Fragment
    private Fragment mLiveWeatherFragment;
    //天气语音播报Fragment
    private Fragment mWeatherVoicePlayFragment;
    //周边天气语音播报Fragment
    private Fragment mAroundWeatherVoicePlayFragment;
    //按Tab名称缓存的WebView Fragment
    private Map<String, Fragment> mWebviewFragmentMaps;

    /**
     * openDrawer, closeDrawer and onPressedBack use this without a null check, so they depend on
     * view binding having completed.
     */
    @BindView(R.id.mDrawerLayout)
    public DrawerLayout mDrawerLayout;
    /**
     * Drawer child that hosts SlidingMenuFragment; configSlidingDrawer stretches it to the full
     * screen width.
     */
    @BindView(R.id.mSlidingContainer)
    public View mSlidingContainer;
    @BindView(R.id.rl_main_container)
    public View mContainerRl;

    /**
     * Host for the tab bar; setTabLayout empties it and adds a new HomeTabLayout each time.
     */
    @BindView(R.id.fl_inner_tab_container)
    public FrameLayout mInnerTabContainerFl;

    /**
     * Several splash callbacks (present, hide, failed, timeout, destroy) and any of them may come
     * first, so this flag makes only the first call build the page.
     */
    private boolean mHadCallOnCreateMain;//已执行callOnCreateMain方法标识
    /**
     * Shown and animated by showVideoGuide on API 28 and above; hideVideoGuide stops the animation
     * and drops the drawable.
     */
    @BindView(R.id.iv_splash_logo)
    public ImageView mSplashLogoIv;
    /**
     * Cover and video views are used only on API 28 and above, in both showVideoGuide and
     * hideVideoGuide.
     */
    @BindView(R.id.v_cover_bg)
    public View mSplashCoverBgCv;
    @BindView(R.id.cv_splash_bg_video)
    public TextureVideoView mSplashBgVideoCv;

    /**
     * Fetched lazily; fetchHomePopInfo issues the request and the observer set up in
     * registerHomePopInfo receives the result, so both must use this same instance.
     */
    private PopGuideViewModel popGuideViewModel;
    /**
     * Fetched lazily the first time updateSplashAdShowState runs.
     */
    private SplashAdViewModel mSplashAdViewModel;

    // 定位引导相关
    @BindView(R.id.fl_locate_guide)
    public FrameLayout mLocateGuideFl;

    @BindView(R.id.line)
    public View mTabLayoutLine;
    //引导区相关
    @BindView(R.id.fl_tab_guide)
    public FrameLayout mTabGuideFl;
    /**
     * setTabLayout sets its bottom margin to zero whenever its params are RelativeLayout params.
     */
    @BindView(R.id.fl_main_content_container)
    public View mMainContainer;
    /**
     * Replaced each time setTabTrumpetGuide adds a guide, and null if no guide was ever added; the
     * hide helpers skip a null view.
     */
    private TabTrumpetGuideView mTabTrumpetGuideView;
    private TabMapGuideView mTabMapGuideView;

    /**
     * Starts at 0, so the first back press on the home page always falls into the
     * more-than-2.5-second branch of exitBy2Click.
     */
    private long mExitTime = 0L; //退出的时间
    /**
     * Passed to QuitDialog.canShowQuitDialog and set true once the dialog has been shown.
     */
    private boolean isShowQuitAd = false; //是否展示过退出弹窗广告

    /**
     * 开屏意图分发器
     */
    private IntentDispatcher mIntentDispatcher = new IntentDispatcher();

    /**
     * 开屏广告管理器
     */
    private SplashAdManager mSplashAdManager = new SplashAdManager();

    /**
     * 兜底init定时任务
     */
    private Disposable mInitProtectDisposable;

    /**
     * 切回首页时是否需要恢复定位引导
     */
    private boolean isNeedRecoverLocateGuide;

    /**
     * 在启动闪屏之后调用该方法
     */
    private void callOnCreateMain(String from) {
        // Repeated calls are only logged, so every splash outcome can safely call this.
        if (mHadCallOnCreateMain) {
            Trace.error(TAG, "callOnCreateMain has execute，from：" + from);
            return;
        }
        Trace.info(TAG, "callOnCreateMain execute，from：" + from);
        mHadCallOnCreateMain = true;

        Intent intent = getIntent();
        // An exit action finishes the page without building tabs, but the interstitial pre-request
        // at the end still runs.
        if (intent != null && "action_exit_app".equals(intent.getAction())) {
            finish();
        } else {
            // Tabs are built first because the intent dispatch below may switch pages through
            // mIntentListener, and changeFragment returns false while mTabManager is null.
            initTabManager();

            observerRefreshMainUi();

            AreaModel.getInstance().init(BaseApplication.getApplication());
            if (mIntentDispatcher != null) {
                mIntentDispatcher.dispatchIntent(this, intent, mIntentListener);
                // The intent is marked consumed right after it is dispatched, in the same way
                // onInterceptPageCreate and dealIntent consume theirs.
                mIntentDispatcher.consumeIntent(intent);
            }
        }
        //预请求插屏广告
        InterstitialAdHelper.preRequestAd("callOnCreateMain");
    }

    private void checkCachedAdList() {
        // If the cloud ad list is already valid, the boot ad is handled at once; if not, handling
        // waits for the CachedAdListEvent. The subscription is removed with all others by
        // RxBus.unregister in onDestroy.
        if (DTOBaseModel.isValidate(CloudAdManager2.getInstance().getAdList())) {
            handleBootAd();
        } else {
            RxBus.getInstance().register(this, EventHub.CachedAdListEvent.class, n -> handleBootAd());
        }
    }

    private void configSlidingDrawer() {
        if (mDrawerLayout != null) {
            mDrawerLayout.addDrawerListener(mDrawerListener);
        }

        // Area switch events are ignored when there is no presenter or its view is detached, so a
        // late event cannot drive a dead view.
        RxBus.getInstance().register(this, EventHub.AreaSwitchEvent.class, areaSwitchEvent -> {
            if (areaSwitchEvent == null) {
                return;
            }
            if (!isPresenterNonNull() || !mPresenter.isViewAttached()) {
                return;
            }

            if (areaSwitchEvent.shouldOpenDrawer()) {
                mPresenter.openDrawerView();
            } else {
                mPresenter.closeDrawerView(areaSwitchEvent.isAnimate());
            }
        });

        if (mSlidingContainer != null) {
            // When the container has no params, new DrawerLayout params with START gravity are
            // created; DrawerLayout treats a child as a drawer only when it has such gravity. The
            // width is then forced to the screen width, so the open drawer covers the whole
            // screen.
            ViewGroup.LayoutParams layoutParams = mSlidingContainer.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ((DrawerLayout.LayoutParams) layoutParams).gravity = Gravity.START;
            }
            layoutParams.width = ScreenUtil.getScreenWidth(BaseApplication.getApplication());
            mSlidingContainer.setLayoutParams(layoutParams);
        }

        startFragment(SlidingMenuFragment.newInstance(), R.id.mSlidingContainer);
    }

    /**
     * While the drawer is open the status bar text is forced dark and the below-24-hours express
     * ad stops sliding. On close, both are restored, with the status bar worked out again from
     * mCurrentFragment by isDarkMode.
     */
    private DrawerLayout.DrawerListener mDrawerListener = new DrawerLayout.DrawerListener() {
        @Override
        public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

        }

        @Override
        public void onDrawerOpened(@NonNull View drawerView) {
            if (isPresenterNonNull()) {
                mPresenter.postDrawerOpened();
                StatusBarUtil.setDarkStatusBar(NewMainActivity.this, true);
            }
            //侧边栏打开后停止信息流广告滑动
            CloudAdManager.syncNativeAdSlideEnable(AdConfigFactory.getInstance().getExpressAdWeatherBelow24Hours(), false);
        }

        @Override
        public void onDrawerClosed(@NonNull View drawerView) {
            if (isPresenterNonNull()) {
                mPresenter.postDrawerClosed();
                // The dark or light status bar is chosen from the page under the drawer, so it
                // matches the choice switchContent made for that page.
                StatusBarUtil.setDarkStatusBar(NewMainActivity.this, isDarkMode(mCurrentFragment));
            }
            //侧边栏关闭后恢复信息流广告滑动
            CloudAdManager.syncNativeAdSlideEnable(AdConfigFactory.getInstance().getExpressAdWeatherBelow24Hours(), true);
        }

        @Override
        public void onDrawerStateChanged(int newState) {

        }
    };


    /**
     * 创建新的MainFrag实例
     */
    private void createNewMainFrag() {
        // 首页数据源
        if (TextUtils.isEmpty(getIntent().getStringExtra("redirect_city_id"))) {
            // When the intent carries a redirect_city_id, local areas are not reloaded here, so
            // the list that AreaModel already holds is used.
            AreaModel.getInstance().loadLocalAreas();
        }
        // This only builds the fragment; switchContent adds it to the fragment manager the first
        // time it is shown.
        mMainFrag = new MainFrag();
        // 设置播报引导
        setTabTrumpetGuide();
        // 设置地图引导
        setTabMapGuide();
        AreaModel.getInstance().init(BaseApplication.getApplication());
    }

    /**
     * 仅首页允许拖出侧边导航
     */
    private void disableDrawerDraggableForNonMainPage(int fragmentType) {
        // Type 0 is the home weather page, the only page that unlocks the drawer; every other type
        // sets LOCK_MODE_LOCKED_CLOSED, which closes the drawer and blocks the swipe.
        if (fragmentType == 0) {
            unlockDrawerDragEvent();
        } else {
            lockDrawerDragEvent();
        }
    }

    private void exitBy2Click() {
        try {
            // Example: with mExitTime at 0, a press at 10,000 ms gives a gap of 10,000, which is
            // over 2,500. If the quit dialog is not allowed, the toast shows and mExitTime becomes
            // 10,000; a press at 11,500 then gives 1,500 and finishes the page. When the quit
            // dialog is shown instead, mExitTime is not updated, so the next press takes the first
            // branch again.
            if ((System.currentTimeMillis() - mExitTime) > 2500L) {// 超过2.5s则提示
                if (QuitDialog.canShowQuitDialog(isShowQuitAd)) {
                    isShowQuitAd = true;
                    new QuitDialog().show(this);
                } else {
                    CommandDispatcher.showToast("再按一次退出程序");
                    mExitTime = System.currentTimeMillis();
                }
            } else {
                sIsVisible = false;
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchHomePopInfo() {
        if (popGuideViewModel == null) {
            popGuideViewModel = PopGuideViewModel.getInstance(this);
        }
        if (popGuideViewModel == null) {
            return;
        }
        // The response does not come back here; it arrives through the LiveData observed in
        // registerHomePopInfo, tagged "homePage".
        popGuideViewModel.requestPopGuide("homePage");
    }

    private void handleBootAd() {
        Trace.info(TAG, "handleBootAd");
        // Reset before tryShowAd so that the check below reflects only this attempt.
        InterstitialAdHelper.showRequested = false;

        InterstitialAdHelper.setPendingIntent(getIntent());

        // 开机插屏广告
        InterstitialAdHelper.tryShowAd(this, false);

        // When an interstitial was requested, the voice guide and cold-start dialogs are skipped
        // here; the ShowHomeGuideDialogEvent handler in registerEvent runs that same pair of
        // steps.
        if (InterstitialAdHelper.showRequested) {
            return;
        }
        // Schedules the voice guide with a 5-second delay and starts the cold-start dialog chain 2
        // seconds later.
        executeIpGuideAfterScreenAd(5);
        handlerPostDelayed(() -> showNextDialogOfColdStart(), 2000L);
    }

    private void hideVideoGuide() {
        // Reverses showVideoGuide: the translucent navigation flag is cleared and the bar turned
        // white, and the views are touched only on API 28 and above, the same range in which they
        // were shown. Failures in stop or release are logged, so the video view is still hidden.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        WindowUtils.setNavigationBarColor(getWindow(), Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (mSplashCoverBgCv != null) {
                mSplashCoverBgCv.setVisibility(View.GONE);
            }
            if (mSplashBgVideoCv != null) {
                try {
                    mSplashBgVideoCv.stop();
                    mSplashBgVideoCv.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mSplashBgVideoCv.setVisibility(View.GONE);
            }
            if (mSplashLogoIv != null) {
                LogoAnimator.stopAnimation(mSplashLogoIv);
                mSplashLogoIv.setImageDrawable(null);
                mSplashLogoIv.setVisibility(View.GONE);

            }
        }
    }

    /**
     * 可延时或立即处理的初始化操作
     */
    private void init(String from) {
        // Reached from the decor-view post and the 5-second protect timer in updateUiSegments;
        // only the first caller runs the body.
        if (isExecuteFunctionInit) {
            Trace.error(TAG, "init has execute，from " + from);
            return;
        }
        isExecuteFunctionInit = true;
        Trace.info(TAG, "init，from " + from);

        // A deep link takes precedence; launch navigation is dispatched only when DeepLinkHandler
        // did not handle the intent.
        if (!DeepLinkHandler.handleIntent(getIntent())) {
            if (null != mIntentDispatcher) {
                // 处理启动意图
                mIntentDispatcher.dispatchNavigation(this, getIntent(), mIntentListener);
            }
        }

        configSlidingDrawer();
        // 检查更新
        UpgradeHelper.checkUpdate(BaseApplication.getApplication(), false);
        IntentDispatcher.clearIntent(getIntent());
        //事件注册
        registerEvent();

        // Starts the boot-interstitial path, which in turn starts the cold-start dialog chain.
        checkCachedAdList();

        if (mMainFrag != null) {
            mMainFrag.refreshCurrentPage("init");
        }

        // App 已经就绪
        EventHub.AppReadyEvent.isAppReady = true;
        RxBus.getInstance().post(new EventHub.AppReadyEvent());
    }

    private void initTabManager() {
        TttqServiceHelper.resetPigg();
        //设置TAB配置
        setTabLayout();

        // 订阅TAB配置更新的事件
        RxBus.getInstance().register(this, EventHub.TabConfigUpdateEvent.class, tabConfigUpdateEvent -> {
            if (tabConfigUpdateEvent != null) {
                if (mTabManager != null && mTabManager.updateTabList(tabConfigUpdateEvent.getTabList())) {//比较配置是否有更新
                    mTabManager.refreshTabs(NewMainActivity.this::changeFragment);//有更新，应用新TAB配置并刷新
                    Trace.logRaw("有配置更新，已应用新TAB配置并刷新:" + tabConfigUpdateEvent.getTabList());
                }
            }
        });
        // 订阅【刷新Tab】的事件
        RxBus.getInstance().register(this, EventHub.TabRefreshEvent.class, tabRefreshEvent -> {
            setTabLayout();
            mTabManager = new TabManager(this, mMainTabLayout);
            // 移除已创建的页面，下次切换到此页面会重新创建Fragment
            for (Fragment homeFragment : mHomeFragmentList) {
                if (homeFragment != null) {
                    try {
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.remove(homeFragment);
                        // commitNowAllowingStateLoss removes each fragment synchronously and does
                        // not throw after state has been saved; a failure for one fragment is
                        // logged and the loop carries on.
                        transaction.commitNowAllowingStateLoss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            setAllFragmentObjectNull();
            mHomeFragmentList.clear();

            //重新配置Tab监听
            registerTabSelectListener();
            mTabManager.refreshTabs(NewMainActivity.this::changeFragment);
            //设置播报引导
            setTabTrumpetGuide();
            //设置地图引导
            setTabMapGuide();
        });
        // Created after setTabLayout so the manager receives the freshly added HomeTabLayout.
        mTabManager = new TabManager(this, mMainTabLayout);
        registerTabSelectListener();
        Trace.perfLog("initTabManager end --");
    }

    private boolean isDarkMode(Fragment fragment) {
        // True means dark status bar text, since switchContent and the drawer listener pass the
        // result straight to setDarkStatusBar. The home page follows PageStateManager's
        // white-background state. Container, tools and web pages are always true, the fifteen-day
        // page only on the light platform, the forty-day page only on the forty-days platform, and
        // any other page, such as the AQI page, gives false.
        return fragment instanceof MainFrag ?
                PageStateManager.getInstance().isShowOnWhiteBackground()
                : fragment instanceof ContainerFragment
                || fragment instanceof TabToolsFragment
                || fragment instanceof WebViewFragment
                || (TQPlatform.isLightPlatform() && fragment instanceof TabFifteenDaysFragment)
                || (TQPlatform.isFortyDaysPlatform() && fragment instanceof TabFortyDaysFragment);

    }

    public boolean isFromChooseAreasPage() {
        // False when there is no intent or the extra is missing.
        return getIntent() != null && getIntent().getBooleanExtra("flag_from_choose", false);
    }

    //主页是否正在展示
    public boolean isShowingMainFrag() {
        return (mCurrentFragment != null && mCurrentFragment instanceof MainFrag);
    }

    //锁定侧边导航栏手势
    public void lockDrawerDragEvent() {
        if (mDrawerLayout != null) {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    @Override
    public boolean needInterceptColorMatrix() {
        //非灰度模式，拦截
        return !AppConfigManager.getInstance().getAppConfig().isGrayMode();
    }

    @OnClick(value = {R.id.tv_locate_guide_close, R.id.tv_locate_guide_confirm, R.id.tv_locate_guide_desc})
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        // Every handled click hides the guide; confirm and description also start a GPS location
        // request through a new NewUserLocatePresenter.
        mLocateGuideFl.setVisibility(View.GONE);
        switch (view.getId()) {
            case R.id.tv_locate_guide_close:
                mLocateGuideFl.setVisibility(View.GONE);
                break;
            case R.id.tv_locate_guide_confirm:
            case R.id.tv_locate_guide_desc:
                NewUserLocatePresenter newUserLocatePresenter = new NewUserLocatePresenter();
                newUserLocatePresenter.locateByGps(this, LocationManager.createGpsRequest());
                break;
            default:
                break;
        }

    }

    @Override
    public void onConfigWindowFeatureAndStatusBar() {
        LaunchSpeedHelper.logTaskStart(TAG + "_onConfigWindowFeatureAndStatusBar");
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        StatusBarUtil.setupStatusBar(this);
        LaunchSpeedHelper.endTask(TAG + "_onConfigWindowFeatureAndStatusBar");
    }

    @Override
    public void onConfigWindowThemeBeforeSuper() {
        // super runs first, then the open timestamps and active-day count are updated, inside a
        // launch-speed task.
        super.onConfigWindowThemeBeforeSuper();
        LaunchSpeedHelper.logTaskStart(TAG + "_onConfigWindowThemeBeforeSuper");
        UserActivityTracker.updateOpenTimestamps();
        UserActivityTracker.countActiveDay();
        LaunchSpeedHelper.endTask(TAG + "_onConfigWindowThemeBeforeSuper");
    }

    @Override
    public void onDestroy() {
        // With a privacy guide pending or the SDK not initialized, none of the release work below
        // runs and only super is called; onPause, onRestart, onResume, onStart and onStop use the
        // same two checks.
        if (PrivacyStateManager.needsPrivacyGuide()) {
            super.onDestroy();
            return;
        }
        if (!SdkInitInterceptor.isSdkInitialized()) {
            super.onDestroy();
            return;
        }
        HomeAnimationHelper.release();
        Trace.d("NewMain", "onDestroy");
        sHasStatisticHourScroll = false;
        sHasStatisticDayScroll = false;
        // Everything is inside a catch of Throwable, so a failure in any release step is logged
        // and super.onDestroy still runs.
        try {
            if (mInitProtectDisposable != null) {
                // Disposing the protect timer stops init("protect") from firing after the page is
                // gone.
                mInitProtectDisposable.dispose();
            }
            // 引用变量置空
            mMainFrag = null;
            mFortyDaysFragment = null;
            mFiftyDaysFragment = null;
            mToolsFragment = null;
            mCurrentFragment = null;
            ZipResourceLoader.closeAll();
            DownloaderUtil.initDownloader();

            PageStateManager.getInstance().release();
            ViewUtils.unbindViews(this);
            ExpressAdManager.clearCache();

            CloudAdManager2.getInstance().reset();
            AppConfigManager.getInstance().reset();

            //取消事件注册
            RxBus.unregister(this);
            NewsManager.clearReadClickListener();
            mDrawerLayout.removeDrawerListener(mDrawerListener);
            // 延迟释放 LocationAreaRepository
            new Handler().postDelayed(LocationAreaRepository::release, 500L);

            // Static guide state is reset so the next home page instance starts from scratch.
            PopGuideHelper.isPopDismissed = false;
            TabGuideConfig.reset();
            AppConfigHolder.release();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public boolean onInterceptPageCreate() {
        LaunchSpeedHelper.logTaskStart(TAG + "_onInterceptPageCreate");

        // Pending after-page tasks are cancelled before timing starts, because a new page is being
        // created.
        AfterPageTasks.cancel();
        //开始启动计时
        LaunchSpeedHelper.beginStage(NODE_TASK_START, true);
        LaunchSpeedHelper.onPageCreate(this);

        // Returning true stops this page's creation: with a privacy guide pending, CoveryActivity
        // is opened instead, this page finishes and keep_position is used for both transitions, so
        // no animation shows.
        if (PrivacyStateManager.needsPrivacyGuide()) {
            Intent intent = new Intent(NewMainActivity.this, CoveryActivity.class);
            intent.setClass(this, CoveryActivity.class);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.keep_position, R.anim.keep_position);
            return true;
        } else if (CityPresenter.shouldShowLocateGuide(this)) {
            mIntentDispatcher.consumeIntent(getIntent());
            CityPresenter.launchCitySelectionDefault(this);
            finish();
            overridePendingTransition(R.anim.keep_position, R.anim.keep_position);
            return true;
        }

        // The launch-speed task is ended only on the path that lets the page be created.
        LaunchSpeedHelper.endTask(TAG + "_onInterceptPageCreate");
        return super.onInterceptPageCreate();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is offered in turn to the visible splash ad, which swallows it, the news page, the
        // scrolled home page, and the news layout; only when none takes it does onPressedBack run.
        // Back always returns true, so super never handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键
            if (mSplashAdManager != null && mSplashAdManager.isSplashAdVisible()) {
                return true;
            }
            // 新闻页优先处理返回键
            if (mNewsFragment != null && mNewsFragment == mCurrentFragment &&
                    mNewsFragment.isAdded() && !mNewsFragment.isDetached() && !mNewsFragment.isRemoving()) {
                if (((ContainerFragment) mNewsFragment).onKeyDown(keyCode, event)) {
                    return true;
                }
            }
            // While isCurrentPageScrolled is true, back is consumed here and the page is not left.
            if (mMainFrag != null && mMainFrag == mCurrentFragment && mMainFrag.isCurrentPageScrolled()) {
                return true;
            }

            HomeNewsLayout homeNewsLayout = findViewById(R.id.home_news_container);
            if (homeNewsLayout != null && homeNewsLayout.getParent() != null) {
                if (homeNewsLayout.handleKeyEvent(keyCode, event)) {
                    return true;
                }
            }

            onPressedBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {//菜单键
            //打开侧边栏
            if (mCurrentFragment != null && mCurrentFragment == mMainFrag) {
                openDrawer();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(final Intent pIntent) {
        super.onNewIntent(pIntent);

        // When this page is the task root, a launcher-category intent is ignored, so relaunching
        // from the launcher keeps the current state.
        if (isTaskRoot()) {
            if (null != pIntent && pIntent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
                return;
            }
        }

        if (null != pIntent && "action_exit_app".equals(pIntent.getAction())) {
            finish();
        } else {
            // When the locate guide is due, city selection opens and the new intent is not
            // dispatched.
            if (CityPresenter.shouldShowLocateGuide(this)) {
                CityPresenter.launchCitySelectionDefault(this);
            } else {
                // Both ad helpers get the intent before it is processed, in the same way
                // handleBootAd passes the launch intent on.
                SplashAdManager.setPendingIntent(pIntent);
                InterstitialAdHelper.setPendingIntent(pIntent);
                callOnNewIntent(pIntent);
            }
        }
    }

    private void callOnNewIntent(Intent pStarter) {
        if (null == pStarter) {
            return;
        }
        //开屏广告展示中时先结束开屏
        if (mSplashAdManager != null && mSplashAdManager.isSplashAdVisible()) {
            onSplashDestroy();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        AreaModel.getInstance().init(BaseApplication.getApplication());
        try {
            // Any failure in the refresh is logged and the intent is still cleared and dispatched.
            RxBus.getInstance().post(new EventHub.MainDataRefreshEvent());

            if (mMainFrag != null) {
                mMainFrag.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        IntentDispatcher.clearIntent(pStarter);
        dealIntent(pStarter);
    }


    public void dealIntent(Intent pStarter) {

        // Unlike init, both dispatchIntent and dispatchNavigation run here, and only when
        // DeepLinkHandler does not take the intent.
        if (!DeepLinkHandler.handleIntent(pStarter)) {
            if (null != this.mIntentDispatcher) {
                // 处理启动意图
                mIntentDispatcher.dispatchIntent(this, pStarter, mIntentListener);
                mIntentDispatcher.dispatchNavigation(this, pStarter, mIntentListener);
            }
        }

        // 标记处理
        if (mIntentDispatcher != null) {
            // The intent is consumed even when the deep link handler took it.
            mIntentDispatcher.consumeIntent(pStarter);
        }
    }

    @Override
    public void onPause() {
        if (PrivacyStateManager.needsPrivacyGuide()) {
            super.onPause();
            return;
        }
        if (!SdkInitInterceptor.isSdkInitialized()) {
            super.onPause();
            return;
        }
        super.onPause();
        // Voice is stopped on pause only when no interstitial is showing; onStop stops it in the
        // opposite case, so while an ad is on screen voice continues until the page stops.
        if (TQPlatform.isVoicePlatform() && InterstitialAdHelper.screenAdState != InterstitialAdHelper.ScreenAd.SHOWING) {
            Trace.info("LiveWeatherVoiceManager", " NewMainActivity onPause stop voice ");
            RxBus.getInstance().post(new EventHub.StopVoiceEvent());
        }
        if (mSplashAdManager != null) {
            mSplashAdManager.pauseSplashAd();
        }
    }

    /**
     * 按返回键触发
     */
    public void onPressedBack() {

        // 主界面由自身处理返回
        if (mMainFrag != null && mMainFrag == mCurrentFragment && mMainFrag.isAdded() && !mMainFrag.isDetached() && !mMainFrag.isRemoving()) {
            if (mMainFrag.handleBackPressed()) {
                return;
            }
        }

        // 如果侧边栏打开，则只关闭侧边栏
        if (mDrawerLayout.isDrawerOpen(mSlidingContainer)) {
            mDrawerLayout.closeDrawer(mSlidingContainer);
            return;
        }

        // With no page shown yet, back does nothing.
        if (mCurrentFragment == null) {
            return;
        }

        if (mCurrentFragment != mMainFrag) {//回退到主界面
            // If the home tab is not present, changeFragment(0) returns false and the current page
            // stays.
            changeFragment(0);
        } else {
            this.exitBy2Click();
        }
    }

    @Override
    public void onRestart() {
        if (PrivacyStateManager.needsPrivacyGuide()) {
            super.onRestart();
            return;
        }
        if (!SdkInitInterceptor.isSdkInitialized()) {
            super.onRestart();
            return;
        }
        // Restart timing is logged before super runs.
        LaunchSpeedHelper.onPageReStart(this);
        super.onRestart();
    }


    @Override
    public void onResume() {
        if (PrivacyStateManager.needsPrivacyGuide()) {
            super.onResume();
            return;
        }
        if (!SdkInitInterceptor.isSdkInitialized()) {
            super.onResume();
            return;
        }
        super.onResume();
        // The status bar is made transparent again on every resume after super.
        StatusBarUtil.setTransparentStatusBar(getWindow());

        if (mSplashAdManager != null) {
            mSplashAdManager.resumeSplashAd();
        }

        // The widget pin state is reset 1 second after resume.
        handlerPostDelayed(WidgetAddManager::resetPinState, 1000L);

        if (!isStartKeepAliveService) {
            isStartKeepAliveService = true;
            KeepAliveService.start(this, true);
        }
        Trace.perfLog("onResume of page end: " + getClass().getSimpleName());
    }

    /**
     * No state is written and super is not called, so the framework saves no view or fragment
     * state for this page.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public int provideContentView() {
        return R.layout.activity_new_main;
    }

    @NonNull
    @Override
    public CityPresenter initialisePresenter() {
        return new CityPresenter();
    }

    /**
     * 开屏广告失败
     */
    @Override
    public void onSplashAdFailed() {
        LaunchSpeedHelper.logTask("onSplashAdFailed");
        // Only onSplashAdHide and onSplashDestroy also run updateUiSegments; this callback builds
        // the page and marks the ad as not showing.
        callOnCreateMain("onSplashAdFailed");

        updateSplashAdShowState(false);
    }

    /**
     * 广告页隐藏
     */
    @Override
    public void onSplashAdHide() {
        LaunchSpeedHelper.logTask("onSplashAdHide");
        callOnCreateMain("onSplashAdHide");

        updateSplashAdShowState(false);
        updateUiSegments();
    }

    /**
     * 开屏广告超时
     */
    @Override
    public void onSplashAdOverTime() {
        LaunchSpeedHelper.logTask("onSplashAdOverTime");
        callOnCreateMain("onSplashAdOverTime");

        updateSplashAdShowState(false);
    }

    /**
     * The page is built beneath the ad while it is still on screen, and the shared show state
     * becomes true.
     */
    @Override
    public void onSplashAdPresent() {
        LaunchSpeedHelper.logTask("onSplashAdPresent");
        callOnCreateMain("onSplashAdPresent");

        updateSplashAdShowState(true);
    }

    /**
     * 开屏广告销毁回调
     */
    @Override
    public void onSplashDestroy() {
        LaunchSpeedHelper.logTask("onSplashDestroy");
        // The splash video is hidden and the ad destroyed before the page is built, then the
        // one-time UI segment runs.
        hideVideoGuide();
        if (mSplashAdManager != null) {
            mSplashAdManager.destroySplashAd();
        }
        callOnCreateMain("onSplashDestroy");

        updateUiSegments();
    }

    @Override
    public void onStart() {
        if (PrivacyStateManager.needsPrivacyGuide()) {
            super.onStart();
            return;
        }
        if (!SdkInitInterceptor.isSdkInitialized()) {
            super.onStart();
            return;
        }
        // Start timing is logged before super, and the page is marked visible after it.
        LaunchSpeedHelper.onPageStart(this);
        super.onStart();
        sIsVisible = true;
    }

    @Override
    public void onStop() {
        if (PrivacyStateManager.needsPrivacyGuide()) {
            super.onStop();
            return;
        }
        if (!SdkInitInterceptor.isSdkInitialized()) {
            super.onStop();
            return;
        }
        super.onStop();
        LaunchSpeedHelper.onPageStop(this);
        // The current area position is saved as last_exit_position, the same key changeFragment
        // rewrites when it resets an out-of-range position.
        SharedPrefsAccessor.getInstance().saveInt("last_exit_position", AreaModel.getInstance().getCurrentPosition());
        sIsVisible = false;
        PopGuideHelper.isPopShowing = false;
        PopGuideHelper.isPopVisible = false;
        AppFlags.isForeground = false;
        // The counterpart to onPause: voice is stopped here only while an interstitial is showing.
        if (TQPlatform.isVoicePlatform() && InterstitialAdHelper.screenAdState == InterstitialAdHelper.ScreenAd.SHOWING) {
            Trace.info("LiveWeatherVoiceManager", " NewMainActivity onStop stop voice ");
            RxBus.getInstance().post(new EventHub.StopVoiceEvent());
        }
    }


    @Override
    public void onViewInitialized() {
        super.onViewInitialized();
        // The order matters: the locate guide and dispatcher reset come first, then the startup
        // chain, the splash video and the splash ad request, which passes this page as its
        // listener.
        showLocateGuide();
        IntentDispatcher.resetState();
        // 启动初始化链条
        (new StartupChain(this)).proceed();
        showVideoGuide();

        if (mSplashAdManager != null) {
            SplashAdObserver.getInstance().markStartTime();
            // 判断是否要展示开屏广告
            boolean forceShow = IntentDispatcher.isColdStartIntent(getIntent()) && SplashAdManager.checkSplashAd(false);
            LaunchSpeedHelper.logTask("showAd start");
            mSplashAdManager.showSplashAd(NewMainActivity.this, forceShow, false, this);
        }
        if (isPresenterNonNull()) {
            mPresenter.subscribeAreaEvents();
        }
        // A stored time of 0 means no show time was ever recorded, so the first one is recorded
        // now.
        if (SplashAdManager.getLastShowCoveryTime() == 0L) {
            SplashAdManager.recordShowTime();
        }

        // The pop-guide observer is set up here, before the cold-start dialog chain can call
        // fetchHomePopInfo.
        registerHomePopInfo();
        AbTestHelper.reportGuideDuration();
    }

    @Override
    public void openDrawer() {
        // Opens only when the drawer is closed, and closeDrawer acts only when it is open, so
        // repeated calls are harmless.
        if (!mDrawerLayout.isDrawerOpen(mSlidingContainer)) {
            mDrawerLayout.openDrawer(mSlidingContainer);
        }
    }

    @Override
    public void closeDrawer(boolean animate) {
        if (mDrawerLayout.isDrawerOpen(mSlidingContainer)) {
            mDrawerLayout.closeDrawer(mSlidingContainer, animate);
        }
    }

    /**
     * 开屏广告后执行IP引导
     *
     * @param delaySeconds 延迟秒数
     */
    public void executeIpGuideAfterScreenAd(int delaySeconds) {
        // Runs only on the voice platform with a tab manager and indicator present; the delay is
        // in seconds, 5 from handleBootAd and 1 from the ShowHomeGuideDialogEvent handler.
        if (TQPlatform.isVoicePlatform()) {
            if (mTabManager != null
                    && mTabManager.getTabIndicator() != null) {
                Trace.info(TAG, "executeIpGuideAfterScreenAd() ... ");
                mTabManager.getTabIndicator().scheduleIpGuideVoice(delaySeconds);
            }
        }
    }

    public View getTabLayout() {
        // Null until initTabManager has created the manager.
        if (mTabManager != null) {
            return mTabManager.getTabLayoutView();
        }
        return null;
    }

    public TabManager getTabManager() {
        return mTabManager;
    }

    public View getTabToolsLayout() {
        if (mTabManager != null) {
            return mTabManager.getCurrentTabView();
        }
        return null;
    }

    /**
     * 隐藏Tab地图引导
     * isScroll 判断是否是滑动方式隐藏
     */
    public void hideTabMapGuide(boolean isScroll) {
        // When isScroll is true the guide is hidden only if it is visible; otherwise it is hidden
        // unconditionally. A null view is skipped either way.
        if (mTabMapGuideView != null) {
            if (isScroll) {
                TabMapGuideHelper.hideGuideIfVisible(mTabMapGuideView, false);
            } else {
                TabMapGuideHelper.hideGuide(mTabMapGuideView, false);
            }
        }
    }

    /**
     * 隐藏Tab播报引导
     * isScroll 判断是否是滑动方式隐藏
     */
    public void hideTabTrumpetGuide(boolean isScroll) {
        if (mTabTrumpetGuideView != null) {
            if (isScroll) {
                TabTrumpetGuide.hideTrumpetGuideIfVisible(mTabTrumpetGuideView, false);
            } else {
                TabTrumpetGuide.hideTrumpetGuide(mTabTrumpetGuideView, false);
            }
        }
    }

    public boolean isDrawerOpen() {
        // True only when fully open; isDrawerVisible below is also true while the drawer is partly
        // dragged out.
        return mDrawerLayout != null && mSlidingContainer != null && mDrawerLayout.isDrawerOpen(mSlidingContainer);
    }

    public boolean isDrawerVisible() {
        return mDrawerLayout != null && mSlidingContainer != null && mDrawerLayout.isDrawerVisible(mSlidingContainer);
    }

    /**
     * 隐藏当前Fragment并展示目标Fragment
     */
    private synchronized void switchContent(Fragment pTarget) {
        try {
            // A null target or the page already on screen is a no-op, so tapping the current tab
            // again triggers no transaction.
            if (pTarget == null || pTarget == mCurrentFragment) {
                return;
            }

            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();

            // 只对上一个Fragment进行hide处理
            if (mCurrentFragment != null && mCurrentFragment.isAdded()) {
                // Only a page that is still added is hidden; a page removed by refreshMainFrag or
                // a tab refresh is skipped.
                transaction.hide(mCurrentFragment);
            }
            // Earlier queued transactions are flushed (this one is not committed yet), so the
            // isAdded check on the target below reflects them.
            manager.executePendingTransactions();
            // The locate guide belongs to the home page. Leaving home while it is visible hides it
            // and sets isNeedRecoverLocateGuide; the next switch back to a MainFrag shows it once
            // and clears the flag.
            if (mLocateGuideFl != null) {
                if (pTarget instanceof MainFrag) {
                    if (isNeedRecoverLocateGuide) {
                        isNeedRecoverLocateGuide = false;
                        mLocateGuideFl.setVisibility(View.VISIBLE);
                    }
                } else if (mLocateGuideFl.getVisibility() == View.VISIBLE) {
                    isNeedRecoverLocateGuide = true;
                    mLocateGuideFl.setVisibility(View.GONE);
                }
            }
            if (pTarget.isAdded()) {
                transaction.show(pTarget);
            } else {
                // The tag is the class simple name, so WebView tabs for different names share one
                // tag.
                transaction.add(R.id.fragment_container, pTarget, pTarget.getClass().getSimpleName());
            }

            // Commits synchronously, so mCurrentFragment is updated only after the switch has
            // happened; if anything throws, mCurrentFragment keeps the old page.
            transaction.commitNowAllowingStateLoss();

            //按目标页面设置状态栏文字颜色
            StatusBarUtil.setDarkStatusBar(this, isDarkMode(pTarget));

            mCurrentFragment = pTarget;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateAreaCities() {
        try {
            if (mMainFrag != null) {
                mMainFrag.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void registerTabSelectListener() {
        // Has to be called again after every new TabManager, as the TabRefreshEvent handler does,
        // or tab taps would do nothing.
        if (mTabManager != null) {
            mTabManager.setOnTabListener(new TabManager.OnTabListener() {
                @Override
                public void onTabSelect(TabEntity tabEntity) {
                    if (tabEntity == null) {
                        return;
                    }
                    // 点击Tab后隐藏对应引导
                    if (TabManager.isSpecialPlatform()) {
                        TabTrumpetGuide.hideTrumpetGuideForTab(mTabTrumpetGuideView, tabEntity);
                        TabMapGuideHelper.hideGuideForTab(mTabMapGuideView, tabEntity);
                    }
                    // The tab name is passed along so tabs of the same type, such as H5 tabs,
                    // resolve to their own entry.
                    changeFragment(tabEntity.getTabType(),
                            tabEntity.getName(),
                            null
                    );
                }

                @Override
                public void onTabReselect(TabEntity tab) {
                }
            });
        }
    }

    private boolean changeFragment(int fragmentType, String linkName, EventHub.ChangeFragEvent pageExtra) {
        if (mTabManager == null) {
            return false;
        }
        // A match by type and name can replace the requested type: the pair supplies the matched
        // tab's type and entity; with no match the type stays and the entity is null.
        Pair<Integer, TabEntity> integerTabEntityPair = mTabManager.findTabByTypeAndName(fragmentType, linkName);
        TabEntity tabEntity = null;
        if (integerTabEntityPair != null) {
            fragmentType = integerTabEntityPair.first;
            tabEntity = integerTabEntityPair.second;
        }
        if (!mTabManager.isTabPresent(fragmentType, tabEntity)) {
            return false;
        }

        // Tourist mode allows only the home page. Any other tab opens the tourist guide with the
        // tab name plus "tab" ("未知tab" when the entity is null), puts the tab selection back on
        // the current tab, and returns false.
        if (PrivacyStateManager.isTouristsMode() && fragmentType != 0) {
            String aliasName = "未知";
            if (tabEntity != null) {
                aliasName = tabEntity.getName();
            }
            TouristsGuideActivity.launch(aliasName + "tab");
            mTabManager.selectTabByTag(mTabManager.getCurrentTabTag());
            return false;
        } else {
            if (TQPlatform.isVoicePlatform()) {
                Trace.info("LiveWeatherVoiceManager", " NewMainActivity stop voice ");
                RxBus.getInstance().post(new EventHub.StopVoiceEvent());
            }
            // The saved area position is clamped. Example: with 3 areas and position 5, 5 > 2, so
            // it becomes 0 and is saved under last_exit_position. An empty or null list leaves the
            // position untouched.
            int position = AreaModel.getInstance().getCurrentPosition();
            List<DBMenuArea> areas = AreaModel.getInstance().getAreaList();
            if (areas != null && areas.size() != 0) {
                if (position > areas.size() - 1) {
                    position = 0;
                    SharedPrefsAccessor.getInstance().saveInt("last_exit_position", position);
                }
                AreaModel.getInstance().setCurrentPosition(position);
            }

            disableDrawerDraggableForNonMainPage(fragmentType);
            Fragment targetFragment = null;
            // Most types build their fragment once and reuse it. Type 19 is rebuilt on each visit
            // when a current area exists; types 17 and 18 always replace the old instance. An
            // unknown type leaves the target null, so the method returns false.
            switch (fragmentType) {
                case 0:// 首页天气Fragment
                    if (mMainFrag == null) {
                        createNewMainFrag();
                    } else {
                        mMainFrag.refreshAdAndPage();

                    }

                    // Only when home is already on screen, the home page is moved to the current
                    // area position, since a re-tap triggers no fragment switch.
                    if (mCurrentFragment == mMainFrag) {
                        mMainFrag.setSelection(position);
                    }

                    NewsManager.refreshPageSettings(1);
                    targetFragment = mMainFrag;
                    break;
                case 3:// 新闻
                    NewsManager.refreshPageSettings(2);
                    if (mNewsFragment == null) {
                        mNewsFragment = NewsManager.createNewsFragment(AppKeys.getStarNewsNewsTabMediaId());
                    }
                    if (TQPlatform.isLightPlatform()) {
                        ((ContainerFragment) mNewsFragment).showReadGuideView();
                    }
                    targetFragment = mNewsFragment;
                    break;
                case 7:// 四十天预报Fragment
                    if (mFortyDaysFragment == null) {
                        mFortyDaysFragment = TabFortyDaysFragment.newInstance(true);
                    }
                    targetFragment = mFortyDaysFragment;
                    break;
                case 6:// 十五天预报Fragment
                    if (mFiftyDaysFragment == null) {
                        mFiftyDaysFragment = TabFifteenDaysFragment.newInstance(true);
                    }
                    targetFragment = mFiftyDaysFragment;
                    break;
                case 8://工具Fragment
                    if (mToolsFragment == null) {
                        mToolsFragment = TabToolsFragment.newInstance();
                    }
                    targetFragment = mToolsFragment;
                    break;
                case 16://设置
                    if (mSettingFragment == null) {
                        mSettingFragment = SettingFragment.newInstance(BundleBuilder.create()
                                .putBoolean("should_hide_back_button_key", true)
                                .build());
                    }
                    targetFragment = mSettingFragment;
                    break;
                case 13://AQI空气质量页面
                    if (mAqiFragment == null) {
                        mAqiFragment = AQIFragment.newInstance(4);
                    }
                    targetFragment = mAqiFragment;
                    break;
                case 19:// 生活指数
                    DBMenuArea area = AreaModel.getInstance().getCurrentArea();
                    // With no current area, the previous life-index fragment, possibly null, is
                    // reused.
                    if (area != null) {
                        mLiveWeatherFragment = LiveWeatherFragment.newInstance(BundleBuilder.create()
                                .putString("area_id", area.getAreaId())
                                .putBoolean("show_back_arrow", false)
                                .build());
                    }
                    targetFragment = mLiveWeatherFragment;
                    break;
                case 12: // H5页面
                    if (tabEntity != null && !TextUtils.isEmpty(tabEntity.getName()) && !TextUtils.isEmpty(tabEntity.getJumpH5Url())) {
                        String webUrl = tabEntity.getJumpH5Url();
                        // A map-scene URL opens outside this page and the tab selection goes back
                        // to the current tab; the target stays null, so the method returns false.
                        // Other URLs get one WebViewFragment per tab name, reused on later visits.
                        if (UrlConfig.isSceneUrl(webUrl, 1)) {// 地图h5，外部打开
                            WeatherEventTracker.trackClickToWeatherMapNormal();
                            PageRouter.openWebLink(this, UrlConfig.getSceneUrl1() + "&cityid=TQW_CITYID&citytype=TQW_CITYTYPE");
                            mTabManager.selectTabByTag(mTabManager.getCurrentTabTag());
                        } else {// 其它H5页面直接使用WebView展示
                            String tabName = tabEntity.getName();
                            if (mWebviewFragmentMaps == null) {
                                mWebviewFragmentMaps = new HashMap<>();
                            }
                            if (mWebviewFragmentMaps.containsKey(tabName)) {
                                targetFragment = mWebviewFragmentMaps.get(tabName);
                            } else {
                                WebViewFragment homePageWebviewFragment = WebViewFragment.newInstance(webUrl);
                                if (homePageWebviewFragment != null) {
                                    mWebviewFragmentMaps.put(tabName, homePageWebviewFragment);
                                    targetFragment = homePageWebviewFragment;
                                }
                            }
                        }
                    }
                    break;
                case 17://播报
                    //先移除
                    if (mWeatherVoicePlayFragment != null) {
                        removeFragment(mWeatherVoicePlayFragment);
                        mWeatherVoicePlayFragment = null;
                    }
                    mWeatherVoicePlayFragment = SmartVoicePlayFragment.newInstance(BundleBuilder.create()
                            .putString("smart_voice_play_type", "smart_voice_play")
                            .build());
                    targetFragment = mWeatherVoicePlayFragment;
                    break;
                case 18://周边天气播报
                    //先移除
                    if (mAroundWeatherVoicePlayFragment != null) {
                        removeFragment(mAroundWeatherVoicePlayFragment);
                        mAroundWeatherVoicePlayFragment = null;
                    }
                    mAroundWeatherVoicePlayFragment = SmartVoicePlayFragment.newInstance(BundleBuilder.create()
                            .putString("smart_voice_play_type", "around_smart_voice_play")
                            .build());
                    targetFragment = mAroundWeatherVoicePlayFragment;
                    break;
            }
            if (targetFragment == null) {
                return false;
            }
            try {
                // Page extras go only to BaseHomeFragment pages; tab taps pass null and
                // ChangeFragEvent passes the event itself.
                if (targetFragment instanceof BaseHomeFragment) {
                    ((BaseHomeFragment) targetFragment).applyPageExtra(pageExtra);
                }
                if (!mHomeFragmentList.contains(targetFragment)) {
                    mHomeFragmentList.add(targetFragment);
                }
                // The tab bar is updated before the content switch; any exception in these steps
                // makes the method return false.
                mTabManager.selectTab(fragmentType, tabEntity);
                switchContent(targetFragment);
                TabManager.reportTabClick(tabEntity);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }
    }

    public void changeFragment(int fragmentType) {
        // Switches by type alone, with no tab name and no page extra.
        changeFragment(fragmentType, null, null);
    }

    private void observerRefreshMainUi() {
        RxBus.getInstance()
                .register(this, EventHub.RefreshMainUiEvent.class,
                        refreshMainUiEvent -> refreshMainFrag());
    }

    /*
    移除并重建首页Fragment
     */
    private void refreshMainFrag() {
        // Whether home was on screen is recorded before removal. If it was, changeFragment(0)
        // creates and shows a new instance; if not, the new one is only created and gets added on
        // its next switch.
        boolean isShow = mCurrentFragment == mMainFrag;
        if (mMainFrag != null) {
            try {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(mMainFrag);
                transaction.commitNowAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mMainFrag = null;
        }
        if (isShow) {
            changeFragment(0);
        } else {
            createNewMainFrag();
        }
    }

    private void registerEvent() {
        // 页面切换
        RxBus.getInstance().register(this, EventHub.ChangeFragEvent.class, changeFragEvent -> {
            if (changeFragEvent == null) {
                return;
            }
            final int targetFragment = changeFragEvent.getTargetFragment();
            long delayTime = changeFragEvent.getDelayTime();
            // Each page change waits for the event's own delay and then passes the event through
            // as the page extra.
            handlerPostDelayed(() -> changeFragment(targetFragment, null, changeFragEvent), delayTime);
        });

        // Runs the short 1-second voice guide and the cold-start dialog chain, 2 seconds after the
        // event.
        RxBus.getInstance().register(this, EventHub.ShowHomeGuideDialogEvent.class, change ->
                handlerPostDelayed(() -> {
                    executeIpGuideAfterScreenAd(1);
                    showNextDialogOfColdStart();
                }, 2 * 1000));

        RxBus.getInstance().register(this, EventHub.ShowInterstitialEvent.class, change ->
                InterstitialAdHelper.tryShowAd(this, true));
    }

    /**
     * 监听首页弹窗信息
     */
    private void registerHomePopInfo() {
        Trace.info(TAG, "registerHomePopInfo");
        if (popGuideViewModel == null) {
            popGuideViewModel = PopGuideViewModel.getInstance(this);
        }
        if (popGuideViewModel == null) {
            return;
        }
        // The observer is tied to this activity's lifecycle and ignores results not tagged
        // "homePage".
        popGuideViewModel.getPopGuideLiveData().observe(this, popGuideInfoPair -> {
            if (popGuideInfoPair == null || !TextUtils.equals("homePage", (CharSequence) popGuideInfoPair.first)) {
                return;
            }

            // When the result or its pop info is invalid, the pop is marked dismissed and the
            // chain moves to the next step; when it is valid, the dialog's dismiss callback
            // continues the chain.
            if (!DTOBaseModel.isValidate((DTOBaseModel) popGuideInfoPair.second) ||
                    !DTOBaseModel.isValidate(((DTOHomePopInfo) popGuideInfoPair.second).getPopInfo())) {
                Trace.error(PopGuideHelper.TAG, "homePage，showDialog suspend，pop guide info is invalid");
                PopGuideHelper.isPopDismissed = true;
                showNextDialogOfColdStart();
                return;
            }
            PopGuideHelper.showPopGuide(this, "homePage", ((DTOHomePopInfo) popGuideInfoPair.second).getPopInfo(), dialog -> showNextDialogOfColdStart());
        });
    }

    /**
     * Nulls every per-type fragment field so the next selection builds new instances;
     * mCurrentFragment and mWebviewFragmentMaps are not touched.
     */
    private void setAllFragmentObjectNull() {
        if (mMainFrag != null) {
            // 主页天气Fragment
            mMainFrag = null;
        }
        if (mNewsFragment != null) {
            // 新闻Fragment
            mNewsFragment = null;
        }
        if (mFortyDaysFragment != null) {
            // 四十天预报
            mFortyDaysFragment = null;
        }
        if (mFiftyDaysFragment != null) {
            // 十五天预报
            mFiftyDaysFragment = null;
        }
        if (mToolsFragment != null) {
            // 工具Fragment
            mToolsFragment = null;
        }
        if (mAqiFragment != null) {
            //AQI空气质量
            mAqiFragment = null;
        }
        if (mSettingFragment != null) {
            // 设置Fragment
            mSettingFragment = null;
        }
        if (mLiveWeatherFragment != null) {
            // 生活指数Fragment
            mLiveWeatherFragment = null;
        }
        if (mWeatherVoicePlayFragment != null) {
            // 天气语音播报Fragment
            mWeatherVoicePlayFragment = null;
        }
        if (mAroundWeatherVoicePlayFragment != null) {
            // 周边天气语音播报Fragment
            mAroundWeatherVoicePlayFragment = null;
        }
    }

    /*
    添加Tab
     */
    private void setTabLayout() {
        if (mInnerTabContainerFl == null) {
            return;
        }
        // Any old tab bar is removed before the new one is added, so repeated calls never stack
        // two bars.
        mInnerTabContainerFl.removeAllViews();
        mMainTabLayout = new HomeTabLayout(this);
        mInnerTabContainerFl.addView(mMainTabLayout);
        if (mMainContainer.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) mMainContainer.getLayoutParams());
            layoutParams.bottomMargin = 0;
            mMainContainer.setLayoutParams(layoutParams);
        }
    }

    /**
     * 设置地图引导
     */
    private void setTabMapGuide() {
        // Any existing map guide is hidden before a new view is created, so guides don't pile up;
        // a click records the event, hides the guide and switches to the default H5 tab. With the
        // platform flag or config off, only the hide runs.
        if (TabManager.isPlatformFlagTwo()) {
            if (TabGuideConfig.shouldShowMapGuide()) {
                hideTabMapGuide(false);
                mTabMapGuideView = TabMapGuideHelper.createGuideView(mTabGuideFl);
                mTabMapGuideView.setOnTabMapGuideClickListener(() -> {
                    // 埋点
                    WeatherEventTracker.trackClickToWeatherMap();
                    // 查找h5类的tab
                    TabEntity mapTabEntity = DTOTab.SupportType.h5.getDefaultTabEntity();
                    // 隐藏指定tab的地图引导
                    TabMapGuideHelper.hideGuideForTab(mTabMapGuideView, mapTabEntity);
                    changeFragment(mapTabEntity.getTabType(), mapTabEntity.getName(), null);

                });
            } else {
                hideTabMapGuide(false);
            }
        } else {
            hideTabMapGuide(false);
        }
    }

    /**
     * 设置播报引导
     */
    private void setTabTrumpetGuide() {
        // Same pattern as the map guide: hide any old guide, add a new one, and on a click switch
        // to the default voice-broadcast tab.
        if (TabManager.isSpecialPlatform() && TabGuideConfig.shouldShowTrumpetGuide()) {
            hideTabTrumpetGuide(false);
            mTabTrumpetGuideView = TabTrumpetGuide.addTrumpetGuide(mTabGuideFl);
            mTabTrumpetGuideView.setOnTrumpetGuideClickListener(() -> {
                // 埋点
                WeatherEventTracker.trackClickSmartVideo();
                // 查找播报类的tab
                TabEntity weatherVoicePlayEntity = DTOTab.SupportType.weatherVoicePlay.getDefaultTabEntity();
                // 隐藏指定tab的播报引导
                TabTrumpetGuide.hideTrumpetGuideForTab(mTabTrumpetGuideView, weatherVoicePlayEntity);
                changeFragment(weatherVoicePlayEntity.getTabType(), weatherVoicePlayEntity.getName(), null);

            });
        } else {
            hideTabTrumpetGuide(false);
        }
    }

    private void showLocateGuide() {
        // Shown only when the manager reports the guide should be consumed now; the frame is first
        // adjusted for the status bar height.
        if (OppoNewUserLocateManager.consumeLocatePermissionGuide()) {
            StatusBarUtil.adjustViewForStatusBar(mLocateGuideFl);
            mLocateGuideFl.setVisibility(View.VISIBLE);
        }
    }

    private void showVideoGuide() {
        // The translucent navigation flag is added on every API level; the video and logo run only
        // on API 28 and above. The raw video plays once without looping, and a playback failure is
        // logged while the logo still shows.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mSplashCoverBgCv.setVisibility(View.VISIBLE);
            mSplashBgVideoCv.setVisibility(View.VISIBLE);
            Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.tianqi_start);
            try {
                mSplashBgVideoCv.setDataSource(this, uri);
                mSplashBgVideoCv.setLooping(false);
                mSplashBgVideoCv.play();

            } catch (Exception e) {
                e.printStackTrace();
            }
            mSplashLogoIv.setVisibility(View.VISIBLE);
            mSplashLogoIv.setImageResource(R.drawable.splash_logo_anim);
            LogoAnimator.startAnimation(mSplashLogoIv);
        }
    }

    public void showZdbGuideView(boolean isVideoGuidePlay) {
        // Shown only when the home page is on screen, the drawer is not even partly visible, the
        // activity is visible and the page is scrolled to the top.
        if (mCurrentFragment != null && mCurrentFragment instanceof MainFrag &&
                !isDrawerVisible()
                && sIsVisible && ((MainFrag) mCurrentFragment).getCurrentScrollY() == 0) {
            View view = ((MainFrag) mCurrentFragment).getCurrentFragmentView();
            if (view != null) {
                SmartVoiceGuideManager.showGuide(this, view, isVideoGuidePlay);
            }
        }
    }

    /**
     * 更新开屏页广告展示状态
     */
    private void updateSplashAdShowState(boolean showing) {
        if (mSplashAdViewModel == null) {
            mSplashAdViewModel = SplashAdViewModel.getInstance(this);
        }
        if (mSplashAdViewModel == null) {
            return;
        }
        // postValue lets this run from any thread; observers receive the latest value on the main
        // thread.
        mSplashAdViewModel.getShowStateLiveData().postValue(showing);
    }

    /**
     * 冷启动后按顺序展示弹窗：通知权限、首页弹窗、播报引导
     */
    public void showNextDialogOfColdStart() {
        // The steps run in order: notification permission, then the home pop, then the voice
        // guide. Each later step re-enters this method, so the chain moves on only once
        // shouldShowPermissionDialog or shouldShowPopGuide turns false for the step that ran.
        if (NotificationPermissionHelper.shouldShowPermissionDialog()) {
            NotificationPermissionHelper.showPermissionDialog(this, new NotificationPermissionDialog.Listener() {
                @Override
                public void onConfirmClick() {
                }

                @Override
                public void onDismiss() {
                    // 弹窗关闭后继续展示下一个
                    showNextDialogOfColdStart();
                }
            }, true);
            return;
        }

        if (PopGuideHelper.shouldShowPopGuide("homePage")) {
            // The pop result comes back through registerHomePopInfo, which calls this method again
            // after the dialog is dismissed or when the info is invalid.
            fetchHomePopInfo();
        } else {
            showZdbGuideView(true);
        }
    }

    public void unlockDrawerDragEvent() {
        if (mDrawerLayout != null) {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    /**
     * IntentDispatcher's callbacks all lead to changeFragment or to the one-time UI setup, so
     * intent navigation follows the same tourist-mode and tab-presence rules as tab taps.
     */
    private IntentDispatcher.IntentListener mIntentListener = new IntentDispatcher.IntentListener() {
        @Override
        public void jumpToHomePageTab(final int aimFrongmentType) {
            changeFragment(aimFrongmentType);
        }

        @Override
        public void jumpToHomePageTab(int fragmentType, String linkName, EventHub.ChangeFragEvent pageExtra) {
            changeFragment(fragmentType, linkName, pageExtra);
        }

        @Override
        public void notifyAfterChooseCity() { // 选择城市后关闭侧边栏
            // The drawer closes 800 ms after a city is chosen; updateUiSegments is guarded, so
            // only the first call does its work.
            handlerPostDelayed(() -> closeDrawer(true), 800L);
            updateUiSegments();
        }

        @Override
        public void handleAutoLocationFromSideMenu(final boolean ifAutoLocated) {
            // Auto-location is forwarded only while the home page is on screen.
            if (ifAutoLocated && mMainFrag != null && (mCurrentFragment == mMainFrag)) {
                mMainFrag.handleAutoLocation();
            }
        }
    };


    /**
     * 开屏结束后执行的初始化，只执行一次
     */
    private void updateUiSegments() {
        // Fullscreen is cleared on every call, and the locate-guide redirect is checked before the
        // one-time guard, so it can redirect on each call.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (CityPresenter.shouldShowLocateGuide(this)) {
            CityPresenter.launchCitySelectionDefault(this);
            return;
        }

        if (isExecuteUpdateUiSegments) {
            Trace.error(TAG, "updateUiSegments has execute");
            return;
        }
        Trace.info(TAG, "updateUiSegments execute");
        isExecuteUpdateUiSegments = true;
        // 兜底：5秒后确保init被执行
        mInitProtectDisposable = Observable.timer(5L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(timer -> init("protect"));

        getWindow().getDecorView().post(() -> init("normal"));

        // After init is scheduled, the policy startup chain runs, the after-page tasks are queued
        // for 3,000 ms later, and the area list is reported.
        new PolicyStartupChain(this).proceed();
        AfterPageTasks.postWithDelay(TimeUnit.SECONDS.toMillis(3L));
        AreaReporter.reportAreaList();

    }

}
