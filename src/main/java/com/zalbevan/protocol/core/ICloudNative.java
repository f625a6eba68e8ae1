package com.zalbevan.protocol.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;
import java.util.Map;

/**
 * A native (self-rendered) ad: its texts and images, drawn by the host, and the views that take
 * its clicks.
 */
public interface ICloudNative {

    String getTitle();

    String getDescription();

    String getAppName();

    List<String> getImageList();

    boolean isVideo();

    /**
     * The view group the host must draw the ad in (some networks need their own), or null.
     */
    ViewGroup getCustomViewGroup(Context context);

    void registerViewForInteraction(ViewGroup container, List<View> creativeViews,
            FrameLayout.LayoutParams logoParams, CloudNativeInteractionListener listener,
            List<View> clickViews, List<View> directViews, Map<String, Object> expandMap);

    void resume();

    void destroy();

    interface CloudNativeInteractionListener {

        void onShow(View view);

        void onClick(View view);

        void onShowFailed(int code, String message);
    }
}
