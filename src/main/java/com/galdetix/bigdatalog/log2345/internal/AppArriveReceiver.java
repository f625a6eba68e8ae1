package com.galdetix.bigdatalog.log2345.internal;

import android.content.Context;

import analytics.tracking.UsagePrefs;
import app.device.header.SysArriveReport;
import app.log.response.ConfigResponse;
import log2345.core.LogApiClient;
import log2345.core.LogWorker;

import com.galdetix.bigdatalog.log2345.internal.client.ability.IClientImpl;

/**
 * 设备到达上报：日志 SDK 启动后上报一次设备到达（首次使用的时间），成功后不再上报
 */
public class AppArriveReceiver {

    private static final String KEY_ARRIVE_COMPLETE = "sys_arrive_complete";
    private static final String KEY_ARRIVE_TIME = "sys_arrive_time";

    public static void markArriveComplete(Context context) {
        if (context != null) {
            UsagePrefs.getPrefs(context).putBoolean(KEY_ARRIVE_COMPLETE, true);
        }
    }

    private static boolean isArriveComplete(Context context) {
        return UsagePrefs.getPrefs(context).getBoolean(KEY_ARRIVE_COMPLETE, false);
    }

    /**
     * 未上报过时，在日志线程上报设备到达
     */
    public static void reportArrive(final IClientImpl client) {
        if (client == null || client.getContext() == null) {
            return;
        }
        LogWorker.post(new Runnable() {
            @Override
            public void run() {
                Context context = client.getContext();
                if (isArriveComplete(context)) {
                    return;
                }
                long arriveTime = UsagePrefs.getPrefs(context).getLong(KEY_ARRIVE_TIME, 0L);
                if (arriveTime <= 0) {
                    arriveTime = System.currentTimeMillis();
                    UsagePrefs.getPrefs(context).putLong(KEY_ARRIVE_TIME, arriveTime);
                }
                ConfigResponse response = LogApiClient.reportSession(client, SysArriveReport.create(client, arriveTime));
                if (response != null && response.isStatus()) {
                    markArriveComplete(context);
                }
            }
        });
    }
}
