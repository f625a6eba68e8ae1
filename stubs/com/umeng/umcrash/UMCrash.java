/*
 * Stand-in for the Umeng crash SDK's UMCrash (com.umeng.umcrash), which no package registry
 * serves. With Java crash logging enabled it installs an uncaught-exception handler that keeps
 * the crash (time, thread, stack) on the device, runs the registered callback and hands the crash
 * on to the handler that was there before.
 */
package com.umeng.umcrash;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;

public class UMCrash {

    private static final String TAG = "UMCrash";
    private static volatile UMCrashCallback callback;
    private static volatile boolean handlerInstalled;
    private static Context context;

    public static void initConfig(Bundle config) {
        if (config != null && config.getBoolean("enableJavaLog", false)) {
            installHandler();
        }
    }

    public static void registerUMCrashCallback(UMCrashCallback crashCallback) {
        callback = crashCallback;
    }

    /**
     * The app context crash files go to; UMConfigure.init sets it.
     */
    public static void attach(Context appContext) {
        context = appContext;
    }

    private static synchronized void installHandler() {
        if (handlerInstalled) {
            return;
        }
        handlerInstalled = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            try {
                saveCrash(thread, error);
                UMCrashCallback cb = callback;
                if (cb != null) {
                    cb.onCallback();
                }
            } catch (Throwable t) {
                Log.w(TAG, "crash capture failed", t);
            }
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
    }

    private static void saveCrash(Thread thread, Throwable error) {
        StringWriter sw = new StringWriter();
        error.printStackTrace(new PrintWriter(sw));
        Log.e(TAG, "crash in " + thread.getName(), error);
        if (context == null) {
            return;
        }
        File dir = new File(context.getFilesDir(), "umcrash");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (FileWriter writer = new FileWriter(new File(dir, System.currentTimeMillis() + ".log"))) {
            writer.write("thread=" + thread.getName() + "\n" + sw);
        } catch (Exception e) {
            Log.w(TAG, "crash not saved", e);
        }
    }
}
