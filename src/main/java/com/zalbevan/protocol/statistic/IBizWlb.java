package com.zalbevan.protocol.statistic;

import android.content.Context;

/**
 * The host's statistics, used by the mediation SDK to post its events.
 */
public interface IBizWlb {

    void init(Context context, IWlbStatisticParams params);

    void onSdkLaunch();

    void postEvent(String eventName);

    void postEvent(String event, String adType, String pageName, String repArgs);

    void postEventNow(String event, String adType, String pageName, String repArgs);

    void reportError(String message, Throwable error);

    String getOaid();

    String getWlbUid();

    String getWlbQUid();
}
