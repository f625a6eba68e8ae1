/*
 * Requests and checks the permission to draw over other apps, across vendor-specific and standard
 * paths. requestOverlaysPermission tries a vendor settings intent first, then a HuaweiIntents one,
 * then the standard settings screen on API 23 and up, and an OverlaysPermissionRequester below
 * that. canDrawOverlays picks a vendor, standard or app-op check in a similar way. The no-argument
 * request sets a pending flag that checkPendingOverlays consumes once, starting the float window
 * and logging an event if permission is by then granted.
 */
package com.zalrevio.utils.overlays;

import app.core.common.base.SharkCallback;
import statistics.EventBuilder;
import app.util.AppContext;
import app.util.CommandDispatcher;
import app.startactivityresult.ActivityResultStarter;
import floatwindow.HuaweiIntents;
import floatwindow.FloatWindowPermission;
import app.weather.utils.floatwindow.OverlaysPermissionRequester;
import app.util.PageRouter;
import app.floatwindow.FloatWindowManager;
import statistics.StatisticsService;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.melvinex.core.utils.BrandUtil;
import com.melvinex.core.utils.Trace;
import com.zalrevio.util.xstartactivityforresult.OnResultCallback;

import java.lang.reflect.Method;

public class OverlaysUtils {
    public static final int REQUEST_CODE = 980;

    /**
     * Set only by the no-argument overload; the overload taking a callback leaves it alone.
     */
    private static boolean requestPending = false;

    public static void requestOverlaysPermission() {
        requestPending = true;
        requestOverlaysPermission(AppContext.getContext(), null);
    }

    public static void requestOverlaysPermission(final Context context, final IOverlaysPermissionCallback callback) {
        if (context == null) {
            return;
        }
        if (FloatWindowPermission.isSupportedVersion()) {
            Intent intent = FloatWindowPermission.getIqooIntent(context);
            // A null vendor intent falls through to the next path instead of returning.
            if (intent != null) {
                // If the screen opens, onNoCallBack tells the caller that no result will follow;
                // if it does not, a tip toast is shown and onOpenError fires.
                if (SharkCallback.tryStartActivity(context, intent)) {
                    if (callback != null) {
                        callback.onNoCallBack();
                    }
                } else {
                    showUnsupportedModelTip();
                    if (callback != null) {
                        callback.onOpenError();
                    }
                }
                return;
            }
        }
        if (HuaweiIntents.isHuaweiLegacy()) {
            Intent intent = HuaweiIntents.getSettingsIntent(context);
            if (intent != null) {
                if (SharkCallback.tryStartActivity(context, intent)) {
                    if (callback != null) {
                        callback.onNoCallBack();
                    }
                } else {
                    showUnsupportedModelTip();
                    if (callback != null) {
                        callback.onOpenError();
                    }
                }
                return;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            // A result is awaited only for an Activity with a callback; otherwise the screen is
            // started and the callback is never called.
            if (context instanceof Activity && callback != null) {
                ActivityResultStarter.startActivityForResult((Activity)context, intent, REQUEST_CODE, new OnResultCallback() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        if (requestCode == REQUEST_CODE) {
                            // Ignores resultCode and re-checks the permission, so the callback
                            // reports the actual state.
                            callback.onResult(canDrawOverlays(context));
                        }
                    }
                });
            } else {
                PageRouter.startActivitySafely(context, intent);
            }
        } else {
            if (context instanceof Activity && callback != null) {
                new OverlaysPermissionRequester(context).requestOverlays(REQUEST_CODE, callback);
            } else {
                new OverlaysPermissionRequester(context).requestOverlays(-1, null);
            }
        }
    }

    /**
     * Calls AppOpsManager.checkOp by reflection for this app's uid and package and returns true
     * only when the mode equals MODE_ALLOWED; any exception from the lookup or the call is printed
     * and gives false.
     */
    private static boolean checkAppOp(Context context, int op) {
        if (context == null) {
            return false;
        }
        boolean memo = false;
        AppOpsManager opsManager = (AppOpsManager)context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            Method method = AppOpsManager.class.getDeclaredMethod("checkOp", new Class[] {
                int.class, int.class, String.class
            });
            if (method != null) {
                Object result =
                        method.invoke(opsManager, op, android.os.Process.myUid(), context.getPackageName());
                int modeObj = ((Integer)result).intValue();
                memo = modeObj ==
                        AppOpsManager.MODE_ALLOWED;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return memo;
    }

    public static boolean canDrawOverlays(Context context) {
        if (context == null) {
            Trace.info("FloatWindow", "checkOverlaysPermission,context is null,false");
            return false;
        }
        boolean result = false;
        // Vivo ROMs other than versions 4 and 9 use the vendor float-window mode, where 0 counts
        // as granted; this check comes before the API-level one.
        if ((BrandUtil.isVivo()) && FloatWindowPermission.isVivoRom() && !FloatWindowPermission.isVersion4() && !FloatWindowPermission.isVersion9()) {
            result = FloatWindowPermission.getFloatWindowMode(context) == 0;
            Trace.info("FloatWindow", "checkOverlaysPermission,vivo:" + result);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            result = Settings.canDrawOverlays(context);
            Trace.info("FloatWindow", "checkOverlaysPermission,canDrawOverlays:" + result);
        } else {
            // Below API 23 the app-op check is used; each branch logs its result.
            result = checkAppOp(context, 24);
            Trace.info("FloatWindow", "checkOverlaysPermission,<23" + result);
        }
        return result;
    }

    /**
     * Shows a fixed toast after a vendor settings intent fails to start.
     */
    private static void showUnsupportedModelTip() {
        CommandDispatcher.showToast("\u62B1\u6B49\uFF01\u673A\u578B\u4E0D\u652F\u6301\u3002\u8BF7\u8FDB\u5165\u624B\u673A\u7CFB\u7EDF\u8BBE\u7F6E\u9875\u5F00\u542F\u3002");
    }

    public static void checkPendingOverlays() {
        if (requestPending) {
            requestPending = false;
            if (canDrawOverlays(AppContext.getContext())) {
                // Runs only when the permission is granted at check time; otherwise the flag is
                // still cleared and nothing is retried.
                FloatWindowManager.getInstance().startWithDelay(-1L);
                StatisticsService.send(new EventBuilder()
                        .setAction("add")
                        .setPosition("floatingWindow"));
            }
        }
    }

    /**
     * Callers get onNoCallBack or onOpenError from the vendor paths and onResult from the standard
     * settings screen.
     */
    public interface IOverlaysPermissionCallback {
        void onNoCallBack();
        void onResult(boolean granted);
        void onOpenError();
    }
}
