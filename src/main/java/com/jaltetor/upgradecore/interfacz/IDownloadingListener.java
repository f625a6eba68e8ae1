package com.jaltetor.upgradecore.interfacz;

/**
 * 下载中弹窗：显示进度，下载结束时关闭
 */
public interface IDownloadingListener {

    /**
     * @param progress 0-100
     */
    void setProgress(int progress);

    void closeDownloadingDialog();
}
