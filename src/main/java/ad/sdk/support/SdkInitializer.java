/*
 * Performs one-time SDK start-up per process. init skips processes whose name ends with a fixed
 * suffix. On the first call it sets a WebView data directory suffix for non-main processes,
 * schedules two delayed start-up jobs on the handler's looper and may register a simulator
 * detector for activity lifecycle callbacks. Later calls do nothing because the initialized flag
 * is claimed with compareAndSet.
 */
package ad.sdk.support;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.install.InstallManager;
import com.norvabex.sspsdk.overlay.WeakHandler;
import com.norvabex.sspsdk.report.type.ReportEvent;

import ad.event.tracking.PingbackManager;
import app.device.info.AppScanner;
import app.device.info.DeviceInfo;
import app.device.info.SimulatorDetector;
import executor.scheduler.Schedulers2;
import ssp.storage.SpStore;
import sdk.support.util.AppLifecycle;
import sdk.support.util.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class SdkInitializer {
    private static final AtomicBoolean initialized = new AtomicBoolean(false);
    // 30天
    private final static long EXPIRE_TIME_DEF = 2592000000L;

    private static final Handler initHandler = new WeakHandler(
            Schedulers2.getEmptyViewLooper(),
            new WeakHandler.MessageCallback() {
                @Override
                public void onMessage(Message msg) {
                    // Message 1 runs device and install set-up 500 ms after init; message 2 sends
                    // a device report 8179 ms after init.
                    switch (msg.what) {
                        case 1:
                            DeviceInfo.getInstance().detectHarmonyOs();
                            InstallManager.getInstance();
                            AppScanner.getInstance().sendScanRequest();  // app scan request
                            DeviceInfo.getInstance().updateUserAgentAsync();
                            break;
                        case 2:
                            PingbackManager.getInstance().reportDeviceInfo(ReportEvent.ST_SSP_DAU_INFO);
                            break;
                    }
                }
            }
    );

    public static void init(@NonNull Context context) {
        String processName = AppLifecycle.getCurrentProcessName();
        // Such a process returns before the flag is claimed, so it never runs any start-up work.
        if (processName.endsWith("qysdk_simd")) {
            String message = "init server: " + processName;
            return;
        }
        if (initialized.compareAndSet(false, true)) {
            // On API 28 and later each process using WebView needs its own data directory, and the
            // suffix must be set before any WebView is created there; the process name is used, or
            // the package name when it is empty.
            if (Build.VERSION.SDK_INT >= 28) {
                if (!AppLifecycle.isMainProcess()) {
                    try {
                        String name = AppLifecycle.getCurrentProcessName();
                        WebView.setDataDirectorySuffix(TextUtils.isEmpty(name) ? AppLifecycle.getContext().getPackageName() : name);
                    } catch (Exception e) {
                        Logger.logError("ssp_sdk", "WebKit init occured exception, WebKit has initlized", e);
                    }
                }
            }
            initHandler.sendEmptyMessageDelayed(1, 500);
            initHandler.sendEmptyMessageDelayed(2, 8179L);
            //检测模拟器
            SimulatorDetector simulatorDetector = SimulatorDetector.ensureInstance();

            // The detector is considered only when the "simdw" dev flag reads "1".
            if (AppLifecycle.getContext() != null
                    && "1".equals(SpStore.getInstance(AppLifecycle.getContext()).getDevString("simdw"))) {
                long lastCheckTime = 0L;
                long expireTime = EXPIRE_TIME_DEF;
                try {
                    // A parse failure keeps the defaults already assigned; a last check of 0 lies
                    // far in the past, so registration follows.
                    lastCheckTime = Long.parseLong(SpStore.getInstance(AppLifecycle.getContext())
                            .getDevString("simlt", "0"));
                    expireTime = Long.parseLong(SpStore.getInstance(AppLifecycle.getContext())
                            .getDevString("simet", "2592000000"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // With a 30-day window, a check 10 days ago skips registration while one 31 days
                // ago registers the detector; the cast requires the app context to be the
                // Application.
                if (System.currentTimeMillis() - lastCheckTime < expireTime) {
                    String message = "simd with in expire time: " + lastCheckTime;
                } else {
                    ((Application) AppLifecycle.getContext()).registerActivityLifecycleCallbacks(simulatorDetector);
                }
            }
        }
    }
}
