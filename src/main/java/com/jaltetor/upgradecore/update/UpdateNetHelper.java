package com.jaltetor.upgradecore.update;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaltetor.commonlib.utils.CommonUtil;
import com.jaltetor.commonlib.utils.LogUtils;
import com.jaltetor.upgradecore.bean.UnityUpdateResponse;
import com.lzy.okgo.model.Progress;
import com.zalrevio.component.okserver.download.DownloaderUtil;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import upgrade.core.internal.callback.DownloadCallback;

/**
 * 升级服务端的接口：检查新版本，下载全量包与差分包
 */
public class UpdateNetHelper {

    private static final String TAG = "UpdateNetHelper";
    /** 系统属性 upgrade.server.url 可把升级服务指向别处（如本机的升级服务替身） */
    private static final String BASE_URL = System.getProperty("upgrade.server.url", "https://update.example");
    private static final String CHECK_PATH = "/api/upgrade/check";
    private static final String DOWNLOAD_DIR = "upgrade2345";

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    /**
     * 检查新版本
     *
     * @return 有新版本时返回版本信息，没有时返回 null
     * @throws IOException 请求失败
     */
    public static UnityUpdateResponse checkUpdate(Context context, String appKey, String channel,
                                                  int versionCode, String versionName) throws IOException {
        String url = Uri.parse(BASE_URL + CHECK_PATH).buildUpon()
                .appendQueryParameter("appkey", appKey)
                .appendQueryParameter("channel", channel)
                .appendQueryParameter("package", context.getPackageName())
                .appendQueryParameter("version_code", String.valueOf(versionCode))
                .appendQueryParameter("version_name", versionName)
                .build().toString();
        Response response = client.newCall(new Request.Builder().url(url).get().build()).execute();
        try {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("check update http " + response.code());
            }
            JsonObject json = JsonParser.parseString(response.body().string()).getAsJsonObject();
            int code = json.has("code") ? json.get("code").getAsInt() : -1;
            LogUtils.d(TAG, "check update code " + code);
            if (code != 200 || !json.has("data") || !json.get("data").isJsonObject()) {
                return null;
            }
            return new Gson().fromJson(json.get("data"), UnityUpdateResponse.class);
        } finally {
            response.close();
        }
    }

    /**
     * 升级包的下载目录
     */
    public static File getDownloadDir() {
        Context context = CommonUtil.getContext();
        File dir = context.getExternalFilesDir(DOWNLOAD_DIR);
        if (dir == null) {
            dir = new File(context.getFilesDir(), DOWNLOAD_DIR);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static void downloadFull(String url, String md5, DownloadCallback callback) {
        download(url, md5 + ".apk", callback);
    }

    public static void downloadDiff(String url, String md5, DownloadCallback callback) {
        download(url, md5 + ".patch", callback);
    }

    private static void download(String url, String fileName, final DownloadCallback callback) {
        DownloaderUtil.startDownload(url, getDownloadDir().getAbsolutePath(), fileName,
                new shared.feature.download.core.task.DownloadCallback(url) {
                    @Override
                    public void onBefore(Progress progress) {
                    }

                    @Override
                    public void onStart(Progress progress) {
                        LogUtils.d(TAG, "download start " + (progress == null ? "" : progress.url));
                    }

                    @Override
                    public void onProgress(Progress progress) {
                        callback.onProgress(progress);
                    }

                    @Override
                    public void onError(Progress progress) {
                        callback.onError(progress);
                    }

                    @Override
                    public void onFinish(File file, Progress progress) {
                        callback.onFinish(file, progress);
                    }

                    @Override
                    public void onRemove(Progress progress) {
                    }
                }, 0, true);
    }
}
