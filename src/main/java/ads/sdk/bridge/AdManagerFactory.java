/*
 * Maps a numeric ad source id to the load manager of the matching ad SDK, and reports a failure
 * through the caller's init listener when none can be produced. createAdManager first resolves a
 * Context, preferring the application and falling back to the params. It then picks a case by id
 * and checks through SdkUtil that the SDK is usable. For some ids it adds location data from
 * SettingBridgeImpl to the params map, and it finally asks that SDK's manager singleton for its
 * load manager. getInstance hands out one process-wide factory. getSdkLandingActivities separately
 * gathers landing Activity classes from four of the SDKs when they are usable.
 */
package ads.sdk.bridge;

import android.app.Activity;
import android.content.Context;

import com.zalbevan.ali.AliSdkManager;
import com.zalbevan.bd.BdSdkManager;
import com.zalbevan.common.util.SdkUtil;
import com.zalbevan.csj.CsjSdkManager;
import com.zalbevan.gdt.GdtSdkManager;
import com.zalbevan.huawei.HWSdkManager;
import com.zalbevan.iqy.IQYSdkManager;
import com.zalbevan.jd.JdSdkManager;
import com.zalbevan.ks.KsSdkManager;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudLoadManagerFactory;
import com.zalbevan.protocol.core.ICloudSdkParam;
import com.zalbevan.protocol.core.ISdkInitListener;
import com.zalbevan.qumeng.QumengSdkManager;
import com.zalbevan.shell.sdk.CloudSdk;
import com.zalbevan.shell.sdk.setting.ILocationSetting;
import com.zalbevan.sigmob.SigMobSdkManager;
import com.zalbevan.umeng.UmengSdkManager;
import com.zalbevan.zy.ZySdkManager;
import com.qumeng.advlib.core.IQLocation;

import ads.sdk.bridge.jg.manager.JgSdkManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 广告工厂
 * 输入不同的广告类型，生成对应的广告load代理
 */
public class AdManagerFactory implements ICloudLoadManagerFactory {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile AdManagerFactory instance = null;

    private AdManagerFactory() {
    }

    public static AdManagerFactory getInstance() {
        // The outer null check skips locking once the instance exists; the inner one, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (AdManagerFactory.class) {
                if (instance == null) {
                    instance = new AdManagerFactory();
                }
            }
        }
        return instance;
    }

    @Override
    public ICloudLoadManager createAdManager(int adSourceId, ICloudSdkParam params) {
        // The application context is preferred; the params context is used only when the
        // application is not available.
        Context context = CloudSdk.getApplication();
        if (context == null && params != null) {
            context = params.getContext();
        }
        // Without a context the SDK checks cannot run, so null is returned early and, unlike the
        // failure path at the end, the init listener is not told.
        if (context == null) {
            return null;
        }
        // 广告源对应的 sdk 可用时为 true，未知广告源或 sdk 不可用时回调初始化失败
        boolean sdkValid = false;
        ICloudLoadManager cloudLoadManager = null;
        // Each group of ids maps to one SDK manager; when that SDK's check fails, sdkValid stays
        // false and cloudLoadManager stays null, which leads to the failure callback below.
        switch (adSourceId) {
            case 10047:
            case 10048:
                if (SdkUtil.isQumengSdkValid()) {
                    if (params != null) {
                        HashMap<String, Object> paramMap = params.getParams();
                        if (paramMap != null) {
                            ILocationSetting locationSetting = SettingBridgeImpl.getLocationSetting();
                            if (locationSetting != null) {
                                // The adapter reads locationSetting on every call rather than
                                // copying values, so later changes to the setting are seen through
                                // it.
                                IQLocation locationInfo = new IQLocation() {
                                    @Override
                                    public double getLatitude() {
                                        return locationSetting.getLatitude();
                                    }

                                    @Override
                                    public double getLongitude() {
                                        return locationSetting.getLongitude();
                                    }

                                    @Override
                                    public int getType() {
                                        return locationSetting.getType();
                                    }
                                };
                                // Put into the caller's map before the manager is created so
                                // getInstance(params) can find it; skipped when params, its map or
                                // the location setting is null, in which case the manager is still
                                // created.
                                paramMap.put("key_location_info", locationInfo);
                            }

                        }
                    }

                    cloudLoadManager = QumengSdkManager.getInstance(params).getLoadManager();
                    sdkValid = true;
                }
                break;

            case 10038:
            case 10043:
                // Some validity checks take the resolved context and others take none, which is
                // why the context must be resolved before the switch.
                if (SdkUtil.isUmengSdkValid(context)) {
                    UmengSdkManager umengSdkManager = UmengSdkManager.getInstance(params);
                    cloudLoadManager = umengSdkManager.getLoadManager();
                    sdkValid = true;
                }
                break;
            case 10024:
                if (SdkUtil.isSigMobSdkValid(context)) {
                    SigMobSdkManager sigMobSdkManager = SigMobSdkManager.getInstance(params);
                    cloudLoadManager = sigMobSdkManager.getLoadManager();
                    sdkValid = true;
                }
                break;
            case 10036:
            case 10039:
                if (SdkUtil.isJdSdkValid(context)) {
                    JdSdkManager jdSdkManager = JdSdkManager.getInstance(params);
                    cloudLoadManager = jdSdkManager.getLoadManager();
                    sdkValid = true;
                }
                break;
            case 10054:
            case 10055:
                if (SdkUtil.isIQYSdkValid()) {
                    cloudLoadManager = IQYSdkManager.getInstance(params).getLoadManager();
                    sdkValid = true;
                }
                break;
            case 10009:
            case 10019:
            case 10032:
            case 10049:
            case 10056:
                if (SdkUtil.isCsjSdkValid()) {
                    CsjSdkManager csjSdkManager = CsjSdkManager.getInstance(params);
                    cloudLoadManager = csjSdkManager.getLoadManager();
                    sdkValid = true;
                }
                break;
            case 10016:
            case 10026:
                if (SdkUtil.isKsSdkValid(context)) {
                    KsSdkManager ksManager = KsSdkManager.getInstance(params);
                    cloudLoadManager = ksManager.getLoadManager();
                    sdkValid = true;
                }
                break;
            case 10002:
            case 10012:
            case 10033:
            case 10034:
                if (SdkUtil.isGdtSdkValid(context)) {
                    // Only a boolean permission from allowThirdSdkObtainLocation is passed for
                    // these ids, not coordinates; a null params skips this and still reaches
                    // getInstance.
                    HashMap<String, Object> paramMap = params != null ? params.getParams() : null;
                    if (paramMap != null) {
                        ILocationSetting locationSetting = SettingBridgeImpl.getLocationSetting();
                        if (locationSetting != null) {
                            paramMap.put("key_allow_location", locationSetting.allowThirdSdkObtainLocation());
                        }
                    }
                    GdtSdkManager gdtSdkManager = GdtSdkManager.getInstance(params);
                    cloudLoadManager = gdtSdkManager.getLoadManager();
                    sdkValid = true;
                }
                break;
            case 10041:
            case 10042:
                if (SdkUtil.isHuaweiSdkValid(context)) {
                    HWSdkManager hwSdkManager = HWSdkManager.getInstance(params);
                    cloudLoadManager = hwSdkManager.getLoadManager();
                    sdkValid = true;
                }
                break;
            case 10059:
            case 10060:
                if (SdkUtil.isZySdkValid()) {
                    ZySdkManager zySdkManager = ZySdkManager.getInstance(params);
                    cloudLoadManager = zySdkManager.getLoadManager();
                    sdkValid = true;
                }
                break;
            case 10045:
            case 10046:
                if (SdkUtil.isAliSdkValid()) {
                    AliSdkManager aliSdkManager = AliSdkManager.getInstance(params);
                    cloudLoadManager = aliSdkManager.getLoadManager();
                    sdkValid = true;
                }
                break;
            case 10001:
            case 10044:
                if (SdkUtil.isBdSdkValid(context)) {
                    BdSdkManager bdSdkManager = BdSdkManager.getInstance(params);
                    cloudLoadManager = bdSdkManager.getLoadManager();
                    sdkValid = true;
                }
                break;
            case 10037:
                if (SdkUtil.isJGSdkValid(context)) {
                    // This load manager is fetched statically without params, so nothing in
                    // params, including the init listener, is handed to it.
                    cloudLoadManager = JgSdkManager.getLoadManager();
                    sdkValid = true;
                }
                break;
            default:
                break;
        }

        // Reached for an unknown id or for a known id whose SDK check failed. The listener is read
        // from the same key that SdkParam.getParams fills, and any value that is not an
        // ISdkInitListener is ignored. Example: id 99999 falls to default, sdkValid stays false,
        // onFailed(-10000, ...) fires and null is returned.
        if (!sdkValid && params != null) {
            HashMap<String, Object> paramMap = params.getParams();
            if (paramMap != null) {
                Object initListener = paramMap.get("key_sdk_init_listener");
                if (initListener instanceof ISdkInitListener) {
                    ((ISdkInitListener) initListener).onFailed(-10000, "广告源对应的sdk不存在");
                }
            }
        }
        return cloudLoadManager;
    }

    /**
     * Builds a new list on each call, empty when none of the four SDKs is usable; one check here
     * uses a no-argument overload where createAdManager passes a context.
     */
    public static List<Class<? extends Activity>> getSdkLandingActivities() {
        List<Class<? extends Activity>> list = new ArrayList<>();
        if (SdkUtil.isCsjSdkValid()) {
            list.addAll(CsjSdkManager.getSdkLandingActivityClassList());
        }
        if (SdkUtil.isUmengSdkValid()) {
            list.addAll(UmengSdkManager.getSdkLandingActivityClassList());
        }
        if (SdkUtil.isAliSdkValid()) {
            list.addAll(AliSdkManager.getSdkLandingActivityClassList());
        }
        if (SdkUtil.isQumengSdkValid()) {
            list.addAll(QumengSdkManager.getSdkLandingActivityClassList());
        }
        return list;
    }
}
