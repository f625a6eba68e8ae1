/*
 * Stand-in for the 2345 statistics SDK's WlbConfigure (com.statistic2345), which no package
 * registry serves: the settings the statistics clients follow. Without the privacy policy grant,
 * events stay in memory and nothing is written to the device.
 */
package com.statistic2345;

import android.app.Activity;
import android.content.Context;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class WlbConfigure {

    static volatile String mainChannel;
    static volatile boolean debugEnable;
    static volatile boolean appActiveEnable;
    static volatile boolean policyGranted;
    static volatile boolean cheatInstallApkDataEnable = true;
    static volatile boolean thirdAppsTrafficDataEnable = true;
    static volatile boolean checkVirtualApkEnable = true;
    static volatile boolean processMonitorEnable;
    static volatile Set<Class<? extends Activity>> activityBlackList = Collections.emptySet();

    public static void setMainChannel(String channel) {
        mainChannel = channel;
    }

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    public static void setAppActiveEnable(boolean enable) {
        appActiveEnable = enable;
    }

    public static void setActivityBlackList(Set<Class<? extends Activity>> list) {
        activityBlackList = list == null ? Collections.emptySet() : new HashSet<>(list);
    }

    public static void setCheatInstallApkDataEnable(boolean enable) {
        cheatInstallApkDataEnable = enable;
    }

    public static void setThirdAppsTrafficDataEnable(boolean enable) {
        thirdAppsTrafficDataEnable = enable;
    }

    public static void setCheckVirtualApkEnable(boolean enable) {
        checkVirtualApkEnable = enable;
    }

    public static void setProcessMonitorEnable(boolean enable) {
        processMonitorEnable = enable;
    }

    public static void submitPolicyGrantResult(boolean granted) {
        policyGranted = granted;
        if (granted) {
            WlbStatistic.flushAll();
        }
    }

    /**
     * The broadcast the SDK sends to the app for its own events; extra "extra_event_type" 1 is the
     * app's launch (active) event.
     */
    public static String getEventNotifyAction(Context context) {
        return context.getPackageName() + ".wlb.ACTION_EVENT_NOTIFY";
    }
}
