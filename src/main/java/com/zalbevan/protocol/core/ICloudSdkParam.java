package com.zalbevan.protocol.core;

import android.content.Context;

import java.util.HashMap;

/**
 * What a network adapter needs to init its SDK: the app's ids on that network and extra keyed
 * values (key_app_secret, key_sdk_init_listener, key_location_info, ...).
 */
public interface ICloudSdkParam {

    Context getContext();

    String getAppId();

    String getAppKey();

    String getAppName();

    HashMap<String, Object> getParams();
}
