/*
 * Counts started activities through lifecycle callbacks that init registers on the Application,
 * and tells listeners whether the app is in the background each time that count reaches 1 or 0.
 * init must run first, since it sets the shared context that getContext, isMainProcess and other
 * utilities read. The class also works out the current and main process names, caching the current
 * one once found, so callers can check whether they run in the main process.
 */
package sdk.support.util;

import ad.sdk.support.LifecycleObserver2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.core.callback.ResultCallback;

import java.lang.reflect.Method;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 监听app前后台切换。
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AppLifecycle {

    /**
     * Listeners get true for background and false for foreground; the set drops duplicate
     * registrations and iterates over a snapshot, so a listener added during a notification is not
     * called in that pass.
     */
    private static final CopyOnWriteArraySet<ResultCallback<Boolean>> foregroundListeners = new CopyOnWriteArraySet<>();

    @SuppressLint("StaticFieldLeak")
    private static Context appContext;
    private static int startedActivityCount = 0;

    private static String currentProcessName;
    private static String appProcessName;

    /**
     * Returns the count before the increment, e.g. 0 when the first activity starts.
     */
    public static int incrementActivityCount() {
        return startedActivityCount++;
    }

    /**
     * 初始化
     */
    public static void init(Context context, @Nullable String processName) {
        if (context instanceof Application) {
            appContext = context;
        } else {
            // getApplicationContext is expected to give the Application, because the cast below
            // requires it.
            appContext = context.getApplicationContext();
        }
        appProcessName = processName;

        ((Application) appContext).registerActivityLifecycleCallbacks(new LifecycleObserver2() {
            @Override
            public void onActivityStarted(Activity activity) {
                incrementActivityCount();
                notifyForegroundChanged();
            }

            @Override
            public void onActivityStopped(Activity activity) {
                decrementActivityCount();
                notifyForegroundChanged();
            }
        });
    }

    public static void addForegroundListener(ResultCallback<Boolean> listener) {
        foregroundListeners.add(listener);
        // A new listener is told the current state at once: with no started activity it receives
        // true.
        listener.onResult(startedActivityCount <= 0);
    }

    public static int decrementActivityCount() {
        return startedActivityCount--;
    }

    public static Context getContext() {
        return appContext;
    }

    public static void notifyForegroundChanged() {
        boolean background;
        // Only the edges count: reaching 1 means foreground and reaching 0 means background, while
        // a second activity starting (count 2) sends nothing.
        if (startedActivityCount == 1) {
            background = false;
        } else if (startedActivityCount == 0) {
            background = true;
        } else {
            return;
        }

        String logMsg = "app background:" + background;

        for (ResultCallback<Boolean> listener : foregroundListeners) {
            listener.onResult(background);
        }
    }

    public static String getCurrentProcessName() {
        // A found name is cached; an empty result is not, so a failed lookup is retried on the
        // next call.
        if (!TextUtils.isEmpty(currentProcessName)) {
            return currentProcessName;
        }

        String processName = "";
        try {
            if (Build.VERSION.SDK_INT >= 28) {
                processName = Application.getProcessName();
            } else {
                Class<?> clazz = Class.forName("android.app.ActivityThread");
                int apiVer = Build.VERSION.SDK_INT;
                // Below API 28 the name comes from a static ActivityThread method picked by API
                // level, invoked with a null receiver.
                String methodName = apiVer >= 18 ? "currentProcessName" : "currentPackageName";

                Method declaredMethod = clazz.getDeclaredMethod(methodName);
                processName = (String) declaredMethod.invoke(null);
            }
        } catch (Exception e) {
            e.toString();
        }
        currentProcessName = processName != null ? processName : "";
        return currentProcessName;
    }

    public static boolean isMainProcess() {
        // The main process name comes from init or, if that was empty, from the package's
        // ApplicationInfo; a failed lookup leaves it empty.
        String mainProcessName = !TextUtils.isEmpty(appProcessName) ? appProcessName : "";
        if (TextUtils.isEmpty(mainProcessName)) {
            try {
                ApplicationInfo applicationInfo = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), 0);
                appProcessName = applicationInfo.processName;
            } catch (Exception e) {
                appProcessName = null;
                e.toString();
            }
            mainProcessName = appProcessName != null ? appProcessName : "";
        }

        String processName = getCurrentProcessName();
        // 进程名未知时视为主进程
        if ("".equals(mainProcessName) || "".equals(processName)) {
            return true;
        }

        return mainProcessName.equals(processName);
    }
}
