package com.zalbevan.protocol;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zalbevan.protocol.core.ICloudLoadManagerFactory;
import com.zalbevan.protocol.sdk.listener.ILoadListenerBridge;
import com.zalbevan.protocol.sdk.setting.ISettingBridge;
import com.zalbevan.protocol.statistic.IBizWlb;

/**
 * What the host hands to the mediation plug-in: its config, settings, listeners, statistics and
 * the factory of the network adapters.
 */
public interface IBizHostBridge {

    String KEY = "IBizHostBridge";

    ViewGroup createGdtContainer(Context context);

    View createThirdCustomView(Context context, String path);

    ILoadListenerBridge getLoadListenerBridge();

    ICloudLoadManagerFactory getLoadManagerFactory();

    String getLoginCache();

    ICloudSdkConfig getSdkConfig();

    ISettingBridge getSettingBridge();

    IBizWlb getWlb();

    Boolean isExSplashDisplayed();
}
