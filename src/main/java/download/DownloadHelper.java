/*
 * Static entry points that start an APK download for an AppInfoEntity, either at once or after a
 * confirm dialog. Every path ends in downloadWithListener, which initialises the download core,
 * uses the URL as the task tag and will not start a second task for a tag that is already
 * downloading. Dialog paths go through postDownloadDialog, which posts to the main handler, then
 * confirmAndDownload and showConfirmDialog. When no listener is passed in, a DownloadNotification
 * built for the same URL receives the progress.
 */
package download;

import app.startup.MainAppDelegate;
import app.util.CommandDispatcher;
import app.util.NetworkUtils;
import app.util.StoragePaths;
import app.util.StringUtils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zalrevio.component.okserver.download.DownloaderUtil;
import com.zalrevio.homepage.bean.AppInfoEntity;
import com.zalrevio.view.WeatherDialog;

import java.io.File;

import shared.feature.download.core.task.DownloadCallback;
import shared.feature.download.core.DownloadInitializer;

/**
 * 下载相关的帮助方法
 */
public class DownloadHelper {

    /**
     * Shows the dialog on the calling thread; postDownloadDialog is the variant that posts to the
     * main handler first.
     */
    public static void confirmAndDownload(final Context context, String message,
            final AppInfoEntity appInfo, final DownloaderUtil.DialogClickCallback callback,
            DownloadCallback listener) {
        showConfirmDialog(context, message, appInfo, callback, listener);
    }

    public static void download(final Context context, final AppInfoEntity appInfo) {
        if (context == null || appInfo == null || TextUtils.isEmpty(appInfo.getUrl())) {
            return;
        }
        // The default listener is tagged with the same URL, so its notification follows this exact
        // task.
        DownloadCallback listener = new DownloadNotification(context, appInfo.getUrl(), appInfo);
        downloadWithListener(context, appInfo, listener);
    }

    public static void downloadWithListener(final Context context, final AppInfoEntity appInfo,
            DownloadCallback listener) {
        if (context == null || appInfo == null || TextUtils.isEmpty(appInfo.getUrl())) {
            return;
        }
        DownloadInitializer.init();

        // The URL is also the task tag, so two requests for one URL count as one download.
        String tag = appInfo.getUrl();
        String saveDir =
                StoragePaths.getStorageRoot(context) + File.separator + "weatherapp/downloadapk/";
        // A duplicate request is dropped rather than queued, and a silent request gets no busy
        // toast; the toast goes through the main handler so it shows on the main thread whichever
        // thread calls this.
        if (DownloaderUtil.isDownloading(tag)) {
            if (!appInfo.isSilent()) {
                MainAppDelegate.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        CommandDispatcher.showInfoToast("正在下载，请稍候");
                    }
                });
            }
            return;
        }
        DownloaderUtil.startDownload(tag, saveDir, appInfo.getFileName(), listener, 0, false);
    }

    public static void downloadLink(Context context, String url) {
        if (context == null || !StringUtils.isNotBlank(url)) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            CommandDispatcher.showInfoToast("请连接网络");
            return;
        }
        DownloadInitializer.init();

        // app.apk is the fallback name passed in. Notify is false, so the DownloadNotification
        // built later skips its system notification and receiver and only shows the start toast.
        String fileName = DownloaderUtil.getApkFileName(url, "app.apk");
        AppInfoEntity appInfoEntity = new AppInfoEntity();
        appInfoEntity.setFileName(fileName);
        appInfoEntity.setUrl(url);
        appInfoEntity.setNotify(false);

        // On mobile data a confirm dialog is required, and that needs an Activity, so a plain
        // Context on mobile data starts nothing.
        if (NetworkUtils.isWifiConnected(context)) {
            download(context, appInfoEntity);
        } else {
            if (context instanceof Activity) {
                showDownloadDialog((Activity) context, appInfoEntity, "当前网络为数据流量，是否继续下载", null);
            }
        }
    }

    public static void postDownloadDialog(final Activity activity, final AppInfoEntity appInfo,
            final String message, final DownloaderUtil.DialogClickCallback callback,
            final DownloadCallback listener) {
        // An empty message, or a main handler that is not yet set, skips both the dialog and the
        // download without any notice.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (MainAppDelegate.mainHandler == null) {
            return;
        }
        MainAppDelegate.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DownloadHelper.confirmAndDownload(activity, message, appInfo, callback, listener);
            }
        });
    }


    /**
     * 弹窗提示用户下载
     *
     * @param callback 用户点击回调
     */
    public static void showDownloadDialog(final Activity activity, final AppInfoEntity appInfo,
            final String message, final DownloaderUtil.DialogClickCallback callback) {
        // appInfo must be non-null because its URL is read before any check.
        DownloadCallback listener = new DownloadNotification(activity, appInfo.getUrl(), appInfo);
        postDownloadDialog(activity, appInfo, message, callback, listener);
    }

    private static void showConfirmDialog(final Context context, final String message,
            final AppInfoEntity appInfo, final DownloaderUtil.DialogClickCallback callback,
            final DownloadCallback listener) {
        WeatherDialog dialog = WeatherDialog
                .getNormalDialog(context, "提示信息", message, "继续", "取消", new WeatherDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(WeatherDialog dialog) {
                        // The download starts before callback.confirm() runs; the cancel button
                        // only informs the callback.
                        downloadWithListener(context, appInfo, listener);
                        if (callback != null) {
                            callback.confirm();
                        }
                    }
                }, new WeatherDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(WeatherDialog dialog) {
                        if (callback != null) {
                            callback.cancel();
                        }
                    }
                });
        dialog.show();
    }
}
