package com.jaltetor.upgradecore.update;

import app.upgrade.core.stats.EventReporter;

import com.jaltetor.commonlib.utils.CommonUtil;
import com.jaltetor.commonlib.utils.LogUtils;

import java.util.HashMap;

/**
 * 一次升级流程的结束（完成或出错）：记录、统计，并结束“升级进行中”状态
 */
public class CallBackHelper {

    private static final String TAG = "CallBackHelper";

    private static volatile boolean upgrading;

    /**
     * 开始一次升级流程；已有流程在进行时返回 false
     */
    public static synchronized boolean onStartUpgrade() {
        if (upgrading) {
            return false;
        }
        upgrading = true;
        return true;
    }

    public static void onFinishUpgrade() {
        upgrading = false;
        LogUtils.d(TAG, "upgrade finished");
        EventReporter.onEvent(CommonUtil.getContext(), "app_upgrade_finish");
    }

    public static void onErrorUpgrade(int code, String message) {
        upgrading = false;
        LogUtils.e(TAG, "upgrade error " + code + ": " + message);
        HashMap<String, String> data = new HashMap<>();
        data.put("code", String.valueOf(code));
        data.put("message", message);
        EventReporter.onEventWithData(CommonUtil.getContext(), "app_upgrade_error", String.valueOf(code), data);
    }
}
