/*
 * Checks whether the app is exempt from battery optimizations and opens the system request screen
 * for that exemption on API 23 and up. Each request sets a static pending flag. whitelistIfPending
 * later consumes that flag and sends an "add" statistics event once if the exemption is by then in
 * place. With an Activity and a callback, the screen is launched for a result under REQUEST_CODE,
 * and the callback gets the re-checked state.
 */
package com.zalrevio.util;

import app.core.common.base.SharkCallback;
import app.startactivityresult.ActivityResultStarter;
import app.util.AppContext;
import statistics.EventBuilder;
import statistics.StatisticsService;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import com.zalrevio.util.xstartactivityforresult.OnResultCallback;

public class BatteryOptimizationsUtil {
    public static final int REQUEST_CODE = 981;

    /**
     * Set by each request that gets past the null-context check and cleared by whitelistIfPending.
     */
    private static boolean requestPending = false;

    /**
     * The flag is cleared before the check, so repeated calls after one request send at most one
     * event.
     */
    public static void whitelistIfPending() {
        if (requestPending) {
            requestPending = false;
            if (isIgnoringBatteryOptimizations(AppContext.getContext())) {
                StatisticsService.send(new EventBuilder().setAction("add").setPosition("battery"));
            }
        }
    }

    public static boolean isIgnoringBatteryOptimizations(Context context) {
        // Below API 23 this returns true without touching the context; from 23 on, a missing
        // PowerManager counts as not ignoring.
        boolean isIgnoring = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
            if (powerManager != null) {
                isIgnoring = powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
            } else {
                isIgnoring = false;
            }
        }
        return isIgnoring;
    }

    public static void requestIgnoreBatteryOptimizations() {
        requestIgnoreBatteryOptimizations(AppContext.getContext(), null);
    }

    public static void requestIgnoreBatteryOptimizations(final Context context, final IBatteryOptimizationsCallback callback) {
        if (context == null) {
            return;
        }
        requestPending = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                // Only an Activity with a callback waits for a result; otherwise the screen is
                // just started and any callback is never called.
                if (context instanceof Activity && callback != null) {
                    ActivityResultStarter.startActivityForResult((Activity)context, intent, REQUEST_CODE, new OnResultCallback() {
                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                            if (requestCode == REQUEST_CODE) {
                                // The resultCode is not used; the state is queried again, so the
                                // callback reflects what the system now reports.
                                callback.onBatteryOptimizationsCallback(isIgnoringBatteryOptimizations(context));
                            }
                        }
                    });
                } else {
                    SharkCallback.tryStartActivity(context, intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public interface IBatteryOptimizationsCallback {
        void onBatteryOptimizationsCallback(boolean ignoreBatteryOpt);
    }
}
