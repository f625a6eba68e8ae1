package com.zalbevan.protocol.core;

import android.content.Context;
import android.view.View;

import java.util.Map;

/**
 * A native express (template) ad loaded by a network adapter. After render() the listener gets
 * onRenderSuccess or onRenderFail, and getNativeExpressView gives the view to add.
 */
public interface ICloudNativeExpress {

    View getNativeExpressView(Context context);

    void render();

    void setNativeExpressInteractionListener(Context context, CloudNativeExpressInteractionListener listener);

    void setVideoListener(CloudVideoListener videoListener);

    void setDownloadListener(CloudAppDownloadListener downloadListener);

    /**
     * 3 for a download ad, 4 for a landing page, -1 unknown.
     */
    int getInteractionType();

    boolean isVideo();

    void destroy();

    int getSdkChannelId();

    String getECPMLevel();

    Map<String, Object> getExtraInfo();

    void biddingSuccess(Map<String, ?> dataMap);

    void biddingFailed(Map<String, ?> dataMap);

    void biddingSuccess(String ecpm);

    void biddingFailed(int code, String winEcpm, String adnId);

    interface CloudNativeExpressInteractionListener extends CloudInteractionListener {

        void onClose();

        void onRenderSuccess();

        void onRenderFail();
    }
}
