/*
 * Runs application startup. On the main process it does synchronous setup, then queues launch
 * tasks in AppStartManager and starts them, taking a full path or a deferred one depending on the
 * privacy state. The SdkInitInterceptor flag is shared between launch and startAppFlow: launch
 * sets it when init is not deferred, and startAppFlow checks it so it does not repeat work already
 * started. onPrivacyAgreed finishes the deferred work after consent. Secondary processes only
 * clear the WebView data lock.
 */
package app.startup;

import app.analytics.core.init.AnalyticsInit;
import app.host.HostConfig;
import app.base.BaseApplication;
import analytics.UmengAnalytics;
import app.prefs.SharedPrefsAccessor;
import app.util.AppContext;
import app.util.AppPackageUtils;
import app.permission.request.PermissionConfig;
import app.config.AppKeys;
import app.launch.workflow.SdkInitInterceptor;
import app.util.AppModuleBridge;
import app.util.DeviceIdHelper;
import app.util.RxErrorReporter;
import app.util.WebViewUtil;
import hook.ExceptionHook;
import app.request.DeviceInfoReporter;
import app.bootstrap.ImageCacheInitializer;
import app.bootstrap.SdkBootstrap;
import app.launch.task.AfterPageTasks;
import app.launch.task.IoTask;
import app.launch.task.IoWaitTask;
import app.launch.task.NoopTask;
import app.launch.task.NonUiTask;
import app.launch.task.UiTask;
import app.startup.appstart.manager.AppStartManager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.melvinex.core.ModuleBridge;
import com.melvinex.core.framework.AppStateMonitor;
import com.melvinex.core.http.dns.OkHttpDns;
import com.melvinex.core.utils.Trace;
import com.galdetix.epermission.EPermission;
import com.zalrevio.appstart.LaunchSpeedHelper;
import com.zalrevio.privacy.PrivacyStateManager;

import java.util.concurrent.TimeUnit;

public class MainAppDelegate extends BaseApplication {
    /**
     * Created at class load and bound to the main looper, so anything posted to it runs on the UI
     * thread whatever thread posts it.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public MainAppDelegate(Application application) {
        super(application);
    }

    public static MainAppDelegate getInstance2() {
        // Casts the shared base instance, so it throws ClassCastException if the registered
        // application object is another BaseApplication subclass.
        return (MainAppDelegate) BaseApplication.getInstance();
    }

    @Override
    public ModuleBridge getModuleBridge() {
        return AppModuleBridge.getInstance();
    }

    @Override
    public boolean isDebugMode() {
        return false;
    }

    @Override
    public boolean isMultiProcessEnabled() {
        String versionName = AppPackageUtils.getVersionName();
        // True only for version names ending in ".2345". With a name of "1.1.3" endsWith fails, so
        // multi-process mode stays off, and a null name also gives false.
        return versionName != null && versionName.endsWith(".2345");
    }

    @Override
    public String getProcessName() {
        return "";
    }

    @Override
    public void onCreateOnMainProcess() {
        // Must run first: it begins the TQ1 stage that endStage closes below, and it installs the
        // exception hook and error handlers before any launch task runs.
        initAppTasks();
        AppStartManager builder = AppStartManager.getInstance();
        Application application = BaseApplication.getApplication();
        builder.setContext(application).setLogEnabled(true)
                .addTask(new IoWaitTask())
                .addTask(new IoTask())
                .addTask(new NonUiTask());
        // When init is not deferred, SDK bootstrap and UiTask run now and the flag is set, so a
        // later startAppFlow call returns at once. Otherwise a NoopTask takes UiTask's place and
        // that work waits for startAppFlow or onPrivacyAgreed.
        if (!PrivacyStateManager.shouldDeferInit()) {
            initWulinBoard();
            builder.addTask(new UiTask());
            SdkInitInterceptor.setSdkInitialized(true);
            // Post-page tasks run 20000 ms after launch, while onPrivacyAgreed posts them with a
            // 5000 ms delay.
            AfterPageTasks.postWithDelay(TimeUnit.SECONDS.toMillis(20));
        } else {
            builder.addTask(new NoopTask());
        }
        // Any exception from starting the task graph is printed and swallowed, so application
        // creation still completes and the timing stages below still run.
        try {
            builder.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LaunchSpeedHelper.onAppCreate(BaseApplication.getApplication());
        LaunchSpeedHelper.endStage("TQ1-App初始化", true, null);
        LaunchSpeedHelper.beginStage("TQ2-发起请求", true);
    }

    @Override
    public void onCreateOnMultiProcess() {
        // Secondary processes do only this cleanup and skip all main-process initialisation.
        WebViewUtil.cleanWebViewDataLock(BaseApplication.getApplication());
    }

    private static void initWulinBoard() {
        // Runs SDK bootstrap and then reports device info tagged "init", timed together as one
        // named stage.
        LaunchSpeedHelper.runTimedTask("移动武林榜初始化", () -> {
            SdkBootstrap.init(BaseApplication.getApplication());
            DeviceInfoReporter.reportDeviceInfo2("init");
        });
    }

    private static void initAppTasks() {
        String umengAppKey = AppKeys.getUmengAppKey();
        // Pre-initialisation with the app key happens before the TQ1 stage begins, so its time is
        // not counted in that stage.
        UmengAnalytics.preInit(BaseApplication.getApplication(), umengAppKey);

        LaunchSpeedHelper.beginStage("TQ1-App初始化", true);
        LaunchSpeedHelper.runTimedTask("RemoteServiceException问题修复", () -> {
            ExceptionHook.install(BaseApplication.getApplication());
        });
        LaunchSpeedHelper.runTimedTask("RxJava线程池修改", () -> {
            RxErrorReporter.installErrorHandlers();
        });
        LaunchSpeedHelper.runTimedTask("环境切换初始化", () -> {
            HostConfig.initEnvSwitcher(BaseApplication.getApplication());
        });
        LaunchSpeedHelper.runTimedTask("权限库初始化", () -> {
            PermissionConfig.setDebug(false);
            EPermission.init(BaseApplication.getApplication());
        });
        AnalyticsInit.init(AppContext.getContext());
        AppStateMonitor.init();
        LaunchSpeedHelper.runTimedTask("缓存初始化", () -> {
            SharedPrefsAccessor.getInstance();
            Trace.reloadLogSettings();
        });
        // onCreateOnMultiProcess makes the same call, so both the main and secondary processes
        // clear the WebView data lock.
        WebViewUtil.cleanWebViewDataLock(BaseApplication.getApplication());
    }

    public static void onPrivacyAgreed() {
        LaunchSpeedHelper.logTask("游客模式转正式用户");
        // Resets the wlb uid and marks consent in SdkBootstrap before the UI task and network
        // setup below run.
        DeviceIdHelper.resetWlbUid();
        SdkBootstrap.setPrivacyAgreed(true);

        // Executes UiTask directly rather than adding it to AppStartManager. Unlike startAppFlow,
        // this method neither checks nor sets the SdkInitInterceptor flag.
        LaunchSpeedHelper.runTimedTask("游客转正-UITask", () -> {
            UiTask uiTask = new UiTask();
            uiTask.execute();
        });

        LaunchSpeedHelper.runTimedTask("游客转正-AfterPageTask", () -> {
            AfterPageTasks.postWithDelay(TimeUnit.SECONDS.toMillis(5));
        });

        LaunchSpeedHelper.runTimedTask("游客转正-阿里HttpDns初始化", () -> {
            OkHttpDns.getInstance().init();
        });

        LaunchSpeedHelper.runTimedTask("游客转正-fastH5配置", () -> {
            ImageCacheInitializer.initImageCache(BaseApplication.getApplication());
        });
    }

    public static void startAppFlow() {
        // Returns early if launch or an earlier call already set the flag, so this path does not
        // repeat bootstrap or UiTask.
        if (SdkInitInterceptor.isSdkInitialized()) {
            return;
        }
        SdkInitInterceptor.setSdkInitialized(true);
        // The privacy check only chooses which message is logged, and both branches go on to the
        // same initialisation.
        if (PrivacyStateManager.isPrivacyNotAgreed()) {
            LaunchSpeedHelper.logTask("用户未同意隐私协议，游客模式进入");
        } else {
            LaunchSpeedHelper.logTask("用户同意隐私协议，正式用户进入");
        }
        initWulinBoard();
        LaunchSpeedHelper.runTimedTask("UITask", () -> {
            UiTask uiTask = new UiTask();
            uiTask.execute();
        });
    }
}
