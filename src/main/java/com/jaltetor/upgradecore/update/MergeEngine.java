/*
 * Builds an installable APK either from a diff patch or from a full package. For a diff,
 * mergeDiffApk strips the channel from the installed APK into a base copy and applies the patch to
 * make a new APK beside the diff. It then checks that APK's MD5, writes the channel and an
 * apk_from marker into a channel-prefixed final file, and deletes the intermediates. mergeApkAsync
 * runs that work on the shared thread pool and posts the result to the main thread for the
 * listener and statistics. writeChannelToFullApk does the channel and marker steps for a full
 * package. Each failed step reports its own event and returns null.
 */
package com.jaltetor.upgradecore.update;

import app.apk.info.reader.ChannelReader;
import app.apk.extrainfo.ChannelWriter;
import app.apk.extrainfo.ExtraInfoEditor;
import app.upgrade.core.stats.EventReporter;
import app.upgrade.core.patch.PatchApplier;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jaltetor.commonlib.utils.CommonUtil;
import com.jaltetor.commonlib.utils.FileUtil;
import com.jaltetor.commonlib.utils.LogUtils;
import app.util.crypto.Md5Utils;
import com.jaltetor.commonlib.utils.ThreadPool;
import com.jaltetor.upgradecore.archive.IPatch;

import java.io.File;
import java.util.HashMap;

public class MergeEngine {
    private static final String logTag = "MergeEngine";
    private static final String baseApkName = "base.apk";
    /**
     * Intermediate files get fixed names in the diff file's directory, so every merge in one
     * directory reuses the same two paths.
     */
    private static final String removeChannelPrefix = "remove_channel_";
    private static final String upgradePrefix = "upgrade_";
    /**
     * Key written into the output APK's extra info. Its value is diffSource for patched builds and
     * fullSource for full packages.
     */
    public static final String apkFromKey = "apk_from";
    public static final String fullSource = "full";
    public static final String diffSource = "diff";

    /**
     * Callbacks for mergeApkAsync, delivered through mainHandler on the main thread.
     */
    public interface MergeListener {
        void onMergeSuccess(File file);
        void onMergeFailed();
    }

    /**
     * 合并
     */
    public static File mergeDiff(File diffApk, String checkMd5, String channel) {
        return mergeDiffApk(diffApk, checkMd5, channel);
    }

    /**
     * Bound to the main looper, so runnables posted here run on the UI thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static void mergeApkAsync(final File diffApk, final String checkMd5, final String channel, final MergeListener mergeListener) {
        final Context context = CommonUtil.getContext();
        // Start events are sent on the caller's thread before the work is queued.
        EventReporter.onEvent(context, "app_upgrade_merge_start");
        HashMap<String, String> logstart = new HashMap<>();
        logstart.put("result", "start");
        EventReporter.onEventWithData(context, "merge", "", logstart);
        ThreadPool.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                final File retFile = MergeEngine.mergeDiff(diffApk, checkMd5, channel);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        HashMap<String, String> data = new HashMap<>();
                        // Counts both a null result and a file that no longer exists when this
                        // runnable runs as failure.
                        if (null == retFile || !retFile.exists()) {
                            data.put("result", "failure");
                            EventReporter.onEvent(context, "app_upgrade_merge_failure");
                            if (null != mergeListener) {
                                mergeListener.onMergeFailed();
                            }
                        }
                        else {
                            data.put("result", "success");
                            EventReporter.onEvent(context, "app_upgrade_merge_success");
                            if (null != mergeListener) {
                                mergeListener.onMergeSuccess(retFile);
                            }
                        }
                        // The summary "merge" event reuses the "result" key from the start event,
                        // now set to success or failure.
                        EventReporter.onEventWithData(context, "merge", "", data);
                    }
                });
            }
        });
    }

    /**
     * 合并apk文件
     * @param diffFile 差分升级文件
     * @param checkMd5 升级文件md5
     * @param upgradeChannel 下载差分包提交的渠道号
     * @return 升级文件
     */
    private static File mergeDiffApk(File diffFile, String checkMd5, String upgradeChannel) {
        // A null or missing diff file fails at once, with no temporary files created.
        if (diffFile == null || !diffFile.exists()) {
            LogUtils.e(logTag, diffFile + " not exists");
            EventReporter.onEvent(CommonUtil.getContext(), "app_upgrade_merge_failure_for_diff_file_not_exist");
            return null;
        }
        // The merged output can only be accepted after an MD5 match, so an empty expected value
        // fails before any work.
        if(TextUtils.isEmpty(checkMd5)){
            LogUtils.e(logTag, diffFile + "fullApkMd5 is null");
            EventReporter.onEvent(CommonUtil.getContext(), "app_upgrade_merge_failure_for_full_file_md5_null");
            return null;
        }
        LogUtils.d(logTag, "diffFile : " + diffFile.getAbsolutePath());
        LogUtils.d(logTag, "fullApkMd5 : " + checkMd5);
        try {
            //拆包
            String installApkPath = CommonUtil.getInstalledApkPath();
            File installApk = new File(installApkPath);
            String installChannel = ChannelReader.readChannel(installApk);

            // A non-empty requested channel takes priority. For example, installed "a" with
            // requested "b" gives "b", requested empty gives "a", and both empty fails below.
            String mergeChannel = installChannel;
            if (TextUtils.isEmpty(upgradeChannel) == false) {
                mergeChannel = upgradeChannel;
            }
            if (TextUtils.isEmpty(mergeChannel)) {
                LogUtils.e(logTag, "read installed apk channel failed, channel:" + mergeChannel);
                EventReporter.onEvent(CommonUtil.getContext(), "app_upgrade_merge_failure_for_read_installed_apk_channel_failed");
                return null;
            }
            EventReporter.onEvent(CommonUtil.getContext(), "app_upgrade_merge_start_remove_channel");
            File baseApk = new File(diffFile.getParent(), removeChannelPrefix + baseApkName);
            // The patch is applied to this channel-stripped copy, not to the installed APK itself.
            if (!ChannelWriter.removeChannel(installApk, baseApk)) {
                LogUtils.e(logTag, "remove installed apk channel failed");
                EventReporter.onEvent(CommonUtil.getContext(), "app_upgrade_merge_failure_for_remove_channel_failed");
                return null;
            }
            EventReporter.onEvent(CommonUtil.getContext(), "app_upgrade_merge_remove_channel_success");

            //合包
            EventReporter.onEvent(CommonUtil.getContext(), "app_upgrade_merge_start_update_apk");
            long startTime = System.currentTimeMillis();
            LogUtils.i(logTag, "start merge update apk");
            IPatch patch = new PatchApplier();
            File upgradeApk = new File(diffFile.getParent(), upgradePrefix + baseApkName);
            // Argument order is base, patch, output. No result is checked here: a bad patch shows
            // up as the MD5 mismatch below or as an exception.
            patch.patch(baseApk.getAbsolutePath(), diffFile.getAbsolutePath(), upgradeApk.getAbsolutePath());
            long costTime = System.currentTimeMillis() - startTime;
            LogUtils.i(logTag, "end merge update apk, costTime:" + costTime);

            //校验md5
            String upgradeApkMd5 = Md5Utils.fileMd5(upgradeApk);
            // Exact, case-sensitive string comparison. An empty hash is treated as a mismatch.
            if (TextUtils.isEmpty(upgradeApkMd5) || !upgradeApkMd5.equals(checkMd5)) {
                LogUtils.e(logTag, "UpgradeApk size:"+upgradeApk.length()+" md5:"+upgradeApkMd5);
                LogUtils.e(logTag, "fullApkMd5 md5:"+checkMd5);
                LogUtils.e(logTag, "check update apk md5 failed");
                EventReporter.onEvent(CommonUtil.getContext(), "app_upgrade_merge_failure_for_check_update_apk_md5_failed");
                return null;
            }
            EventReporter.onEvent(CommonUtil.getContext(), "app_upgrade_merge_update_apk_success");

            //写入渠道号
            EventReporter.onEvent(CommonUtil.getContext(), "app_upgrade_merge_start_write_channel");
            // For example, channel "b" gives "b-upgrade_base.apk" in the diff file's directory.
            String fileName = mergeChannel + "-" + upgradeApk.getName();
            File destFile = new File(diffFile.getParent(), fileName);
            if (!ChannelWriter.writeChannel(upgradeApk, destFile, mergeChannel)) {
                LogUtils.e(logTag, "upgrade apk write channel failed");
                EventReporter.onEvent(CommonUtil.getContext(), "app_upgrade_merge_failure_for_write_channel_failed");
                return null;
            }
            EventReporter.onEvent(CommonUtil.getContext(), "app_upgrade_merge_write_channel_success");

            EventReporter.onEvent(CommonUtil.getContext(), "app_upgrade_merge_start_write_update_info");
            // Source and destination are the same file, so the apk_from=diff entry is added to the
            // channel-written APK in place.
            if(!ExtraInfoEditor.writeExtraKeyValue2(destFile, destFile, apkFromKey, diffSource)){
                LogUtils.e(logTag, "upgrade apk write channel failed");
                EventReporter.onEvent(CommonUtil.getContext(), "app_upgrade_merge_failure_for_write_update_info_failed");
                return null;
            }
            EventReporter.onEvent(CommonUtil.getContext(), "app_upgrade_merge_write_update_info_success");

            // A permission failure is only reported and does not stop the merge from returning
            // destFile.
            if (!FileUtil.grantFilePermission(destFile.getAbsolutePath())) {
                EventReporter.onEvent(CommonUtil.getContext(), "app_upgrade_merge_failure_for_add_permission_failed");
            } else {
                EventReporter.onEvent(CommonUtil.getContext(), "app_upgrade_merge_add_permission_success");
            }

            //删除临时文件
            FileUtil.deleteFile(diffFile);
            FileUtil.deleteFile(baseApk);
            FileUtil.deleteFile(upgradeApk);
            LogUtils.i(logTag, "merge apk success , FileName:"+destFile.getName());
            return destFile;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(logTag, "merge apk failed for unknow reason, Exception:"+e.toString());
            EventReporter.onEvent(CommonUtil.getContext(), "app_upgrade_merge_failure_for_unknow_reason");
            return null;
        }
    }

    /**
     * 写入渠道号
     */
    public static File writeChannelToFullApk(File fullFile,String uptadeChannel) {
        // A null or missing package fails at once.
        if (fullFile == null || !fullFile.exists()) {
            EventReporter.onEvent(CommonUtil.getContext(), "app_upgrade_full_package_file_not_exist");
            return null;
        }
        EventReporter.onEvent(CommonUtil.getContext(), "app_upgrade_full_package_write_channel_start");
        String filePakageChannel = ChannelReader.readChannel(fullFile);
        // Skips rewriting when the package already has a channel and no other channel was
        // requested. For example, a file channel "a" with a request of "" or "a" returns fullFile
        // unchanged without adding an apk_from entry, while a request of "b" rewrites it.
        if(!TextUtils.isEmpty(filePakageChannel) && (TextUtils.isEmpty(uptadeChannel) || TextUtils.equals(uptadeChannel, filePakageChannel))){
            LogUtils.i(logTag, "full apk has writed channel , channel:"+filePakageChannel);
            EventReporter.onEvent(CommonUtil.getContext(), "app_upgrade_full_package_write_update_info_success");
            return fullFile;
        }

        try {
            String upgradeChannel = uptadeChannel;
            // 如果没有指定渠道号，则读取当前安装包的渠道号写入包中。
            if (TextUtils.isEmpty(upgradeChannel)) {
                String installApkPath = CommonUtil.getInstalledApkPath();
                // An empty installed path leaves the channel empty, which fails at the check
                // below.
                if(!TextUtils.isEmpty(installApkPath)){
                    File installApk = new File(installApkPath);
                    upgradeChannel = ChannelReader.readChannel(installApk);
                }
            }
            if (TextUtils.isEmpty(upgradeChannel)) {
                LogUtils.e(logTag, "read installed apk channel failed, channel:" + upgradeChannel);
                EventReporter.onEvent(CommonUtil.getContext(), "app_upgrade_full_package_read_installed_apk_channel_failed");
                return null;
            }
            EventReporter.onEvent(CommonUtil.getContext(), "app_upgrade_full_package_start_write_channel");
            // For example, channel "b" and file "x.apk" give "b-x.apk" in the same directory.
            String fileName = upgradeChannel + "-" + fullFile.getName();
            File destFile = new File(fullFile.getParent(), fileName);
            LogUtils.e(logTag,"写入渠道号后的路径"+destFile.getAbsolutePath());
            if (!ChannelWriter.writeChannel(fullFile, destFile, upgradeChannel)) {
                LogUtils.e(logTag, "upgrade apk write channel failed");
                EventReporter.onEvent(CommonUtil.getContext(), "app_upgrade_full_package_write_channel_failed");
                return null;
            }
            EventReporter.onEvent(CommonUtil.getContext(), "app_upgrade_full_package_write_channel_success");

            EventReporter.onEvent(CommonUtil.getContext(), "app_upgrade_full_package_start_write_update_info");
            // Writes apk_from=full into destFile in place.
            if(!ExtraInfoEditor.writeExtraKeyValue2(destFile, destFile, apkFromKey, fullSource)){
                LogUtils.e(logTag, "upgrade apk write channel failed");
                EventReporter.onEvent(CommonUtil.getContext(), "app_upgrade_full_package_write_update_info_failed");
                return null;
            }
            EventReporter.onEvent(CommonUtil.getContext(), "app_upgrade_full_package_write_update_info_success");

            // As in the diff path, a permission failure is reported but does not fail the call.
            if (!FileUtil.grantFilePermission(destFile.getAbsolutePath())) {
                EventReporter.onEvent(CommonUtil.getContext(), "app_upgrade_full_package_add_permission_failed");
            } else {
                EventReporter.onEvent(CommonUtil.getContext(), "app_upgrade_full_package_add_permission_success");
            }

            //删除临时文件
            FileUtil.deleteFile(fullFile);
            LogUtils.i(logTag, "merge full apk success , FileName:"+destFile.getName());
            return destFile;
        } catch (Exception e) {
            e.printStackTrace();
            EventReporter.onEvent(CommonUtil.getContext(), "app_upgrade_full_package_file_unknown");
            return null;
        }
    }
}
