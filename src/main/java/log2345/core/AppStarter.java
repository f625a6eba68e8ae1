/*
 * Starts the logging SDK and sets up its process-wide state. setup is the entry point and runs
 * once per process. It registers an ActivityTracker for activity lifecycle callbacks. When crash
 * reporting is enabled, it also installs the crash handler and starts a daemon ANR watchdog. It
 * then creates the main client and, in the main process only, runs runInit. runInit goes through
 * several steps: an upgrade check, a channel lookup, waiting for OAID on Android Q and later, and
 * creating device identifiers, which can be put off. It finishes in markInitialized, which sets
 * the started flag and starts all clients. The later steps re-enter through init or initDelayed
 * from callbacks and delayed tasks, so appContext must be set by setup first.
 */
package log2345.core;

import androidx.annotation.Nullable;
import app.common.info.AppChannelStore;
import app.common.info.OaidHelper;
import app.common.info.PermissionUtils;
import app.common.info.SystemUtils;
import app.common.info.TagLogger;
import app.client.dispatch.ClientManager;
import app.identity.DeviceIdentity;
import analytics.tracking.ActivityVisibility;
import sdk.migrate.UpgradeManager2;
import app.ads.bigdatalog.BigDataConfig;
import app.crash.CrashHandler;
import log2345.startup.anr.AnrTraceCollector;
import log2345.startup.anr.AnrWatchdog;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.galdetix.bigdatalog.log2345.internal.AppArriveReceiver;
import com.galdetix.bigdatalog.log2345.internal.higuard.OrientationUtils;

import java.util.concurrent.TimeUnit;

/**
 * 日志上报SDK 初始化入口
 *
 */
public class AppStarter {

    private static final String TAG = AppStarter.class.getSimpleName();

    /**
     * Taken from the clock when the class is initialized, so it holds one millisecond timestamp
     * for the whole life of the process.
     */
    public static final String sessionId = String.valueOf(System.currentTimeMillis());

    /**
     * Written only by markInitialized, which can run from a delayed task; volatile so that callers
     * of isStarted on other threads see the write.
     */
    private static volatile boolean started;


    /**
     * Set once by setup; a non-null value both blocks a second setup and lets runInit go on, since
     * runInit returns at once while it is null.
     */
    @Nullable
    private static Context appContext;
    @Nullable
    private static ActivityTracker config;

    /**
     * Counts how many times identifier creation was put off; it is only ever incremented, so the
     * limit of three applies once per process, not once per init call.
     */
    private static int retryCount = 0;
    private static final int RETRY_DELAY_SECONDS = 5;
    private static final String[] REQUIRED_PERMISSIONS =
            new String[]{Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION};

    public static void setup(Application application) {
        // Returns on a null application or on any later call, so callbacks, handlers and the
        // watchdog are registered only once.
        if (application == null || appContext != null) return;
        appContext = application;
        // 页面生命周期跟踪（前台时长、页面栈），以及闪退与 ANR 的捕获
        config = new ActivityTracker(application);
        application.registerActivityLifecycleCallbacks(config);
        if (BigDataConfig.isCrashReportEnabled()) {
            // Replaces the process-wide default uncaught-exception handler, so crashes on any
            // thread reach CrashHandler.
            Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance(application));
            AnrWatchdog watchdog = AnrWatchdog.getInstance().setTrace(AnrTraceCollector.getInstance(application));
            // 看门狗不应阻止进程退出
            watchdog.setDaemon(true);
            watchdog.start();
        }
        // Runs in every process; only the main process goes on to identity creation and client
        // start.
        ClientManager.initMainClient(application);
        if (SystemUtils.isMainProcess(application)) {
            startAsync(application);
        }
    }
    private static void startAsync(Application application) {
        // Runs the whole init sequence right away on the calling thread.
        runInit();
    }

    public static void init() {
        // Re-entry point for the OAID callback and the permission retry task; it repeats runInit
        // from the top, including the upgrade and channel steps.
        runInit();
    }

    public static void initDelayed() {
        // Used by the one-second delayed task; it finishes the start without checking
        // OrientationUtils again.
        markInitialized();
    }

    private static void markInitialized() {
        // The flag is set before the clients start, so isStarted already returns true while
        // startAllClients runs.
        started = true;
        ClientManager.startAllClients();
        AppArriveReceiver.reportArrive(ClientManager.getMainClient(appContext));
    }

    @Nullable
    public static ActivityTracker getConfig() {
        return config;
    }

    public static boolean isStarted() {
        return started;
    }

    public static void requestPermissions(Activity activity) {
        if (activity == null) return;
        // Asks for all five permissions at once with request code 1, unless PermissionUtils
        // reports that they are already held; a null activity does nothing.
        if (!PermissionUtils.hasPermissions(activity, REQUIRED_PERMISSIONS)) {
            activity.requestPermissions(REQUIRED_PERMISSIONS, 1);
        }
    }

    private static void runInit() {
        if (appContext == null) return;
        UpgradeManager2.upgradeIfNeeded(appContext);
        // The result is discarded; the call is made only for what it does.
        AppChannelStore.getFirstInstallChannel(appContext, "");
        boolean grantedPhoneStateRead = true;
        if (SystemUtils.isAtLeastQ) {
            // On Q and later, if OAID is not ready, this pass stops. The callback calls init
            // whether or not OAID succeeded, so the whole sequence runs again.
            if (!OaidHelper.isReady()) {
                OaidHelper.initOaid(appContext, new OaidHelper.OaidCallback() {
                    @Override
                    public void onResult(boolean success, String error) {
                        init();
                    }
                }, 5);
                return;
            }
        }
        // Identifiers are created only when isIdentityChanged returns false; otherwise the code
        // goes straight to the final step.
        if (!DeviceIdentity.isIdentityChanged(appContext)) {
            TagLogger.getLogger(TAG).debug("uid不存在");
            if (SystemUtils.isAtLeastQ) {
                TagLogger.getLogger(TAG).debug("Android Q uid新建");
                DeviceIdentity.initIdentifiers(appContext);
            } else {
                grantedPhoneStateRead = PermissionUtils.hasPermissions(
                        appContext,
                        Manifest.permission.READ_PHONE_STATE
                );
                long permissionForecourtTimeLimit = TimeUnit.SECONDS.toMillis(15);
                // 无权限且前台时间不足时，最多延迟重试 3 次再创建 uid
                if (!grantedPhoneStateRead && ActivityVisibility.getForegroundMillis(appContext) < permissionForecourtTimeLimit && retryCount < 3) {
                    retryCount++;
                    TagLogger.getLogger(TAG).warn(
                            "无权限，前台使用时间不足%ds,延迟用户识别码创建，" +
                                    " 重试：%d",
                            15,
                            retryCount
                    );
                    long delayMillis = TimeUnit.SECONDS.toMillis(RETRY_DELAY_SECONDS);

                    LogWorker.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            init();
                        }
                    }, delayMillis);
                    return;
                } else {
                    TagLogger.getLogger(TAG).debug("uid新建");
                    DeviceIdentity.initIdentifiers(appContext);
                }
            }
        }
        // If OrientationUtils is not ready, start finishes after one second through initDelayed;
        // otherwise it finishes here at once.
        if (!OrientationUtils.isReady()) {
            LogWorker.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initDelayed();
                }
            }, 1 * 1000);

        } else {
            markInitialized();
        }
    }
}
