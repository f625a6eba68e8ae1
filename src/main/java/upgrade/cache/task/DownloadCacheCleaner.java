package upgrade.cache.task;

import com.jaltetor.commonlib.utils.LogUtils;
import com.jaltetor.upgradecore.update.UpdateNetHelper;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.util.List;

/**
 * 出现更高版本时清理旧的升级包下载：下载记录与已下载的文件
 */
public class DownloadCacheCleaner {

    private static final String TAG = "DownloadCacheCleaner";
    private static final DownloadCacheCleaner instance = new DownloadCacheCleaner();

    public static DownloadCacheCleaner getInstance() {
        return instance;
    }

    private static boolean isUpgradeDownload(Progress progress) {
        String dir = UpdateNetHelper.getDownloadDir().getAbsolutePath();
        return progress != null && progress.folder != null && new File(progress.folder).getAbsolutePath().equals(dir);
    }

    /**
     * 移除升级目录下的下载任务（运行中的任务与下载记录）
     */
    public static void removeTasks(List<Progress> progressList) {
        if (progressList == null) {
            return;
        }
        for (Progress progress : progressList) {
            if (!isUpgradeDownload(progress)) {
                continue;
            }
            shared.feature.download.core.DownloadManager.getInstance().removeTask(progress.tag);
            DownloadManager.getInstance().delete(progress.tag);
            LogUtils.d(TAG, "remove task " + progress.tag);
        }
    }

    /**
     * 删除升级目录下的全部文件
     *
     * @param deleteFiles 为 false 时只记录不删除
     */
    public void removeAll(boolean deleteFiles) {
        File[] files = UpdateNetHelper.getDownloadDir().listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            LogUtils.d(TAG, (deleteFiles ? "delete " : "keep ") + file.getName());
            if (deleteFiles) {
                file.delete();
            }
        }
    }
}
