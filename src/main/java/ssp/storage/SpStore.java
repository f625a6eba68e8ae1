/*
 * Lazily created singleton over two SharedPreferences files. "iad_spa" holds general strings and
 * the cold-start timestamp "frst"; "iad_dev" holds device strings such as the stored qyid. Every
 * write ends with apply, so the call returns before the data reaches disk. String reads return ""
 * for a missing key unless a default is passed.
 */
package ssp.storage;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.Map;
import java.util.TimeZone;

import sdk.support.util.CommonUtils;
import sdk.support.util.Logger;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class SpStore {

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile SpStore instance;
    private Context appContext;

    private SpStore(Context context) {
        // Only the application context is kept, so the singleton does not hold on to an activity.
        this.appContext = context instanceof Application ? context : context.getApplicationContext();
    }

    /**
     * Once the instance exists, calls return it without locking. The context argument matters only
     * on the very first call, and later contexts are ignored.
     */
    public static SpStore getInstance(Context context) {
        if (instance != null) {
            return instance;
        }
        synchronized (SpStore.class) {
            if (instance == null) {
                instance = new SpStore(context);
            }
        }
        return instance;
    }

    public void putSpString(@NonNull String field, String value) {
        SharedPreferences.Editor editor = this.appContext.getSharedPreferences("iad_spa", 0).edit();
        editor.putString(field, value);
        editor.apply();
    }

    public String getDevString(@NonNull String paramString) {
        return appContext.getSharedPreferences("iad_dev", 0).getString(paramString, "");
    }

    public String getDevString(@NonNull String key, @NonNull String defaultValue) {
        return appContext.getSharedPreferences("iad_dev", 0).getString(key, defaultValue);
    }

    public void putDevMap(@NonNull Map<String, String> params) {
        SharedPreferences.Editor editor = appContext.getSharedPreferences("iad_dev", 0).edit();
        // All entries go into one editor and are saved by a single apply.
        for (String key : params.keySet()) {
            editor.putString(key, params.get(key));
        }
        editor.apply();
    }

    public String getSpString(@NonNull String paramString) {
        return appContext.getSharedPreferences("iad_spa", 0).getString(paramString, "");
    }

    /**
     * Returns true and stores the current time under "frst" when the last stored time is more than
     * 24 hours away or falls on a different local calendar day. Otherwise it returns false. A
     * missing "frst" reads as 0, so the first call is true. Any exception is logged and yields
     * false.
     */
    public boolean isFirstColdStartToday() {
        long now = CommonUtils.nowMillis();
        boolean isFirstColdStart = false;
        try {
            SharedPreferences preferences = this.appContext.getSharedPreferences("iad_spa", 0);
            long lastTime = preferences.getLong("frst", 0L);
            long subValue = Math.abs(now - lastTime);
            // Each instant is shifted by the default time zone's offset at that instant and then
            // divided by 86,400,000 ms to get a local day number. Example: 23:00 and then 01:00
            // are only two hours apart, but their day numbers differ, so the result is true.
            // Math.abs also treats a clock moved back by over a day as a new day.
            boolean isNewDay = subValue > 86400000 || (lastTime + (long) TimeZone.getDefault().getOffset(lastTime)) / 86400000L != (now + (long) TimeZone.getDefault().getOffset(now)) / 86400000L;
            if (isNewDay) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putLong("frst", now);
                editor.apply();
                isFirstColdStart = true;
            }
        } catch (Exception exception) {
            Logger.logError("ssp_sdk", "firstColdStart(): ", exception);
        }

        return isFirstColdStart;
    }

    public void putDevString(@NonNull String paramString1, String paramString2) {
        SharedPreferences.Editor editor = this.appContext.getSharedPreferences("iad_dev", 0).edit();
        editor.putString(paramString1, paramString2);
        editor.apply();
    }

    public void putSpMap(@NonNull Map<String, String> params) {
        SharedPreferences.Editor editor = this.appContext.getSharedPreferences("iad_spa", 0).edit();
        for (String key : params.keySet()) {
            editor.putString(key, params.get(key));
        }
        editor.apply();
    }
}
