package com.melvinex.repository.db;

import android.util.Log;

import app.base.BaseApplication;

import com.melvinex.core.ModuleBridge;

/**
 * Reports a failed database operation through the module bridge's error report.
 */
public class DBErrorReporter {
    private static final String TYPE = "DatabaseError";

    public static void report(Exception e) {
        if (e == null) {
            return;
        }
        e.printStackTrace();
        BaseApplication application = BaseApplication.getInstance();
        ModuleBridge bridge = application != null ? application.getModuleBridge() : null;
        if (bridge != null) {
            bridge.reportError(TYPE, e.getClass().getSimpleName() + ":" + Log.getStackTraceString(e));
        }
    }
}
