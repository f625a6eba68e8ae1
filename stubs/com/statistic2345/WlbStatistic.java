/*
 * Stand-in for the 2345 statistics SDK's WlbStatistic (com.statistic2345), which no package
 * registry serves: creates the app's statistics client at init (and, with app-active enabled,
 * records the app's launch and tells the app through the event notify broadcast) and builds
 * clients for other projects. See WlbClient for how events are kept.
 */
package com.statistic2345;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

public class WlbStatistic {

    private static volatile Context appContext;
    private static volatile WlbClient appClient;
    private static final List<WlbClient> clients = new ArrayList<>();

    public static synchronized void init(Context context) {
        if (context == null || appClient != null) {
            return;
        }
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String versionName = null;
        int versionCode = 0;
        try {
            PackageInfo info = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (Exception ignored) {
        }
        appClient = register(new WlbClient(appContext, appContext.getPackageName(), null, WlbConfigure.mainChannel, versionName, versionCode));
        if (WlbConfigure.appActiveEnable) {
            appClient.newPropEvent("app_active").send();
            appContext.sendBroadcast(new Intent(WlbConfigure.getEventNotifyAction(appContext))
                    .setPackage(appContext.getPackageName())
                    .putExtra("extra_event_type", 1));
        }
    }

    /**
     * The app's client, or null before init.
     */
    public static IWlbClient getAppClient(Context context) {
        return appClient;
    }

    public static ClientBuilder newClientBuilder(Context context) {
        return new ClientBuilder(context);
    }

    /**
     * The application context given to init, or null before it.
     */
    public static Context getContext() {
        return appContext;
    }

    static void flushAll() {
        List<WlbClient> copy;
        synchronized (clients) {
            copy = new ArrayList<>(clients);
        }
        for (WlbClient client : copy) {
            client.flush();
        }
    }

    private static WlbClient register(WlbClient client) {
        synchronized (clients) {
            clients.add(client);
        }
        return client;
    }

    public static class ClientBuilder {
        private final Context context;
        private String projectName;
        private String appKey;
        private String versionName;
        private int versionCode;
        private String channel;

        ClientBuilder(Context context) {
            this.context = context;
        }

        public ClientBuilder projectName(String projectName) {
            this.projectName = projectName;
            return this;
        }

        public ClientBuilder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public ClientBuilder versionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public ClientBuilder versionCode(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public ClientBuilder channel(String channel) {
            this.channel = channel;
            return this;
        }

        public IWlbClient build() {
            if (context == null) {
                throw new IllegalArgumentException("context is null");
            }
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            String project = projectName == null || projectName.isEmpty() ? app.getPackageName() : projectName;
            return register(new WlbClient(app, project, appKey, channel, versionName, versionCode));
        }
    }
}
