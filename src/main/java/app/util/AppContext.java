package app.util;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import app.base.BaseApplication;

import com.zalrevio.privacy.PrivacyStateManager;

/**
 * The application context held by BaseApplication, and the checks callers run on a context or an
 * activity before they use it.
 */
public class AppContext {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static Application getApplication() {
        return BaseApplication.getApplication();
    }

    public static Application getContext() {
        return getApplication();
    }

    public static Context getAppContext() {
        return getApplication();
    }

    public static Context getApplicationContext() {
        return getApplication();
    }

    public static Context get() {
        return getApplication();
    }

    /**
     * A context is usable when it is not null and, if it is (or wraps) an activity, that activity
     * is neither finishing nor destroyed.
     */
    public static boolean isContextValid(Context context) {
        if (context == null) {
            return false;
        }
        Activity activity = findActivity(context);
        return activity == null || isActivityAlive(activity);
    }

    public static boolean isValidContext(Context context) {
        return isContextValid(context);
    }

    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isActivityValid(Activity activity) {
        return isActivityAlive(activity);
    }

    /**
     * True only for a context that is an activity (or wraps one) that is still alive.
     */
    public static boolean isActivityValid(Context context) {
        return isActivityAlive(findActivity(context));
    }

    public static boolean isInvalid(Activity activity) {
        return !isActivityAlive(activity);
    }

    public static boolean isMainProcess(Application application) {
        return application != null && ProcessUtils.isMainProcess(application.getPackageName());
    }

    /**
     * Reporting needs a context and the user's consent to the privacy policy.
     */
    public static boolean canReport(Context context) {
        return context != null && PrivacyStateManager.isPrivacyAgreed();
    }

    public static boolean isNotificationEnabled(Context context) {
        return context != null && NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static boolean isLocationPermissionGranted(Context context) {
        if (context == null) {
            return false;
        }
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isWxInstalled(Context context) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
