/*
 * Drives the app-upgrade download: it either installs an APK that is already on disk or downloads
 * a diff package or a full package and then installs it or shows an install dialog. startUpgrade
 * and dealDownload are the entry points, and dealDownload hands the choice between diff and full
 * download to a thread-pool task. A failed diff download falls back through selectDownloadMode to
 * a full download, and a successful diff is merged asynchronously by MergeEngine before it is
 * installed. Progress updates, toasts and dialog closing are posted to the main looper through one
 * Handler, and they reach the UI through the static downloadingListener. Results reach the host
 * through CallBackHelper, either as onFinishUpgrade or as onErrorUpgrade with a numeric code.
 */
package upgrade.download;

import upgrade.cache.task.DownloadCacheCleaner;
import upgrade.core.internal.callback.DownloadCallback;
import upgrade.core.internal.dialog.UpdateDialogHelper;
import app.util.harmony.ApkFileHelper;
import app.util.harmony.VersionStatusStore;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.jaltetor.commonlib.utils.CommonUtil;
import com.jaltetor.commonlib.utils.LogUtils;
import app.util.crypto.Md5Utils;
import com.jaltetor.commonlib.utils.NetStateUtils;
import com.jaltetor.commonlib.utils.SPUtil;
import com.jaltetor.commonlib.utils.ThreadPool;
import com.jaltetor.commonlib.utils.TypeConversionUtil;
import com.jaltetor.upgradecore.R;
import com.jaltetor.upgradecore.bean.UnityUpdateResponse;
import com.jaltetor.upgradecore.interfacz.IDownloadingListener;
import com.jaltetor.upgradecore.statistics.StaticsEngine;
import com.jaltetor.upgradecore.ui.DialogAppInstallForUpdateActivity;
import com.jaltetor.upgradecore.ui.ErrorPageActivity;
import com.jaltetor.upgradecore.ui.Upgrade2345Toast;
import com.jaltetor.upgradecore.update.CallBackHelper;
import com.jaltetor.upgradecore.update.MergeEngine;
import com.jaltetor.upgradecore.update.UpdateNetHelper;

import java.io.File;

public class DownloadEngine {
    /**
     * Preference key holding the highest version code for which cached download tasks were
     * cleared.
     */
    private static final String LAST_VERSION = "lastVersionCode";
    private static final String TAG = "DownLoadEngine";
    /**
     * Download callbacks and the thread-pool task run off the main thread, so every UI-facing call
     * is posted through this main-looper handler.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Shared by all instances and set outside this class. It is null when no downloading dialog is
     * shown, and closeDownloadingDialog resets it to null.
     */
    public static IDownloadingListener downloadingListener;

    /**
     * Null context or response ends at once with error 603. A ready APK is installed or offered
     * without any network check. Otherwise the network type decides between asking the user and
     * starting the download directly.
     */
    public void startUpgrade(final Context context, final UnityUpdateResponse response) {
        if (context == null || response == null) {
            CallBackHelper.onErrorUpgrade(603, "升级配置错误");
        } else {
            if (ApkFileHelper.isApkReady(response)) {
                boolean forceinstall = isForceInstallMethod(response.getNetworkUpdateMethod());
                LogUtils.d(TAG, "target apk is reday and be installed " + forceinstall + " isFromManualCheck" + response.isFromManualCheck());
                // The forced install screen is used only for checks that were not started
                // manually. A manual check goes straight to InstallHelper.install and reports
                // onFinishUpgrade.
                if (forceinstall && !response.isFromManualCheck()) {
                    Intent forceUpgradeIntent = new Intent(context, DialogAppInstallForUpdateActivity.class);
                    // NEW_TASK is required because the context may not be an Activity.
                    forceUpgradeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    forceUpgradeIntent.putExtra("unityUpdateResponse", response);
                    forceUpgradeIntent.putExtra("type", 5);
                    forceUpgradeIntent.putExtra("disableBackKey", false);
                    context.startActivity(forceUpgradeIntent);
                    LogUtils.d(TAG, "target apk is reday and be installed Force");
                    return;
                }

                File targetApkFile = ApkFileHelper.getApkFile(response);
                InstallHelper.install(CommonUtil.getContext(), targetApkFile, response);
                LogUtils.d(TAG, "target apk is reday and be installed");
                CallBackHelper.onFinishUpgrade();
            } else {
                if (!NetStateUtils.isWifiNetwork(context.getApplicationContext())) {
                    LogUtils.d(TAG, "there is not wifi");
                    // On a non-wifi network the user is asked through a dialog before anything is
                    // downloaded, so no data is spent without consent.
                    UpdateDialogHelper.showDownloadDialog(context, response);
                } else {
                    // On wifi the download starts at once with from = 3, which enables one retry
                    // after a failure.
                    dealDownload(context, response, 3);
                }
            }
        }
    }

    /**
     * Sets up retry and duplicate rules from the caller code, then runs the cache check and the
     * package choice on the thread pool. The from value is passed through to every later step,
     * where 1 and 2 show an install dialog after a successful download.
     */
    public void dealDownload(final Context context, final UnityUpdateResponse response, final int from) {
        if (context == null || response == null) {
            CallBackHelper.onErrorUpgrade(603, "升级配置错误");
            return;
        }
        LogUtils.d(TAG, "deal download,from is " + from);
        boolean downloadSuccessAndInstallPrompt = false;
        // Codes 1 and 3 allow one retry. Code 2 allows no retry but downloads each user version
        // only once. Any other code, such as 4, gets neither rule.
        switch (from) {
            case 1:
                downloadSuccessAndInstallPrompt = true;
                break;
            case 3:
                downloadSuccessAndInstallPrompt = true;
                break;
            case 2:
                // Example: a second call with from = 2 for a user version already stored finishes
                // the upgrade without downloading. The first call stores that version before it
                // downloads.
                if (VersionStatusStore.contains(response.getUser_version())) {
                    CallBackHelper.onFinishUpgrade();
                    return;
                }
                VersionStatusStore.put(response.getUser_version(), true);
                break;
        }
        final boolean finalSuccessApkInstallPrompt = downloadSuccessAndInstallPrompt;
        ThreadPool.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                // Example: a stored value of 120 and a response version of "121" clear every
                // cached download task and cached file, then store 121. A later call with "121" or
                // lower keeps the cache.
                int lastversioncode = SPUtil.getValue(LAST_VERSION, 0);
                if (TypeConversionUtil.parseInt(response.getVersion()) > lastversioncode) {
                    DownloadCacheCleaner cleanupCache = DownloadCacheCleaner.getInstance();
                    DownloadCacheCleaner.removeTasks(DownloadManager.getInstance().getAll());
                    // Old tasks are removed before the new download starts, so a partial file from
                    // an older version cannot be resumed.
                    cleanupCache.removeAll(true);
                    SPUtil.setValue(LAST_VERSION, TypeConversionUtil.parseInt(response.getVersion()));
                    LogUtils.d(TAG, "clear okgo，version is " + response.getVersion() + " ,lastVersionCode is " + lastversioncode);
                }
                // The diff path needs all three diff fields: the URL, the diff file MD5 and the
                // MD5 checked after merging. If any one of them is empty, the full package is
                // downloaded.
                if (!TextUtils.isEmpty(response.getDiff_downurl()) && !TextUtils.isEmpty(response.getDiff_file_md5()) && !TextUtils.isEmpty(response.getDiff_check_merge_md5())) {
                    downloadDiffPackage(context, response, finalSuccessApkInstallPrompt, from);
                } else {
                    //如果为null說明不是差分包地址;
                    downloadFullPackage(context, response, finalSuccessApkInstallPrompt, from);
                }
            }
        });
    }

    /**
     * Returns its argument unchanged. Callers use it as the test for whether a check was started
     * manually.
     */
    private boolean isManualFlag(boolean flag) {
        return flag;
    }

    /**
     * Converts the 0–1 fraction to a whole percentage by truncating, so 0.457 becomes 45. Nothing
     * happens when no listener is registered.
     */
    private void updateProgress(final float progress) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (downloadingListener != null) {
                    downloadingListener.setProgress((int) (progress * 100));
                }
            }
        });
    }

    /**
     * Closing runs on the main thread. Clearing the listener afterwards means any later progress
     * posts are dropped until a new listener is set.
     */
    private void closeDownloadingDialog() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (downloadingListener != null) {
                    downloadingListener.closeDownloadingDialog();
                    downloadingListener = null;
                }

            }
        });
    }

    /**
     * Validates the network, the fields and the URL scheme in that order, ending with an error
     * code on the first failure. Then it opens the manual-check dialog, records the start and
     * downloads with a DexDownloadListener that carries the retry state.
     */
    private void downloadDiffPackage(final Context context, final UnityUpdateResponse response, final boolean finalSuccessApkInstallPrompt, final int from) {
        LogUtils.d(TAG, "start download diff package");
        String diffDownloadUrl = response.getDiff_downurl();
        String diffDownloadMD5 = response.getDiff_file_md5();
        final String diff_check_merge_md5 = response.getDiff_check_merge_md5();

        // Offline fails with 601. The statistics call marks this as a diff download with its true
        // flag.
        if (!NetStateUtils.isNetworkConnected(CommonUtil.getContext())) {
            LogUtils.e(TAG, "download net error");
            closeDownloadingDialog();
            showDownloadRequestError(response.isFromManualCheck());
            CallBackHelper.onErrorUpgrade(601, "网络错误");
            StaticsEngine.onDownloadResult(response, true, false, "internetunavailable");
            return;
        }

        // Retries from DexDownloadListener call this method directly, not through dealDownload, so
        // the fields are checked again here.
        if (TextUtils.isEmpty(diffDownloadUrl) || TextUtils.isEmpty(diffDownloadMD5) || TextUtils.isEmpty(diff_check_merge_md5)) {
            LogUtils.e(TAG, "download url or md5 error");
            closeDownloadingDialog();
            CallBackHelper.onErrorUpgrade(604, "url或者md5错误");
            return;
        }
        // Only http and https URLs are accepted. Any other scheme reports 604 and a URL-error
        // statistic.
        if (!diffDownloadUrl.startsWith("http://") && !diffDownloadUrl.startsWith("https://")) {
            LogUtils.e(TAG, "download url error, need http or https");
            closeDownloadingDialog();
            CallBackHelper.onErrorUpgrade(604, "url或者md5错误");
            StaticsEngine.onUrlError();
            return;
        }
        showInstallDialog(context, response);
        StaticsEngine.onDownloadStart(response, true);

        // The MD5 passed on is the diff file's MD5. The merge MD5 is read again from the response
        // when merging.
        UpdateNetHelper.downloadDiff(diffDownloadUrl, diffDownloadMD5,
                new DexDownloadListener(this, response, context, from, finalSuccessApkInstallPrompt, diffDownloadMD5));
    }

    /**
     * Example: on wifi, methods 2 and 4 force the install. On any other network only method 4
     * does, so method 2 on mobile data returns false.
     */
    public static boolean isForceInstallMethod(int NetworkUpdateMethod) {
        boolean isWifiNetwork = "wifi".equals(NetStateUtils.getNetworkType());
        return isWifiNetwork ? (NetworkUpdateMethod == 2 || NetworkUpdateMethod == 4) : NetworkUpdateMethod == 4;
    }

    /**
     * Shown only for manual checks. NO_HISTORY keeps the dialog activity off the back stack once
     * the user leaves it.
     */
    private void showInstallDialog(Context context, UnityUpdateResponse response) {
        if (!response.isFromManualCheck() || context == null) {
            return;
        }
        Intent intent = new Intent(context, DialogAppInstallForUpdateActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.putExtra("type", 2);
        intent.putExtra("unityUpdateResponse", response);
        context.startActivity(intent);
    }

    /**
     * Shows a request-error toast on the main thread, and only for manual checks. Automatic checks
     * fail silently here.
     */
    private void showDownloadRequestError(final boolean fromManualCheck) {
        if (!fromManualCheck) {
            return;
        }
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                String error = CommonUtil.getApplication().getString(R.string.update2345_network_download_request_error);
                Upgrade2345Toast.getInstance().showShort(error);
            }
        });
    }

    /**
     * Same validation order as the diff path, with the same error codes. On success the file is
     * checked against the response MD5, the channel is written, and then a dialog, the forced
     * install screen or a direct install follows.
     */
    private void downloadFullPackage(final Context context, final UnityUpdateResponse response, final boolean finalSuccessApkInstallPrompt, final int from) {
        LogUtils.d(TAG, "start download full package");
        String downloadUrl = response.getDownurl();
        final String md5 = response.getMd5();
        if (!NetStateUtils.isNetworkConnected(CommonUtil.getContext())) {
            LogUtils.e(TAG, "download net error");
            closeDownloadingDialog();
            showDownloadRequestError(response.isFromManualCheck());
            CallBackHelper.onErrorUpgrade(601, "网络错误");
            StaticsEngine.onDownloadResult(response, true, false, "internetunavailable");
            return;
        }
        if (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(md5)) {
            LogUtils.e(TAG, "download url or md5 error");
            closeDownloadingDialog();
            CallBackHelper.onErrorUpgrade(604, "url或者md5错误");
            return;
        }
        if (!downloadUrl.startsWith("http://") && !downloadUrl.startsWith("https://")) {
            LogUtils.e(TAG, "download url error, need http or https");
            closeDownloadingDialog();
            CallBackHelper.onErrorUpgrade(604, "url或者md5错误");
            StaticsEngine.onUrlError();
            return;
        }

        StaticsEngine.onDownloadStart(response, false);
        showInstallDialog(context, response);
        UpdateNetHelper.downloadFull(downloadUrl, md5, new DownloadCallback() {
            @Override
            public void onDexDownloadFinished(File dFile, Progress progress) {
                final File dexFile = dFile;
                // A null or missing file is treated like a failed download, with its own statistic
                // and error code 605.
                if (dexFile != null && dexFile.exists()) {
                    LogUtils.d(TAG, "download full finished, file is exist");
                    StaticsEngine.onDownloadResult(response, false, true, "");
                    String md5forFile = Md5Utils.fileMd5(dexFile);
                    // The comparison ignores case, so an upper-case MD5 in the response still
                    // matches a lower-case hash of the file.
                    if (md5.equalsIgnoreCase(md5forFile)) {
                        LogUtils.d(TAG, "download full finished,and detection pass");
                        StaticsEngine.onMd5Check(response, false, true);
                        // The channel is written into the downloaded APK to produce the file that
                        // gets installed. A null or missing result ends with 607 and no install.
                        File targetFile = MergeEngine.writeChannelToFullApk(dexFile, response.getNew_channel());
                        if (targetFile == null || !targetFile.exists()) {
                            CallBackHelper.onErrorUpgrade(607, "写入渠道信息失败");
                        } else {
                            // Saves the installable file's path under the package MD5 as the key.
                            SPUtil.setValue(md5, targetFile.getAbsolutePath());
                            Log.i(TAG, "onFinish: " + from);
                            // Codes 1 and 2 show the install dialog and return early. Other codes
                            // take the forced screen when isForceInstallMethod holds for an
                            // automatic check, and otherwise install directly.
                            if (from == 1 || from == 2) {
                                LogUtils.d(TAG, "download full finish, show dialog");
                                closeDownloadingDialog();
                                UpdateDialogHelper.showInstallDialog(context, response, 1);
                                return;
                            } else if (isForceInstallMethod(response.getNetworkUpdateMethod()) && !response.isFromManualCheck()) {
                                Intent forceUpgradeIntent = new Intent(context, DialogAppInstallForUpdateActivity.class);
                                forceUpgradeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                forceUpgradeIntent.putExtra("unityUpdateResponse", response);
                                forceUpgradeIntent.putExtra("type", 5);
                                forceUpgradeIntent.putExtra("disableBackKey", false);
                                context.startActivity(forceUpgradeIntent);
                                LogUtils.d(TAG, "target apk is reday and be installed Force");
                                return;
                            } else {
                                LogUtils.d(TAG, "download full finish,start install");
                                InstallHelper.install(CommonUtil.getContext(), targetFile, response);
                                CallBackHelper.onFinishUpgrade();
                            }
                        }
                        // Reached after a channel-write failure or after a direct install. The
                        // forced and dialog branches return before this line.
                        closeDownloadingDialog();
                    } else {
                        LogUtils.d(TAG, "download full finished,and detection failed");
                        StaticsEngine.onFailure(response, "checkmd5");
                        StaticsEngine.onMd5Check(response, false, false);
                        // When the retry flag is set, the download runs once more with the flag
                        // cleared. Example: from = 3 with a bad MD5 downloads again, and a second
                        // mismatch ends with 606.
                        if (finalSuccessApkInstallPrompt) {
                            downloadFullPackage(context, response, false, from);
                        } else {
                            closeDownloadingDialog();
                            notifyDownloadError(response.isFromManualCheck());
                            CallBackHelper.onErrorUpgrade(606, "md5校验失败");
                        }
                    }

                } else {
                    LogUtils.d(TAG, "download dex finished, file is not exist");
                    StaticsEngine.onDownloadResult(response, false, false, "fileempty");
                    if (finalSuccessApkInstallPrompt) {
                        downloadFullPackage(context, response, false, from);
                    } else {
                        closeDownloadingDialog();
                        notifyDownloadError(response.isFromManualCheck());
                        CallBackHelper.onErrorUpgrade(605, "下载新包失败");
                    }
                }

            }

            @Override
            public void onFinish(Object o, Progress progress) {
                // The download library delivers the result as an Object, which is cast to File
                // here.
                onDexDownloadFinished((File) o, progress);
            }

            @Override
            public void onProgress(Progress progress) {
                LogUtils.e(TAG, "downloading" + progress.fraction);
                // Progress is shown only for manual checks, since only those open the downloading
                // dialog.
                if (!isManualFlag(response.isFromManualCheck())) {
                    return;
                }
                updateProgress(progress.fraction);
            }

            @Override
            public void onError(Progress progress) {
                LogUtils.e(TAG, "download full is error");
                StaticsEngine.onDownloadResult(response, false, false, "requestfailed");
                // A manual check opens the error page and neither retries nor calls
                // onErrorUpgrade. An automatic check retries once if allowed, and otherwise
                // reports 605.
                if (isManualFlag(response.isFromManualCheck())) {
                    closeDownloadingDialog();
                    showErrorPageIfNeeded(response.isFromManualCheck(), context, response, from);
                } else if (finalSuccessApkInstallPrompt) {
                    downloadFullPackage(context, response, false, from);
                } else {
                    closeDownloadingDialog();
                    notifyDownloadError(response.isFromManualCheck());
                    CallBackHelper.onErrorUpgrade(605, "下载新包失败");
                }
            }
        });

    }

    /**
     * 通知下载失败
     *
     * @param isManualCheck true-主动更新
     */
    private void notifyDownloadError(boolean isManualCheck) {
        // Automatic checks return without a toast. The toast is posted to the main thread because
        // download callbacks may arrive on other threads.
        if (!isManualCheck) {
            return;
        }
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                String error = CommonUtil.getApplication().getString(R.string.update2345_network_download_error);
                Upgrade2345Toast.getInstance().showShort(error);
            }
        });

    }

    /**
     * Passes the from code to the error page so it can continue with the same rules. Nothing
     * starts when the check was automatic or the context is null.
     */
    private void showErrorPageIfNeeded(boolean isManualCheck, Context context, UnityUpdateResponse response, int from) {
        if (!isManualCheck) {
            return;
        }
        if (context != null) {
            Intent errorPageIntent = new Intent(context, ErrorPageActivity.class);
            errorPageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
            errorPageIntent.putExtra("unityUpdateResponse", response);
            errorPageIntent.putExtra("from", from);
            context.startActivity(errorPageIntent);
        }
    }

    /**
     * Fallback after a failed diff download or merge. Codes 1 and 3 get a full download with one
     * retry, and code 4 gets one without a retry.
     */
    private void selectDownloadMode(Context context, UnityUpdateResponse response, int from) {
        if (response != null) {
            if (from == 3 || from == 1) {
                downloadFullPackage(context, response, true, from);
            } else if (from == 4) {
                downloadFullPackage(context, response, false, from);
            } else if (response.getDiff_g_ceil() == 0) {
                downloadFullPackage(context, response, false, from);
            } else {
                // The ceiling is read as megabytes of 1,000,000 bytes. Example: a ceiling of 50
                // allows 50,000,000 bytes. A filesize of "30000000" plus a diff size of 5,000,000
                // gives 35,000,000, which is within the ceiling, so the full package is
                // downloaded. A larger total finishes the upgrade without downloading.
                if ((Long.valueOf(response.getFilesize()) + response.getDiff_filesize()) <= response.getDiff_g_ceil() * 1000 * 1000) {
                    downloadFullPackage(context, response, false, from);
                } else {
                    closeDownloadingDialog();
                    CallBackHelper.onFinishUpgrade();
                }
            }
        } else {
            closeDownloadingDialog();
            CallBackHelper.onErrorUpgrade(603, "升级配置错误");
        }
    }

    /**
     * These static bridges let the nested static listener classes reach the engine's private
     * methods through an explicit instance.
     */
    public static void downloadDiff(DownloadEngine downloadEngine, Context context, UnityUpdateResponse response, boolean finalSuccessRetry, int from) {
        downloadEngine.downloadDiffPackage(context, response, finalSuccessRetry, from);

    }

    public static void hideDownloadingDialog(DownloadEngine downloadEngine) {
        downloadEngine.closeDownloadingDialog();
    }

    public static void downloadFull(DownloadEngine downloadEngine, Context context, UnityUpdateResponse unityUpdateResponse, boolean b, int from) {
        downloadEngine.downloadFullPackage(context, unityUpdateResponse, b, from);
    }

    public static void notifyDownloadError(DownloadEngine downloadEngine, boolean fromManualCheck) {
        downloadEngine.notifyDownloadError(fromManualCheck);
    }

    public static void setDownloadProgress(DownloadEngine downloadEngine, float fraction) {
        downloadEngine.updateProgress(fraction);
    }

    public static void chooseDownloadMode(DownloadEngine downloadEngine, Context context, UnityUpdateResponse response, int from) {
        downloadEngine.selectDownloadMode(context, response, from);
    }

    public static void showErrorPageIfNeeded(DownloadEngine downloadEngine, boolean fromManualCheck, Context context, UnityUpdateResponse response, int from) {
        downloadEngine.showErrorPageIfNeeded(fromManualCheck, context, response, from);
    }

    public static boolean isManualCheckAllowed(DownloadEngine downloadEngine, boolean fromManualCheck) {
        return downloadEngine.isManualFlag(fromManualCheck);
    }

    /**
     * Diff-download callback that holds everything needed to retry, fall back or merge. The MD5
     * field is the diff file's MD5, which is checked here and later used as the key for the merged
     * APK path.
     */
    public static class DexDownloadListener extends DownloadCallback {
        private final DownloadEngine engine;
        private final UnityUpdateResponse response;
        private final Context context;
        private final int from;
        private final boolean finalSuccessRetry;
        private final String md5;

        public DexDownloadListener(DownloadEngine downloadEngine, UnityUpdateResponse response, Context context, int from, boolean finalSuccessRetry, String md5) {

            this.engine = downloadEngine;
            this.response = response;
            this.context = context;
            this.from = from;
            this.finalSuccessRetry = finalSuccessRetry;
            this.md5 = md5;
        }

        @Override
        public void onProgress(Progress progress) {
            super.onProgress(progress);
            // As on the full path, progress reaches the dialog only for manual checks.
            if (!isManualCheckAllowed(engine, response.isFromManualCheck())) {
                return;
            }
            setDownloadProgress(engine, progress.fraction);
        }

        @Override
        public void onDexDownloadFinished(File dFile, Progress progress) {
            final File dexFile = dFile;
            if (dexFile != null && dexFile.exists()) {
                LogUtils.d(TAG, "download dex finished, file is exist");
                StaticsEngine.onDownloadResult(response, true, true, "");
                String md5forFile = Md5Utils.fileMd5(dexFile);
                // A match against the diff file MD5 only proves the patch arrived intact. The
                // merged APK is then checked against the separate merge MD5 inside MergeEngine.
                if (md5.equalsIgnoreCase(md5forFile)) {
                    LogUtils.d(TAG, "download dex finished,and detection pass");
                    StaticsEngine.onMd5Check(response, true, true);

                    // The merge runs asynchronously. Its result comes back through
                    // DexMergeListener, which carries this listener's state.
                    MergeEngine.mergeApkAsync(dexFile, response.getDiff_check_merge_md5(), response.getNew_channel(),
                            new DexMergeListener(this)

                    );
                } else {
                    LogUtils.d(TAG, "download dex finished,and detection failed");
                    StaticsEngine.onFailure(response, "checkmd5");
                    StaticsEngine.onMd5Check(response, true, false);
                    // With the retry flag the diff is downloaded once more. Without it, the flow
                    // falls back to selectDownloadMode and so to a full package or a finish.
                    if (finalSuccessRetry) {
                        downloadDiff(engine, context, response, false, from);
                    } else {
                        chooseDownloadMode(engine, context, response, from);
                    }
                }
            } else {
                LogUtils.d(TAG, "download dex finished, file is not exist");
                StaticsEngine.onDownloadResult(response, true, false, "fileempty");
                if (finalSuccessRetry) {
                    downloadDiff(engine, context, response, false, from);
                } else {
                    chooseDownloadMode(engine, context, response, from);
                }
            }
        }

        @Override
        public void onFinish(Object o, Progress progress) {
            onDexDownloadFinished((File) o, progress);

        }

        @Override
        public void onError(Progress progress) {
            LogUtils.e(TAG, "download dex is error");
            StaticsEngine.onDownloadResult(response, true, false, "requestfailed");
            // A manual check stops at the error page. Automatic checks retry the diff once, then
            // fall back to the full-download choice.
            if (isManualCheckAllowed(engine, response.isFromManualCheck())) {
                hideDownloadingDialog(engine);
                showErrorPageIfNeeded(engine, response.isFromManualCheck(), context, response, from);
            } else if (finalSuccessRetry) {
                downloadDiff(engine, context, response, false, from);
            } else {
                chooseDownloadMode(engine, context, response, from);
            }
        }

        /**
         * Receives the merge result for one diff download and reads the engine, context, response,
         * from code and MD5 from the listener that created it.
         */
        public static class DexMergeListener implements MergeEngine.MergeListener {

            public final DexDownloadListener downloadListener;

            public DexMergeListener(DexDownloadListener listener) {
                downloadListener = listener;

            }


            @Override
            public void onMergeFailed() {
                LogUtils.d(TAG, "merge faild");
                // A failed merge is handled like a failed diff download without a retry:
                // selectDownloadMode decides between a full download and finishing.
                chooseDownloadMode(downloadListener.engine, downloadListener.context, downloadListener.response, downloadListener.from);
            }

            @Override
            public void onMergeSuccess(File file) {
                hideDownloadingDialog(downloadListener.engine);
                // The merged APK path is stored under the diff file's MD5.
                SPUtil.setValue(downloadListener.md5, file.getAbsolutePath());
                // Codes 1 and 2 show the install dialog. Every other code installs the merged APK
                // at once and reports the upgrade finished.
                if (downloadListener.from == 1 || downloadListener.from == 2) {
                    LogUtils.d(TAG, "merge dex finish,  show dialog");
                    UpdateDialogHelper.showInstallDialog(downloadListener.context, downloadListener.response, 1);
                } else {
                    LogUtils.d(TAG, "merge dex finish, start install");
                    InstallHelper.install(CommonUtil.getContext(), file, downloadListener.response);
                    CallBackHelper.onFinishUpgrade();
                }
            }
        }

    }
}
