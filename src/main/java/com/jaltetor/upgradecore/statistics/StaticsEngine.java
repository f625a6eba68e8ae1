package com.jaltetor.upgradecore.statistics;

import app.upgrade.core.stats.EventReporter;

import com.jaltetor.commonlib.utils.CommonUtil;
import com.jaltetor.upgradecore.bean.UnityUpdateResponse;

import java.util.HashMap;

/**
 * 升级下载阶段的统计
 */
public class StaticsEngine {

    private static HashMap<String, String> baseData(UnityUpdateResponse response, boolean isDiff) {
        HashMap<String, String> data = new HashMap<>();
        data.put("package", isDiff ? "diff" : "full");
        if (response != null) {
            data.put("version", String.valueOf(response.getVersion()));
            data.put("manual", String.valueOf(response.isFromManualCheck()));
        }
        return data;
    }

    public static void onDownloadStart(UnityUpdateResponse response, boolean isDiff) {
        EventReporter.onEventWithData(CommonUtil.getContext(), "download", "start", baseData(response, isDiff));
    }

    public static void onDownloadResult(UnityUpdateResponse response, boolean isDiff, boolean success, String reason) {
        HashMap<String, String> data = baseData(response, isDiff);
        data.put("result", success ? "success" : "failure");
        data.put("reason", reason);
        EventReporter.onEventWithData(CommonUtil.getContext(), "download", "result", data);
    }

    public static void onMd5Check(UnityUpdateResponse response, boolean isDiff, boolean pass) {
        HashMap<String, String> data = baseData(response, isDiff);
        data.put("result", pass ? "success" : "failure");
        EventReporter.onEventWithData(CommonUtil.getContext(), "md5check", "", data);
    }

    public static void onFailure(UnityUpdateResponse response, String reason) {
        HashMap<String, String> data = baseData(response, false);
        data.put("reason", reason);
        EventReporter.onEventWithData(CommonUtil.getContext(), "failure", "", data);
    }

    public static void onUrlError() {
        EventReporter.onEvent(CommonUtil.getContext(), "app_upgrade_download_url_error");
    }
}
