/*
 * Stand-in for the news SDK's download provider DownloadManager (com.providers.downloads), which no
 * package registry serves: one per process; init50Bang binds it to Android's system
 * DownloadManager, which the news pages' downloads are handed to.
 */
package com.providers.downloads;

import android.content.Context;

public class DownloadManager {

    private static DownloadManager instance;

    private final Context context;
    private android.app.DownloadManager systemManager;

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    public void init50Bang(Context ignored) {
        if (systemManager == null) {
            systemManager = (android.app.DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        }
    }
}
