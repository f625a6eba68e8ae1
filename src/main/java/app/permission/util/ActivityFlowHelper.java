package app.permission.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import java.lang.ref.WeakReference;

/**
 * 跟踪承载权限申请的透明页面的流程，并提供设置页跳转与提示
 */
public class ActivityFlowHelper {

    /** 当前正在申请权限的页面 */
    private static WeakReference<Activity> sRequestActivity;

    public static void onLaunchFailed(Context context) {
        DebugLogger.logError("launch permission activity failed");
    }

    public static void onStartRequest(Activity activity) {
        sRequestActivity = new WeakReference<>(activity);
        DebugLogger.logStep("onStartRequest");
    }

    public static void onNoRequest(Activity activity) {
        DebugLogger.logWarning("no pending permission request");
    }

    public static void onResultReturned(Activity activity) {
        DebugLogger.logStep("onResultReturned");
    }

    public static void onResumeAgain(Activity activity) {
        DebugLogger.logStep("onResumeAgain");
    }

    public static void onFinished(Activity activity) {
        if (sRequestActivity != null && sRequestActivity.get() == activity) {
            sRequestActivity = null;
        }
        DebugLogger.logStep("onFinished");
    }

    /**
     * 结束正在进行的权限申请页面
     */
    public static void finishFlow(Context context) {
        Activity activity = sRequestActivity == null ? null : sRequestActivity.get();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * 打开本应用的系统设置页
     */
    public static void jumpToSettings(Context context) {
        if (context == null) {
            return;
        }
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            DebugLogger.logError("jumpToSettings:" + e);
        }
    }

    /**
     * 权限实际不可用时提示用户
     */
    public static void showPermissionTip(Context context, String permission) {
        DebugLogger.logWarning("permission unavailable:" + permission);
        if (context == null) {
            return;
        }
        try {
            Toast.makeText(context.getApplicationContext(), "权限不可用，请在系统设置中开启", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            DebugLogger.logError("showPermissionTip:" + e);
        }
    }
}
