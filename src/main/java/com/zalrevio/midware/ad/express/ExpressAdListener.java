package com.zalrevio.midware.ad.express;

import android.view.View;

import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.CloudNative;

/**
 * 信息流模板广告的加载、展示和点击回调
 */
public interface ExpressAdListener {

    void onLoaded(View view);

    void onLoaded(CloudNative cloudNative);

    void onError(CloudError cloudError);

    void onClick(boolean isDownload);

    void onShow();

    void onClose();

    /**
     * 展示前的条件检查结果
     */
    void onCheck(boolean isPass, String msg);
}
