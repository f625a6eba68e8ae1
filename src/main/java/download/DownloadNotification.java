/*
 * Download listener that mirrors one download task in a system notification and reacts to its
 * lifecycle. The constructor builds the notification only when the app info is neither silent nor
 * marked notify-off; otherwise notificationManager and notificationBuilder stay null and each
 * update becomes a no-op. Swiping the notification away sends a broadcast carrying the URL, and
 * CancelReceiver turns it into a pause of that task. On finish it marks the notification complete,
 * records the success time when a package name is read from the saved file, and installs it unless
 * silent. On remove it unregisters the receiver and clears the notification.
 */
package download;

import app.prefs.SharedPrefsAccessor;
import app.util.AppPackageUtils;
import app.util.CommandDispatcher;
import app.common.base.util.DirectoryUtils;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.lzy.okgo.model.Progress;
import com.zalrevio.R;
import com.zalrevio.component.okserver.download.DownloaderUtil;
import com.zalrevio.homepage.bean.AppInfoEntity;
import com.zalrevio.notification.NotificationBuilderCompact;

import java.io.File;

import shared.feature.download.core.task.DownloadCallback;

/**
 * 下载相关通知
 */
public class DownloadNotification extends DownloadCallback {
    /**
     * Taken from the URL's hashCode, so every callback for one URL reuses one notification slot;
     * it stays 0 when no notification was built.
     */
    private int notificationId;
    private AppInfoEntity appInfo;
    private Context context;
    private NotificationManagerCompat notificationManager;
    private NotificationBuilderCompact notificationBuilder;
    /**
     * Registered only when a notification is built; onRemove wraps unregistering in a try, so the
     * failure is absorbed when it was never registered.
     */
    private CancelReceiver cancelReceiver;

    public DownloadNotification(Context context, Object tag, AppInfoEntity appInfo) {
        super(tag);
        this.context = context;
        this.appInfo = appInfo;
        initNotification(context, appInfo);
    }


    /**
     * 初始化通知相关
     */
    private void initNotification(Context context, AppInfoEntity appInfoEntity) {
        // Null inputs leave all notification fields null, so the later callbacks skip their
        // notification work.
        if (context == null || appInfoEntity == null) {
            return;
        }

        this.appInfo = appInfoEntity;
        this.context = context;

        if (appInfo.isSilent() || !appInfo.isNotify()) {
            return;
        }

        notificationManager = NotificationManagerCompat.from(context);
        notificationBuilder = new NotificationBuilderCompact(context);

        //设置此通知的意图
        PendingIntent resultIntent = PendingIntent.getActivity(context, 0, new Intent(),
                                                               PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.setContentIntent(resultIntent);
        //设置取消意图
        Intent cancelIntent = new Intent("action_delete_noti");
        // The URL travels as an extra because the receiver matches only on the action name; the
        // receiver pauses the task tagged by that URL.
        cancelIntent.putExtra("download_url", appInfoEntity.getUrl());
        PendingIntent cancelPendingIntent = PendingIntent.getBroadcast(context, 1, cancelIntent,
                                                                       PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.setDeleteIntent(cancelPendingIntent);

        // 注册广播接收器
        cancelReceiver = new CancelReceiver();
        IntentFilter intentFilter = new IntentFilter("action_delete_noti");
        context.registerReceiver(cancelReceiver, intentFilter);

        // The bar starts indeterminate with a max of 100 until onProgress supplies real sizes.
        notificationBuilder
                .setLargeIconRes(R.drawable.icon)
                .setAccentColor(context.getResources().getColor(R.color.notification_accent_color_v21))
                .setSmallIcon(appInfo.getIconResId())
                .setContentTitle(appInfo.getName())
                .setContentText("初始化下载")
                .setProgress(100, 0, true)
                .setTicker("开始下载 " + appInfo.getName());
        notificationBuilder.setAutoCancel(true);
        // For example, two listeners created for one URL both post under this id and so update the
        // same notification.
        notificationId = appInfo.getUrl().hashCode();
        updateNotification();
    }

    private void updateNotification() {
        if (notificationManager != null && notificationBuilder != null) {
            notificationManager.notify(notificationId, notificationBuilder.build());
        }
    }

    public class CancelReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the delete action is handled; a missing action or any other action is ignored.
            if (intent == null || TextUtils.isEmpty(intent.getAction())) {
                return;
            }
            switch (intent.getAction()) {
                case "action_delete_noti":
                    DownloaderUtil.pauseDownload(intent.getStringExtra("download_url"));
                    break;
            }
        }
    }

    @Override
    public void onStart(Progress progress) {
        if (appInfo == null) {
            return;
        }
        // The start toast does not depend on the notification, so it also shows when notify is
        // off.
        if (!appInfo.isSilent()) {
            CommandDispatcher.showToast("开始下载");
        }

    }

    @Override
    public void onProgress(Progress progress) {
        // A null builder means no notification was built, so progress reports are ignored.
        if (notificationBuilder == null || progress == null) {
            return;
        }
        notificationBuilder.setContentText("正在下载");
        // Total and current byte counts become the max and the position of the bar.
        notificationBuilder.setProgress((int) progress.totalSize, (int) progress.currentSize, false);
        updateNotification();
    }

    @Override
    public void onError(Progress progress) {
    }

    @Override
    public void onFinish(File f, Progress progress) {
        if (context == null || appInfo == null) {
            return;
        }
        if (notificationBuilder != null) {
            notificationBuilder.setContentText("下载完成");
            notificationBuilder.setProgress(0, 0, false);
            notificationBuilder.setTicker(appInfo.getName() + " 下载完成");
            updateNotification();
        }

        // The path is rebuilt from the files subdirectory plus the stored file name. When no
        // package name is read from that file, neither the success timestamp is saved nor the
        // install runs.
        String savePath = DirectoryUtils.getFilesSubDir(context, "/downloadapk/")
                + appInfo.getFileName();
        String packageName = AppPackageUtils.getArchivePackageName(context, savePath);
        if (!TextUtils.isEmpty(packageName)) {
            SharedPrefsAccessor.getInstance().saveLong("time_last_download_success",
                                                       System.currentTimeMillis());
        }
        if (!appInfo.isSilent()) {
            if (!TextUtils.isEmpty(packageName)) {
                AppPackageUtils.installApkFromPath(context, savePath);
            }
        }
    }

    @Override
    public void onRemove(Progress progress) {
        try {
            context.unregisterReceiver(cancelReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (notificationManager != null) {
            // Cancels by the same id the notification was posted under.
            notificationManager.cancel(notificationId);
        }
    }

    @Override
    public void onBefore(Progress progress) {

    }

    public Context getContext() {
        return context;
    }
}
