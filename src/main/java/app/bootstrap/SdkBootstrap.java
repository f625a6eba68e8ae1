/*
 * Starts the statistics SDK with a set of activities to exclude, and listens for its broadcasts.
 * init first registers a receiver for the SDK event action, adding the OAID notification action
 * from API 29 when a device report is needed. It then loads the OAID below API 29 if the config
 * asks for it, and calls StatisticHelper.init with the current privacy state. The receiver reports
 * device info on OAID notifications and sends an app launch event for event type 1.
 */
package app.bootstrap;

import statistics.StatisticsService;
import app.statistic.StatisticHelper;
import app.service.proxy.TttqServiceHelper;
import app.config.AppConfigManager;
import statistics.EventBuilder;
import app.request.DeviceInfoReporter;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.melvinex.core.platform.TQPlatform;
import com.zalbevan.shell.sdk.CloudSdkManager;
import com.statistic2345.WlbConfigure;
import com.statistic2345.util.WlbOAIDUtils;
import com.zalrevio.module.floatwindow.CommonFloatWindowDialogActivity;
import com.zalrevio.privacy.PrivacyStateManager;

import java.util.HashSet;
import java.util.Set;

public class SdkBootstrap {

    /**
     * A class that cannot be loaded is logged and skipped, leaving the set unchanged.
     */
    private static void addActivityByName(
            Set<Class<? extends Activity>> blackActivityList,
            String name) {
        try {
            blackActivityList.add((Class<? extends Activity>) Class.forName(name));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Union of the cloud live blacklist, then either the Wlb blacklist on a sub-platform or
     * CommonFloatWindowDialogActivity otherwise, plus the MobID activity when it loads; null or
     * empty lists add nothing.
     */
    private static Set<Class<? extends Activity>> collectExcludedActivities() {
        Set<Class<? extends Activity>> set = new HashSet<>();
        Set<Class<? extends Activity>> liveBlacklist = CloudSdkManager.getLiveBlackActivityList();
        if (liveBlacklist != null && !liveBlacklist.isEmpty()) {
            set.addAll(liveBlacklist);
        }
        if (TQPlatform.isSubPlatform()) {
            Set<Class<? extends Activity>> wlbBlacklist = TttqServiceHelper.getWlbActivityBlackList();
            if (wlbBlacklist != null && !wlbBlacklist.isEmpty()) {
                set.addAll(wlbBlacklist);
            }
        } else {
            set.add(CommonFloatWindowDialogActivity.class);
        }
        addActivityByName(set, "com.mob.id.MobIDSYActivity");
        return set;
    }

    public static void init(Application application) {
        if (application == null) {
            return;
        }
        registerOaidReceiver(application);
        // Below API 29 the OAID is loaded actively when the config allows it; from 29 on, the
        // receiver's OAID action covers it instead.
        if (Build.VERSION.SDK_INT < 29 && AppConfigManager.getInstance().getAppConfig().isActiveLoadOaidUnderQ()) {
            WlbOAIDUtils.tryLoad();
        }
        // Only the privacy state at this moment is passed; later changes go through
        // setPrivacyAgreed.
        StatisticHelper.init(application, false, PrivacyStateManager.isPrivacyAgreed(), collectExcludedActivities());
    }

    private static void registerOaidReceiver(Application application) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WlbConfigure.getEventNotifyAction(application));
        if (Build.VERSION.SDK_INT >= 29 && DeviceInfoReporter.isReportNeeded()) {
            filter.addAction(WlbOAIDUtils.getOaidNotifyAction(application));
        }
        application.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The OAID action is checked first and returns, so a broadcast is handled by at
                // most one branch.
                if (TextUtils.equals(intent.getAction(), WlbOAIDUtils.getOaidNotifyAction(application))) {
                    DeviceInfoReporter.reportDeviceInfo2("oaid");
                    return;
                }
                if (TextUtils.equals(intent.getAction(), WlbConfigure.getEventNotifyAction(application)) &&
                        intent.getIntExtra("extra_event_type", 0) == 1) {
                    EventBuilder builder = new EventBuilder()
                            .setStatus("success")
                            .setAction("launch")
                            .setType("app");
                    StatisticsService.sendWithOptions(builder, true);
                }
            }
        }, filter);
    }

    public static void setPrivacyAgreed(boolean agreed) {
        StatisticHelper.submitPolicyGrant(agreed);
    }
}
