/*
 * Stand-in for the Qumeng ad SDK's QMConfig (com.qumeng.advlib.core), which no package registry
 * serves: the host app's context and version name handed to the SDK loader.
 */
package com.qumeng.advlib.core;

import android.content.Context;

public class QMConfig {

    private final Context context;
    private final String versionName;

    private QMConfig(Context context, String versionName) {
        this.context = context;
        this.versionName = versionName;
    }

    public Context getContext() {
        return context;
    }

    public String getVersionName() {
        return versionName;
    }

    public static class Builder {
        public QMConfig build(Context context) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            String version = null;
            try {
                version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            } catch (Exception ignored) {
            }
            return new QMConfig(app, version);
        }
    }
}
