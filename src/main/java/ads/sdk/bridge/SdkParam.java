/*
 * A set of ad SDK settings that is built through SdkParamBuilder and has the form
 * AdManagerFactory.createAdManager receives. The builder collects the values, and build copies
 * them into a new SdkParam whose fields are fixed from then on. getParams turns some of them into
 * a lazily created key-value map that the factory reads. The same map object is returned on every
 * call, so entries callers add, such as the location data AdManagerFactory puts, persist between
 * calls.
 */
package ads.sdk.bridge;

import android.content.Context;

import com.zalbevan.protocol.core.ICloudSdkParam;
import com.zalbevan.protocol.core.ISdkInitListener;

import java.util.HashMap;
import java.util.List;

/**
 * 广告参数实体类
 * 1. 生成广告工厂创建 SDK 的时候需要传入的参数
 *
 */
public class SdkParam implements ICloudSdkParam {

    /**
     * For ids 10016 and 10026, a location type list containing this value makes getParams mark
     * location use as not allowed.
     */
    public static final int defaultLocationType = 1;
    private static final int paramVersion = 40308;
    private Context context;
    private String appId;
    private String appKey;
    private String appSecret;
    private String appName;
    private int adSourceId;
    private List<Integer> locationTypes;
    private boolean supportMultiProcess;
    private ISdkInitListener initListener;
    private HashMap<String, Object> params;

    /**
     * Copies every builder field through its static accessors; params starts null and is created
     * on the first getParams.
     */
    private SdkParam(SdkParamBuilder cloudSdkParamBuiilder) {
        this.context = SdkParamBuilder.getContext2(cloudSdkParamBuiilder);
        this.appId = SdkParamBuilder.getAppId2(cloudSdkParamBuiilder);
        this.appKey = SdkParamBuilder.getAppKey2(cloudSdkParamBuiilder);
        this.appSecret = SdkParamBuilder.getAppSecret(cloudSdkParamBuiilder);
        this.appName = SdkParamBuilder.getAppName2(cloudSdkParamBuiilder);
        this.adSourceId = SdkParamBuilder.getAdSourceId(cloudSdkParamBuiilder);
        this.locationTypes = SdkParamBuilder.getLocationTypes(cloudSdkParamBuiilder);
        this.supportMultiProcess = SdkParamBuilder.isSupportMultiProcess(cloudSdkParamBuiilder);
        this.initListener = SdkParamBuilder.getInitListener(cloudSdkParamBuiilder);
        this.params = null;
    }

    public int getAdSourceId() {
        return this.adSourceId;
    }

    public List<Integer> getLocationTypes() {
        return this.locationTypes;
    }

    @Override
    public String getAppId() {
        return this.appId;
    }

    @Override
    public String getAppKey() {
        return this.appKey;
    }

    @Override
    public String getAppName() {
        return this.appName;
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public HashMap<String, Object> getParams() {
        if (this.params == null) {
            // Created on the first call and reused afterwards; the capacity of 3 is only a sizing
            // hint.
            this.params = new HashMap(3);
        }
        // These two entries are rewritten from the fixed fields on each call, so a caller that
        // overwrites them in the map gets them reset by the next getParams.
        this.params.put("key_support_muti_proccess", this.supportMultiProcess);
        this.params.put("key_app_secret", this.appSecret);
        // These are the ids AdManagerFactory routes to KsSdkManager. Example: locationTypes [1, 3]
        // puts false under key_can_use_location, while [2] or null puts nothing and leaves any
        // existing entry as it was.
        if (this.adSourceId == 10016 || this.adSourceId == 10026) {
            if (this.locationTypes != null && this.locationTypes.size() > 0 && this.locationTypes.contains(defaultLocationType)) {
                this.params.put("key_can_use_location", false);
            }
        }

        // AdManagerFactory reads this key to call onFailed when no SDK is available; with a null
        // listener the key is left absent.
        if (this.initListener != null) {
            this.params.put("key_sdk_init_listener", this.initListener);
        }
        return this.params;
    }

    /**
     * Fluent builder in which each setter returns this. Unset fields stay null, 0 or false, and
     * build can be called again to make another SdkParam from the current values.
     */
    public static class SdkParamBuilder {

        private Context context;
        private String appId;
        private String appKey;
        private String appSecret;
        private String appName;
        private int adSourceId;
        private List<Integer> locationTypes;
        private boolean supportMultiProcess;
        private ISdkInitListener initListener;

        public SdkParamBuilder() {
        }

        /**
         * These static accessors are what SdkParam's constructor uses to read the builder's
         * fields.
         */
        public static Context getContext2(SdkParamBuilder param) {
            return param.context;
        }

        public static String getAppId2(SdkParamBuilder param) {
            return param.appId;
        }

        public static String getAppKey2(SdkParamBuilder param) {
            return param.appKey;
        }

        public static String getAppSecret(SdkParamBuilder param) {
            return param.appSecret;
        }

        public static String getAppName2(SdkParamBuilder param) {
            return param.appName;
        }

        public static int getAdSourceId(SdkParamBuilder param) {
            return param.adSourceId;
        }

        public static boolean isSupportMultiProcess(SdkParamBuilder param) {
            return param.supportMultiProcess;
        }

        public static ISdkInitListener getInitListener(SdkParamBuilder param) {
            return param.initListener;
        }

        public static List getLocationTypes(SdkParamBuilder param) {
            return param.locationTypes;
        }

        public SdkParamBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public SdkParamBuilder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public SdkParamBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public SdkParamBuilder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public SdkParamBuilder setAppSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public SdkParamBuilder setAdSourceId(int adSourceId) {
            this.adSourceId = adSourceId;
            return this;
        }

        public SdkParamBuilder setSupportMultiProcess(boolean isSupportMultiProcess) {
            this.supportMultiProcess = isSupportMultiProcess;
            return this;
        }

        /**
         * The list is stored by reference, not copied, and SdkParam keeps that same reference.
         */
        public SdkParamBuilder setLocationTypes(List<Integer> locationTypes) {
            this.locationTypes = locationTypes;
            return this;
        }

        public SdkParamBuilder setInitListener(ISdkInitListener initListener) {
            this.initListener = initListener;
            return this;
        }

        public SdkParam build() {
            return new SdkParam(this);
        }
    }
}
