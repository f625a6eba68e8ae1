package com.melvinex.core;

import android.util.Pair;

import app.core.http.ApiClientFactory;

/**
 * What the shared base layer needs from the app: the privacy consent, the common request
 * config, the channel, downloads and error reports. BaseApplication.getModuleBridge hands it out.
 */
public interface ModuleBridge {

    boolean isAgreePolicy();

    ApiClientFactory.CommonApiConfig getCommonApiConfig();

    /**
     * A channel that overrides the one packed into the APK; null or empty when there is none.
     */
    String getForceChannel();

    /**
     * The Umeng network monitor as (EventListener.Factory, Interceptor); null when there is none.
     */
    Pair getUmengEfsNet();

    void download(String url, String destDirPath, String destFileName);

    void reportError(String type, String message);
}
