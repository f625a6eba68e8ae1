/*
 * Wraps a download manager built on OkGo so that callers work with tasks keyed by their url. Every
 * starting variant funnels into startDownload, which builds a task with a target folder, file name
 * and priority, saves it, registers the optional callback and then starts or restarts it. The
 * query, pause and remove helpers look the task up again by the same url. Each method that touches
 * the manager first calls DownloadInitializer.init(), so none relies on an earlier initDownloader
 * call for initialisation.
 */
package com.zalrevio.component.okserver.download;

import app.util.StringUtils;
import app.util.FileUtil;
import shared.feature.download.core.DownloadInitializer;
import shared.feature.download.core.DownloadManager;
import shared.feature.download.core.task.DownloadCallback;
import shared.feature.download.core.task.DownloadTask;

import android.text.TextUtils;

import com.melvinex.core.utils.Trace;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

/**
 * 对OkGo库下载的一层封装，方便于使用;
 * 使用时需要方法固定的入参，参照每个方法做各自使用;
 */
public class DownloaderUtil {

    /**
     * Besides initialising, this asks the manager to start all tasks it holds, not just one.
     */
    public static void initDownloader() {
        DownloadInitializer.init();
        //启动所有任务
        DownloadManager.getInstance().startAllTasks();
    }

    /**
     * 下载某个文件
     *
     * @param url         下载路径
     * @param destDirPath 目标文件夹路径
     * @param destFileName 保存文件名称
     */
    public static void download(String url, String destDirPath, String destFileName) {
        startDownload(url, destDirPath, destFileName, null, 0, false);
    }

    /**
     * 下载某个文件
     *
     * @param url         下载路径
     * @param destDirPath 目标文件夹路径
     * @param destFileName 保存文件名称
     */
    public static void downloadWithListener(String url, String destDirPath, String destFileName, DownloadCallback downloadCallback) {
        startDownload(url, destDirPath, destFileName, downloadCallback, 0, false);
    }

    /**
     * The plain and listener wrappers pass priority 0 with isRestart false, and the restart
     * wrappers pass 0 with true.
     */
    public static void startDownload(String url, String destDirPath, String destFileName, DownloadCallback downloadCallback, int priority, boolean isRestart) {
        if (!StringUtils.isNotEmpty(url)) {
            // With no url no task is created, and the callback gets onError with a null argument,
            // so its handler must accept null.
            if (downloadCallback != null) {
                // 下载失败或取消
                downloadCallback.onError(null);
            }
            return;
        }

        DownloadInitializer.init();
        // The task is created under its url, which is the key getTask, pauseDownload and
        // removeDownload use to find it later.
        DownloadTask task = DownloadManager.createTask(url, OkGo.get(url))
                .folder(destDirPath)
                .fileName(destFileName)
                .save()
                .priority(priority)
                .register(downloadCallback);
        try {
            if (isRestart) {
                task.restart();
            } else {
                task.start();
            }
        } catch (Exception e) {
            // A failure from start or restart is only printed; the callback is not informed from
            // here.
            e.printStackTrace();
        }
    }

    /**
     * 通过下载地址获取apk文件名
     *
     * @param fileUrl 文件下载地址
     * @return 返回文件名 example : fileName.apk
     */
    public static String getApkFileName(String fileUrl, String defaultName) {
        if (StringUtils.isNotEmpty(fileUrl)) {
            // The name from FileUtil.getFileName gets ".apk" appended, so a result of "game"
            // becomes "game.apk". A null or empty url returns defaultName as given, with no
            // suffix.
            String fileName = FileUtil.getFileName(fileUrl);
            Trace.logVerboseDefault("FileName = " + fileName);
            return fileName + ".apk";
        }
        return defaultName;
    }

    /**
     * 是否正在下载
     *
     * @param downloadUrl 文件下载地址
     * @return true 正在下载
     */
    public static boolean isDownloading(String downloadUrl) {
        DownloadInitializer.init();
        DownloadTask downloadTask = DownloadManager.getInstance().getTask(downloadUrl);
        boolean isDown = false;
        if (downloadTask != null && downloadTask.progress != null) {
            int downloadStatus = downloadTask.progress.status;
            // NONE, WAITING and LOADING all count as downloading, so a task that has not yet begun
            // is reported as busy. Any other status, a missing task or a task without progress
            // gives false.
            if (downloadStatus == Progress.NONE || downloadStatus == Progress.WAITING
                    || downloadStatus == Progress.LOADING) {
                isDown = true;
            }
        }
        return isDown;
    }

    /**
     * 通过下载地址获取对应的task
     *
     * @param fileUrl 文件下载地址;
     * @return 返回DownloadTask
     */
    public static DownloadTask getTask(String fileUrl) {
        if (TextUtils.isEmpty(fileUrl)) {
            return null;
        }
        DownloadInitializer.init();
        return DownloadManager.getInstance().getTask(fileUrl);
    }

    /**
     * 重新下载某个文件
     *
     * @param url         下载路径
     * @param destDirPath 目标文件夹路径
     * @param destFileName 保存文件名称
     */
    public static void restartDownload(String url, String destDirPath, String destFileName) {
        startDownload(url, destDirPath, destFileName, null, 0, true);
    }

    /**
     * 重新下载某个文件(并设置下载监听callback)
     *
     * @param url         下载路径
     * @param destDirPath 目标文件夹路径
     * @param destFileName 保存文件名称
     */
    public static void restartDownloadWithListener(String url, String destDirPath, String destFileName, DownloadCallback downloadCallback) {
        startDownload(url, destDirPath, destFileName, downloadCallback, 0, true);
    }

    /**
     * 通过url进行任务的暂停
     *
     * @param fileUrl 文件下载地址
     */
    public static void pauseDownload(String fileUrl) {
        if (TextUtils.isEmpty(fileUrl)) {
            return;
        }
        DownloadInitializer.init();
        DownloadManager downloadMgr = DownloadManager.getInstance();
        // hasTask guards the lookup, so an unknown url is ignored instead of calling pause on a
        // missing task.
        if (downloadMgr.hasTask(fileUrl)) {
            downloadMgr.getTask(fileUrl).pause();
        }
    }

    /**
     * 通过url进行任务的移除
     *
     * @param fileUrl 文件下载地址
     */
    public static void removeDownload(String fileUrl) {
        if (TextUtils.isEmpty(fileUrl)) {
            return;
        }
        DownloadInitializer.init();
        DownloadManager downloadMgr = DownloadManager.getInstance();
        // Same guard as in pauseDownload: an empty or unknown url leaves the manager untouched.
        if (downloadMgr.hasTask(fileUrl)) {
            downloadMgr.getTask(fileUrl).remove();
        }
    }

    /**
     * 点击事件CallBack
     */
    public interface DialogClickCallback {
        void confirm();

        void cancel();
    }
}
