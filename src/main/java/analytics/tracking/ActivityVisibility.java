package analytics.tracking;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 页面可见状态：当前顶部页面、进程已运行时长、本进程累计前台时长
 */
public class ActivityVisibility {

    /** 进程启动的时刻（取不到时为本类加载时刻） */
    private static final long processStart = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
            ? Process.getStartElapsedRealtime() : SystemClock.elapsedRealtime();

    private static ComponentName topActivity;
    private static int visibleCount;
    private static final Set<Activity> visibleActivities =
            Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());
    private static long foregroundSince;
    private static long foregroundMillis;

    public static synchronized void onResume(Activity activity) {
        if (activity == null) {
            return;
        }
        topActivity = activity.getComponentName();
        if (!visibleActivities.add(activity)) {
            return;
        }
        if (visibleCount == 0) {
            foregroundSince = SystemClock.elapsedRealtime();
        }
        visibleCount++;
    }

    public static synchronized void onStop(Activity activity) {
        if (activity == null || visibleCount <= 0 || !visibleActivities.remove(activity)) {
            return;
        }
        visibleCount--;
        if (visibleCount == 0) {
            foregroundMillis += SystemClock.elapsedRealtime() - foregroundSince;
            topActivity = null;
        }
    }

    /**
     * 顶部页面，应用在后台时为 null
     */
    public static synchronized ComponentName getTopActivity() {
        return topActivity;
    }

    /**
     * 进程启动至今的时长
     */
    public static long getElapsedMillis() {
        return SystemClock.elapsedRealtime() - processStart;
    }

    /**
     * 本进程累计在前台的时长（含当前这段）
     */
    public static synchronized long getForegroundMillis(Context context) {
        long total = foregroundMillis;
        if (visibleCount > 0) {
            total += SystemClock.elapsedRealtime() - foregroundSince;
        }
        return total;
    }
}
