package upgrade.core.internal.callback;

import com.jaltetor.commonlib.utils.LogUtils;
import com.lzy.okgo.model.Progress;

import java.io.File;

/**
 * 升级包下载回调：onFinish 收到下载结果（文件），交给 onDexDownloadFinished 处理
 */
public abstract class DownloadCallback {

    public abstract void onDexDownloadFinished(File file, Progress progress);

    public abstract void onFinish(Object result, Progress progress);

    public abstract void onError(Progress progress);

    public void onProgress(Progress progress) {
        if (progress != null) {
            LogUtils.d("DownloadCallback", progress.currentSize + "/" + progress.totalSize);
        }
    }
}
