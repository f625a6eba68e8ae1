package com.zalbevan.iqy;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.norvabex.sspsdk.QyCustomMade;
import com.norvabex.sspsdk.QySdkConfig;
import com.zalbevan.common.util.LogUtil;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudSdkParam;
import com.zalbevan.protocol.core.ISdkInitListener;
import com.zalbevan.protocol.core.ISdkManager;

import java.util.HashMap;

import ad.mixer.request.AdConfig;
import ad.sdk.support.SdkInitializer;
import sdk.support.util.AppLifecycle;
import ssp.nativead.NativeAdLoader;
import ssp.nativead.SdkGlobals;

/**
 * Adapter of the in-house SDK (ad sources 10054 and 10055): starts the SDK with the app's id on
 * its ad server and hands out its load manager.
 * The system property "ssp.server.url" points the SDK at another ad server (its mixer, pingback
 * and tracking endpoints under that base URL).
 */
public class IQYSdkManager implements ISdkManager {

    private static final String TAG = "IQYSdkManager";
    public static final String SERVER_PROPERTY = "ssp.server.url";
    private static volatile IQYSdkManager instance;

    private IQYLoadManager loadManager;

    private IQYSdkManager(ICloudSdkParam param) {
        init(param);
    }

    public static IQYSdkManager getInstance(ICloudSdkParam param) {
        if (instance == null) {
            synchronized (IQYSdkManager.class) {
                if (instance == null) {
                    instance = new IQYSdkManager(param);
                }
            }
        }
        return instance;
    }

    @Override
    public void init(ICloudSdkParam param) {
        boolean success = false;
        String message = "context is null";
        if (param != null && param.getContext() != null) {
            try {
                Context context = param.getContext().getApplicationContext();
                AppLifecycle.init(context, context.getPackageName());
                SdkGlobals.init(new QySdkConfig.Builder()
                        .appId(TextUtils.isEmpty(param.getAppId()) ? context.getPackageName() : param.getAppId())
                        .appName(param.getAppName())
                        .customMade(new HostCustomMade())
                        .build());
                pointAtServer(System.getProperty(SERVER_PROPERTY));
                SdkInitializer.init(context);
                loadManager = new IQYLoadManager(new NativeAdLoader(context));
                success = true;
            } catch (Throwable e) {
                LogUtil.d(TAG, "init failed: " + e);
                message = String.valueOf(e);
            }
        }
        HashMap<String, Object> params = param == null ? null : param.getParams();
        Object listener = params == null ? null : params.get("key_sdk_init_listener");
        if (listener instanceof ISdkInitListener) {
            if (success) {
                ((ISdkInitListener) listener).onSuccess();
            } else {
                ((ISdkInitListener) listener).onFailed(-10000, message);
            }
        }
    }

    private static void pointAtServer(String baseUrl) {
        if (TextUtils.isEmpty(baseUrl)) {
            return;
        }
        if (baseUrl.endsWith("/")) {
            baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
        }
        AdConfig.setMixerUrl(baseUrl + "/mixer");
        AdConfig.setPingbackUrl(baseUrl + "/pingback");
        AdConfig.setTrackUrl(baseUrl + "/track");
        AdConfig.setEtxUrl(baseUrl + "/etx");
        AdConfig.setDspTrackUrl(baseUrl + "/dsp_track");
        SdkGlobals.logServerUrl = baseUrl + "/log";
    }

    @Override
    public ICloudLoadManager getLoadManager() {
        return loadManager;
    }

    /**
     * The weather app lets the SDK read the device values and has no registration form of its own;
     * a registration ad is left to the SDK.
     */
    private static final class HostCustomMade extends QyCustomMade {
        @Override
        public boolean registration(String bizParams) {
            Log.i(TAG, "registration ad, no registration form in this app: " + bizParams);
            return false;
        }
    }
}
