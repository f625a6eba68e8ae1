/*
 * Sets up third-party ad SDK channels from stored configuration. init first has loadConfig fill
 * three static maps: app credentials from the asset JSON, app credentials and per-channel shield
 * lists from the init config saved in SharedPreferences. It then builds an SdkParam for each
 * requested channel and asks AdManagerFactory to create a manager. Credentials from the saved init
 * config win over asset ones, and channels with no usable appId are only logged. A map that has
 * been built is never rebuilt, so later init calls keep the first parsed values even if they pass
 * different config.
 */
package com.zalbevan.shell;

import ads.sdk.bridge.AdManagerFactory;
import ads.sdk.bridge.log.SplashLog;
import ads.sdk.bridge.SdkParam;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zalbevan.common.annotation.NotProguard;
import com.zalbevan.protocol.core.ISdkInitListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三渠道接口类，用来初始化第三方渠道adSdk等
 */
public class ThirdSdk {

    private static final String TAG = "ThirdSdk";

    /**
     * loadConfig reads the init config JSON string from this preferences file under
     * INIT_CONFIG_KEY.
     */
    public static final String SETTING_FILE_NAME = "cloud_ad_setting_file";
    public static final String INIT_CONFIG_KEY = "init_config";

    /**
     * Keyed by adchannelid from the init config's thirdAppid array; getAppInfo checks it first.
     */
    private static HashMap<Integer, ThirdSdkInfo> appInfoMap;
    /**
     * Filled from the asset JSON's thirdSdkConfig object; used only when appInfoMap has no valid
     * entry for a channel.
     */
    private static HashMap<Integer, ThirdSdkInfo> assetSdkInfoMap;
    /**
     * Maps a channel id to its shieldAuth integers; built only when the init config has a
     * non-empty shieldAuthSourceConfig array.
     */
    private static HashMap<Integer, ShieldConfig> shieldConfigMap;

    private ThirdSdk() {
    }

    /**
     * Returns null for an unknown channel or an empty list, so init attaches location types only
     * when at least one value exists.
     */
    private static ShieldConfig getShieldConfig(int channelId) {
        if (shieldConfigMap != null) {
            ShieldConfig info = shieldConfigMap.get(channelId);
            if (info != null && info.isValid()) {
                return info;
            }
        }
        return null;
    }

    /**
     * Returns the app's label, or "" for a null context, a null PackageManager or any exception
     * during lookup.
     */
    private static String getAppName(Context context) {
        try {
            if (context == null) {
                return "";
            }
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                return "";
            }
            return packageManager.getApplicationInfo(context.getPackageName(), 0).loadLabel(packageManager).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 解析配置数据
     */
    private static void loadConfig(Context context, String assetConfig) {
        //解析assetConfig数据
        if (assetSdkInfoMap == null) {
            // The map is created only when a thirdSdkConfig object is present. An empty asset
            // string, or one without that object, leaves the map null, so parsing is tried again
            // on the next init.
            if (!TextUtils.isEmpty(assetConfig)) {
                SplashLog.log(TAG, "parsing asset config");
                try {
                    // 解析json数据
                    JSONObject configJsonObject = new JSONObject(assetConfig).optJSONObject("thirdSdkConfig");
                    if (configJsonObject != null) {
                        if (assetSdkInfoMap == null) {
                            assetSdkInfoMap = new HashMap<>();
                        }
                        // The channel ids come from the code, not the JSON; a key absent from
                        // thirdSdkConfig simply adds no entry.
                        parseAppInfo(configJsonObject, "baidu", 10001, assetSdkInfoMap);
                        parseAppInfo(configJsonObject, "gdt", 10002, assetSdkInfoMap);
                        parseAppInfo(configJsonObject, "csj", 10009, assetSdkInfoMap);
                        parseAppInfo(configJsonObject, "ks", 10016, assetSdkInfoMap);
                        parseAppInfo(configJsonObject, "jd", 10036, assetSdkInfoMap);
                        parseAppInfo(configJsonObject, "huawei", 10041, assetSdkInfoMap);
                        parseAppInfo(configJsonObject, "sigmob", 10024, assetSdkInfoMap);
                        parseAppInfo(configJsonObject, "umeng", 10038, assetSdkInfoMap);
                        parseAppInfo(configJsonObject, "qumeng", 10048, assetSdkInfoMap);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (assetSdkInfoMap != null) {
                SplashLog.log(TAG, "sAssetConfigMap:" + assetSdkInfoMap.toString());
            }
        }
        //解析initConfig数据
        //解析appInfo数据
        if (appInfoMap == null) {
            // 获取配置文件SharedPreferences
            String initConfig = "";
            // With a null context initConfig stays empty, appInfoMap stays null, and only asset
            // credentials can be used.
            if (context != null) {
                SharedPreferences sharedPreferences = context.getSharedPreferences(SETTING_FILE_NAME, Context.MODE_PRIVATE);
                if (sharedPreferences != null) {
                    // 获取配置信息
                    initConfig = sharedPreferences.getString(INIT_CONFIG_KEY, "");
                }
            }
            if (!TextUtils.isEmpty(initConfig)) {
                //解析json数据
                SplashLog.log(TAG, "parsing initConfig");
                try {
                    //解析appInfo数据
                    JSONObject configJsonObject = new JSONObject(initConfig).optJSONObject("appInfo");
                    if (configJsonObject != null) {
                        // Shield parsing and appid parsing have separate try blocks, so a
                        // malformed shield entry does not stop the credentials from loading;
                        // entries added before a failure stay in the map.
                        try {
                            //解析屏蔽渠道数据
                            JSONArray jsonArray = configJsonObject.optJSONArray("shieldAuthSourceConfig");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                // Rebuilt from scratch each time this block runs, which happens as
                                // long as appInfoMap is still null.
                                shieldConfigMap = new HashMap<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    if (jsonObject != null) {
                                        ShieldConfig info = new ShieldConfig();
                                        // A missing adchannelid reads as 0, and a repeated id
                                        // overwrites the earlier entry.
                                        int adchannelid = jsonObject.optInt("adchannelid");
                                        JSONArray jsonArray1 = jsonObject.optJSONArray("shieldAuth");
                                        info.shieldAuthList = new ArrayList<>();
                                        // A missing shieldAuth array gives an empty list, which
                                        // isValid rejects; a non-integer value throws and ends the
                                        // whole shield loop.
                                        for (int i1 = 0; jsonArray1 != null && i1 < jsonArray1.length(); i1++) {
                                            info.shieldAuthList.add(jsonArray1.getInt(i1));
                                        }
                                        shieldConfigMap.put(adchannelid, info);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            //解析渠道appid数据
                            JSONArray jsonArray = configJsonObject.optJSONArray("thirdAppid");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                // The map is created only for a non-empty thirdAppid array;
                                // otherwise it stays null and this parse runs again on the next
                                // init.
                                appInfoMap = new HashMap<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    if (jsonObject != null) {
                                        ThirdSdkInfo info = new ThirdSdkInfo();
                                        int sdkChannel = jsonObject.optInt("adchannelid");
                                        info.sdkChannelId = sdkChannel;
                                        // Missing fields read as "", and isValid then rejects an
                                        // empty appId. For example, {10002: appId ""} here with
                                        // {10002: appId "a"} in the assets makes getAppInfo return
                                        // the asset entry.
                                        info.appId = jsonObject.optString("thirdAppid");
                                        info.appKey = jsonObject.optString("thirdAppKey");
                                        info.appSecret = jsonObject.optString("thirdAppSecret");
                                        appInfoMap.put(sdkChannel, info);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            if (appInfoMap != null) {
                SplashLog.log(TAG, "sInitConfigMap:" + appInfoMap.toString());
            }
        }
    }

    /**
     * 初始化第三方渠道广告SDK
     *
     * @param context                    上下文
     * @param isSupportMultiProcessAlloc 是否支持多进程分配
     * @param assetConfig                assets下的渠道配置信息
     * @param channelList                数组，传入需要支持的渠道
     */
    public static void init(Context context, boolean isSupportMultiProcessAlloc, String assetConfig, ThirdSdkChannel... channelList) {
        // A null or empty list returns before any config is read, so nothing is parsed.
        if (channelList == null || channelList.length <= 0) {
            return;
        }
        // Resolved once and shared by every channel.
        String appName = getAppName(context);
        //解析配置
        loadConfig(context, assetConfig);
        //初始化sdk
        for (ThirdSdkChannel sdkChannel : channelList) {
            if (sdkChannel == null) {
                continue;
            }
            int sdkChannelId = sdkChannel.getSdkChannelId();
            ThirdSdkInfo sdkInfo = getAppInfo(sdkChannelId);
            SplashLog.log(TAG, "sdkInfo:" + sdkInfo);
            // A channel with no valid credentials in either map is logged and skipped.
            if (sdkInfo != null) {
                SdkParam.SdkParamBuilder builder = new SdkParam.SdkParamBuilder()
                        .setContext(context)
                        .setSupportMultiProcess(isSupportMultiProcessAlloc)
                        .setAppId(sdkInfo.appId)
                        .setAppKey(sdkInfo.appKey)
                        .setAppSecret(sdkInfo.appSecret)
                        .setAppName(appName)
                        .setAdSourceId(sdkChannelId)
                        .setInitListener(sdkChannel.getListener());
                ShieldConfig info = getShieldConfig(sdkChannelId);
                if (info != null) {
                    builder.setLocationTypes(info.shieldAuthList);
                }
                // Called once per channel with valid credentials, so a channel id listed twice
                // reaches createAdManager twice.
                AdManagerFactory.getInstance().createAdManager(sdkChannelId, builder.build());
                SplashLog.log(TAG, "createAdManager channelId:" + sdkChannelId);
            } else {
                SplashLog.log(TAG, "initThirdSdk ThirdSdkInfo == null channelId:" + sdkChannelId);
            }
        }
    }

    /**
     * Takes the init-config entry first and the asset entry second; an entry counts only if
     * isValid.
     */
    private static ThirdSdkInfo getAppInfo(int channelId) {
        if (appInfoMap != null) {
            ThirdSdkInfo info = appInfoMap.get(channelId);
            if (info != null && info.isValid()) {
                return info;
            }
        }
        if (assetSdkInfoMap != null) {
            ThirdSdkInfo info = assetSdkInfoMap.get(channelId);
            if (info != null && info.isValid()) {
                return info;
            }
        }
        return null;
    }

    /**
     * Stores an entry under the given sdkChannelId and overwrites any earlier one. A missing key
     * adds nothing, and errors are swallowed so the remaining channels still parse.
     */
    private static void parseAppInfo(@NonNull JSONObject parent, @NonNull String sdkChannel, int sdkChannelId,
                                     @NonNull HashMap<Integer, ThirdSdkInfo> map) {
        try {
            JSONObject jsonObject = parent.optJSONObject(sdkChannel);
            if (jsonObject != null) {
                ThirdSdkInfo info = new ThirdSdkInfo();
                info.sdkChannelId = sdkChannelId;
                info.appId = jsonObject.optString("appId");
                info.appKey = jsonObject.optString("appKey");
                info.appSecret = jsonObject.optString("appSecret");
                map.put(sdkChannelId, info);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static class ThirdSdkInfo {
        public String appId;
        public String appKey;
        public String appSecret;
        public int sdkChannelId;

        private ThirdSdkInfo() {
        }

        public boolean isValid() {
            // Only appId is required; appKey and appSecret may be empty.
            return !TextUtils.isEmpty(appId);
        }

        @Override
        public String toString() {
            // the secret is masked since this text ends up in logs
            return "ThirdSdkInfo{" +
                    "sdkChannel=" + sdkChannelId +
                    ", appId='" + appId + '\'' +
                    ", appKey='" + appKey + '\'' +
                    ", appSecret='" + (TextUtils.isEmpty(appSecret) ? "" : "***") + '\'' +
                    '}';
        }
    }

    public static class ShieldConfig {
        public List<Integer> shieldAuthList;

        private ShieldConfig() {
        }

        public boolean isValid() {
            // A null or empty list is invalid.
            return shieldAuthList != null && shieldAuthList.size() > 0;
        }
    }

    @NotProguard
    public static class ThirdSdkChannel {
        private int sdkChannelId;

        private ISdkInitListener listener;

        public ThirdSdkChannel(int sdkChannelId, ISdkInitListener listener) {
            this.sdkChannelId = sdkChannelId;
            this.listener = listener;
        }

        public ISdkInitListener getListener() {
            return listener;
        }

        public int getSdkChannelId() {
            return sdkChannelId;
        }
    }
}
