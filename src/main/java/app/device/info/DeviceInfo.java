/*
 * Collects device and environment values for the SDK through one shared instance, caching each in
 * a field after first use. Identifier getters (IMEI, Android ID, MAC) look in the field, then in
 * SpStore device strings, and let SdkGlobals.customMade supply a value when it forbids reading the
 * phone; non-empty results are written back to SpStore. getDeviceId and getSdkId derive IDs from
 * these getters. detectHarmonyOs must run to change osType, osVersion and pureModeState from their
 * defaults, and updateUserAgentAsync refreshes the web user agent in the background.
 */
package app.device.info;

import ssp.nativead.SdkGlobals;
import executor.scheduler.Schedulers2;
import sdk.support.util.AppLifecycle;
import sdk.support.util.Logger;
import sdk.support.util.CommonUtils;
import ssp.storage.SpStore;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.core.content.ContextCompat;

import com.norvabex.sspsdk.QyCustomMade;
import com.norvabex.sspsdk.component.webview.WebViewUtils;

import java.util.Locale;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class DeviceInfo {
    /**
     * Created eagerly when the class loads and shared by every caller through getInstance.
     */
    private static DeviceInfo sDeviceInfo = new DeviceInfo();
    /**
     * Android id
     */
    private String androidId = null;
    /**
     * 用户代理信息userAgent
     */
    private String userAgent = null;
    /**
     * 屏幕分辨率 单位px
     */
    private String screenSize  = null;
    /**
     * Web端USER AGENT
     */
    private String webUserAgent = null;

    /**
     * Set back to null by resetWifiSsid so the next getWifiSsid reads the SSID again.
     */
    private String wifiSsid = null;

    /**
     * 系统类型
     */
    private String osType = "2";
    /**
     * osType, osVersion and pureModeState keep these defaults unless detectHarmonyOs finds a
     * Harmony system; -1 in screenType and lowMemory marks a value not yet computed.
     */
    private String osVersion = "-1";
    private int screenType = -1;
    private int lowMemory = -1;
    private int pureModeState = -1;

    private String imei;
    private String macAddress;
    private String sdkId;
    private String deviceId;
    private DeviceInfo() {
    }

    public static DeviceInfo getInstance() {
        return sDeviceInfo;
    }

    /**
     * Returns null for a null context or blank name, and when the lookup throws, e.g.
     * NameNotFoundException for an app that is not installed; the name is trimmed both for the
     * lookup and in the result.
     */
    public static AppInfo getAppInfo(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }

        PackageManager pm = context.getPackageManager();

        try {
            PackageInfo pInfo = pm.getPackageInfo(packageName.trim(), PackageManager.GET_GIDS);

            return new AppInfo(packageName.trim(),
                    pInfo.applicationInfo.loadLabel(context.getPackageManager()).toString(),
                    String.valueOf(pInfo.firstInstallTime),
                    String.valueOf(pInfo.lastUpdateTime),
                    String.valueOf(pInfo.versionName));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Fills screenSize and screenType together; called lazily from getScreenSize and
     * getScreenType.
     */
    private void initScreen() {
        Pair<Integer, Integer> screenPair = null;
        WindowManager wm = (WindowManager) AppLifecycle.getContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics screen = new DisplayMetrics();
            Display display = wm.getDefaultDisplay();

            // getRealMetrics on API 17+ gives the full physical size including system bars; older
            // releases only offer getMetrics, which excludes them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                display.getRealMetrics(screen);
            } else {
                display.getMetrics(screen);
            }

            screenPair = new Pair<>(screen.widthPixels, screen.heightPixels);
        }

        // A missing WindowManager or a zero width or height stores an empty size and type 8, so
        // neither getter calls initScreen again.
        if (screenPair != null && screenPair.first != 0 && screenPair.second != 0) {
            screenSize = screenPair.first + "," + screenPair.second;
            // Longer side over shorter side, so the orientation does not matter; for example
            // 1080x2340 gives 2.17, which is type 16, and 1080x1920 gives 1.78, which is type 8.
            double ratio = (double) Math.max(screenPair.first, screenPair.second)
                    / Math.min(screenPair.first, screenPair.second);

            if (ratio > 1.8) {
                //16代表 长宽比 > 1.8
                screenType = 16;
            } else {
                //8 代表 长宽比 <= 1.8
                screenType = 8;
            }
        } else {
            screenSize = "";
            //8 代表 长宽比 <= 1.8
            screenType = 8;
        }
    }

    public static boolean isHarmonyOs() {
        return TextUtils.equals(NetworkStatus.getNetworkType(), "1");
    }

    /**
     * Tries three Harmony checks in order and stops at the first that succeeds: a reflective
     * getOsBrand call on the class named here, then whether the famanager package is installed,
     * then whether the SystemCapability class loads. Each failure is swallowed and counts as not
     * detected.
     */
    public void detectHarmonyOs() {
        Context context = AppLifecycle.getContext();
        boolean isHarmonyOS = false;
        boolean isHarmonyOSByFaManager = false;
        boolean isHarmonyOsBySystemCapability = false;
        try {
            Class cls = Class.forName("com.huawei.system.BuildEx");
            Object brand = cls.getMethod("getOsBrand").invoke(cls);
            if ("harmony".equals(brand)) {
                isHarmonyOS = true;
            }
        } catch (Exception e) {
        }
        if (!isHarmonyOS) {
            try {
                isHarmonyOSByFaManager =
                        WebViewUtils.isAppInstalled("com.huawei.ohos.famanager");
            } catch (Throwable e) {
            }
            isHarmonyOS = isHarmonyOSByFaManager;
        }
        if (!isHarmonyOS) {
            try {
                Class.forName("ohos.utils.system.SystemCapability");
                isHarmonyOsBySystemCapability = true;
            } catch (Throwable e) {
            }
            isHarmonyOS = isHarmonyOsBySystemCapability;
        }
        // With no positive check, osType, osVersion and pureModeState keep their defaults.
        if (!isHarmonyOS) {
            return;
        }
        osType = "5";
        try {
            // Reads the hidden SystemProperties.get by reflection; a thrown failure leaves
            // osVersion as it was.
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            osVersion = (String) systemProperties.getMethod("get", String.class)
                    .invoke(systemProperties, "hw_sc.build.platform.version");
        } catch (Exception e) {
        }

        if (null != context) {
            try {
                // Stays -1 when the setting is absent.
                pureModeState = Settings.Secure.getInt(context.getContentResolver(),
                        "pure_mode_state", -1);
            } catch (RuntimeException e) {
            }
        }
    }
    public int getPureModeState() {
        return pureModeState;
    }

    /**
     * Lookup order: cached field, stored "danid" string, the customMade value when it forbids
     * reading the phone's Android ID, then Settings.Secure. Only non-empty results are stored, so
     * an empty one is looked up again on the next call.
     */
    @NonNull
    public String getAndroidId() {
        if (!WebViewUtils.isEmpty(androidId)) {
            return androidId;
        } else {
            androidId = SpStore.getInstance(AppLifecycle.getContext()).getDevString("danid");
            if (!WebViewUtils.isEmpty(androidId)) {
                return androidId;
            }
        }

        if (SdkGlobals.customMade != null && !SdkGlobals.customMade.isCanUsePhoneAndroidId()) {
            androidId = SdkGlobals.customMade.getDevAndroidId();
            if (!WebViewUtils.isEmpty(androidId)) {
                SpStore.getInstance(AppLifecycle.getContext()).putDevString("danid", androidId);
            }
            return androidId;
        }

        String localAndroidId;
        localAndroidId = Settings.Secure.getString(AppLifecycle.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(localAndroidId)) {
            localAndroidId = "";
        }
        androidId = localAndroidId;
        if (!WebViewUtils.isEmpty(androidId)) {
            SpStore.getInstance(AppLifecycle.getContext()).putDevString("danid", androidId);
        }
        return androidId;
    }

    /**
     * Blank IDs are ignored, so a set ID can only be replaced by another non-empty one.
     */
    public void setSdkId(String sdkId) {
        if (WebViewUtils.isEmpty(sdkId)) {
            return;
        }
        this.sdkId = sdkId;
    }
    /**
     * Picks the first non-empty of IMEI and Android ID, else the md52 hash of the MAC with colons
     * removed and lower-cased, e.g. "02:1A:FF:00:00:01" becomes "021aff000001" before hashing; a
     * non-empty result is kept for later calls.
     */
    @NonNull
    public String getDeviceId() {
        if (!WebViewUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        deviceId = !WebViewUtils.isEmpty(getImei()) ? getImei() : !WebViewUtils.isEmpty(getAndroidId()) ? getAndroidId() : CommonUtils.md52(getMacAddress().replace(":", "").toLowerCase());
        return deviceId;
    }

    /**
     * Uses an ID given to setSdkId, else SdkGlobals.getQyid(), else the md52 hash of the Android
     * ID followed by "M_ssp_sdk"; the chosen value is kept in the field.
     */
    @NonNull
    public String getSdkId() {
        if (!WebViewUtils.isEmpty(this.sdkId)) {
            return this.sdkId;
        } else {
            String qyId = SdkGlobals.getQyid();
            String sdkIdValue;
            if (WebViewUtils.isEmpty(qyId)) {
                sdkIdValue = CommonUtils.md52(this.getAndroidId() + "M_ssp_sdk");
            } else {
                sdkIdValue = qyId;
            }

            this.sdkId = sdkIdValue;
            return sdkIdValue;
        }
    }
    /**
     * 获取APP版本号
     */
    public String getVersionName() {
        // Reads this app's own version name; a NameNotFoundException is logged and yields an empty
        // string.
        Context context = AppLifecycle.getContext();
        String versionName;
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logError("ssp_utils", "get Version error:", e);
            versionName = "";
        }
        return versionName;
    }

    /**
     * Falls back to the "dsua" string written by updateUserAgentAsync, so a value from an earlier
     * refresh is available before a new one finishes.
     */
    public String getWebUserAgent() {
        if (TextUtils.isEmpty(this.webUserAgent)) {
            this.webUserAgent = SpStore.getInstance(AppLifecycle.getContext()).getDevString("dsua");
        }

        return this.webUserAgent;
    }

    public String getOsVersion() {
        return osVersion;
    }

    /**
     * 获取UA
     */
    @NonNull
    public String getUserAgent() {
        // The result is cached; only an exception while reading the http.agent property switches
        // to the hand-built Dalvik-style string.
        if (!TextUtils.isEmpty(userAgent)) {
            return userAgent;
        }

        try {
            userAgent = System.getProperty("http.agent") + " cupidVersion/1.10.0";
        } catch (Exception e) {
            //取版本
            String versionRelease = Build.VERSION.RELEASE;
            //取设备型号
            String deviceModel = Build.MODEL.toLowerCase();
            userAgent = "Dalvik/2.0 (Linux; U; Android " + versionRelease + "; " + getLocale() + "; " + deviceModel + ") cupidVersion/1.10.0";
        }

        return userAgent;
    }

    /**
     * Language and lower-cased country joined by an underscore, e.g. Locale.US gives "en_us".
     */
    public String getLocale() {
        return Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry().toLowerCase();
    }

    /**
     * Same lookup order as getAndroidId under the "dim" key: field, stored value, customMade
     * override, then the telephony service.
     */
    @NonNull
    public String getImei() {
        if (!WebViewUtils.isEmpty(this.imei)) {
            return this.imei;
        } else {
            this.imei = SpStore.getInstance(AppLifecycle.getContext()).getDevString("dim");
            if (!WebViewUtils.isEmpty(this.imei)) {
                return this.imei;
            }
        }

        QyCustomMade customMade = SdkGlobals.customMade;
        if (customMade != null && !customMade.isCanUsePhoneIMEI()) {
            this.imei = customMade.getDevImei();
            if (!WebViewUtils.isEmpty(this.imei)) {
                SpStore.getInstance(AppLifecycle.getContext()).putDevString("dim", this.imei);
            }
            return this.imei;
        }

        String deviceId = "";
        Context context = AppLifecycle.getContext();

        try {
            // Without READ_PHONE_STATE the telephony calls are skipped and the result is empty;
            // exceptions from these calls, such as SecurityException, are swallowed.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    // API 26+ asks for the IMEI and, when that is empty, the MEID; older releases
                    // use getDeviceId.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                         deviceId = telephonyManager.getImei();
                         if(TextUtils.isEmpty(deviceId)){
                             deviceId = telephonyManager.getMeid();
                         }
                    }else {
                        deviceId = telephonyManager.getDeviceId();
                    }
                }

            }
        } catch (Exception e) {
            //do nothing
        }

        if (TextUtils.isEmpty(deviceId)) {
            deviceId = "";
        }
        this.imei = deviceId;
        if (!WebViewUtils.isEmpty(this.imei)) {
            SpStore.getInstance(AppLifecycle.getContext()).putDevString("dim", this.imei);
        }
        return this.imei;
    }

    /**
     * Only answers when NetworkStatus.getNetworkType() returns "1"; otherwise it returns ""
     * without touching the cache. An empty cached value counts as missing, so it is looked up
     * again.
     */
    @NonNull
    public String getWifiSsid() {
        if (!"1".equals(NetworkStatus.getNetworkType())) {
            return "";
        }

        if (!TextUtils.isEmpty(wifiSsid)) {
            return wifiSsid;
        }

        QyCustomMade customMade = SdkGlobals.customMade;
        // A customMade override returns its SSID, mapping null to "".
        if (customMade != null && !customMade.isCanUsePhoneWifiSSID()) {
            wifiSsid = customMade.getWifiSSID();
            return TextUtils.isEmpty(wifiSsid) ? "" : wifiSsid;
        }

        // Starts empty so any failure below returns "".
        wifiSsid = "";

        try {
            WifiManager wifiManager = (WifiManager) AppLifecycle.getContext().getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);

            if (wifiManager != null) {
                WifiInfo info = wifiManager.getConnectionInfo();
                String ssid = "";
                // From API 19 surrounding quotes are removed, e.g. "\"Home\"" becomes Home; the
                // "<unknown ssid>" placeholder the system reports when it cannot tell the SSID
                // leaves the result empty.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
                    ssid = info.getSSID();
                } else {
                    ssid = info.getSSID().replace("\"", "");
                }

                if (!"<unknown ssid>".equals(ssid)) {
                    wifiSsid = ssid;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return wifiSsid;
    }

    /**
     * Unlike getImei and getAndroidId, the customMade override is checked before the stored "dma"
     * value, so an override replaces any stored MAC; a null override becomes "".
     */
    @NonNull
    public String getMacAddress() {
        if (!WebViewUtils.isEmpty(this.macAddress)) {
            return this.macAddress;
        }

        QyCustomMade customMade = SdkGlobals.customMade;
        if (customMade != null && !customMade.isCanUsePhoneMacAddress()) {
            this.macAddress = customMade.getDevMac();
            if (this.macAddress == null) {
                this.macAddress = "";
            }

            if (!WebViewUtils.isEmpty(this.macAddress)) {
                SpStore.getInstance(AppLifecycle.getContext()).putDevString("dma", this.macAddress);
            }
            return this.macAddress;
        }

        this.macAddress = SpStore.getInstance(AppLifecycle.getContext()).getDevString("dma");
        if (!WebViewUtils.isEmpty(this.macAddress)) {
            return this.macAddress;
        }


        // Reads the hardware address through MacAddressUtils and stores it only when non-empty.
        this.macAddress = MacAddressUtils.getMacAddress(AppLifecycle.getContext());
        if (!WebViewUtils.isEmpty(this.macAddress)) {
            SpStore.getInstance(AppLifecycle.getContext()).putDevString("dma", this.macAddress);
        }
        return this.macAddress;
    }

    /**
     * 获取网络类型
     */
    public String getNetworkTypeSafe() {
        return NetworkStatus.getNetworkType();
    }

    /**
     * 获取系统类型
     */
    public String getOsType() {
        return osType;
    }

    /**
     * 获取屏幕类型
     */
    public int getScreenType() {
        // -1 means not yet computed; initScreen always sets 8 or 16, so it runs at most once here.
        if (screenType != -1) {
            return screenType;
        }

        initScreen();
        return screenType;
    }

    /**
     * 获取屏幕分辨率 单位px
     */
    public String getScreenSize() {
        // null means not yet computed; initScreen stores "" on failure, which counts as computed.
        if (screenSize != null) {
            return screenSize;
        }

        initScreen();
        return screenSize;
    }

    /**
     * 是否是低内存设备
     */
    public boolean isLowMemory() {
        // Only a cached 1 returns at once; a cached 0 leads to memory being read again.
        if (lowMemory > 0) {
            return lowMemory == 1;
        }

        //单位为G
        long RAM = -1;

        // Before API 16 or without an ActivityManager, RAM stays -1 and the device counts as
        // low-memory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN /*16*/) {
            ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) AppLifecycle.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                activityManager.getMemoryInfo(outInfo);
                // Integer division truncates to whole gigabytes, e.g. 3.8 GB total gives 3 and
                // marks the device low-memory, while exactly 4 GB gives 4 and does not.
                RAM = (outInfo.totalMem / (1024 * 1024 * 1024));
            }
        }

        //小于4G的设备，认为是低内存设备
        lowMemory = RAM < 4 ? 1 : 0;
        return lowMemory == 1;
    }

    /**
     * Runs on the IO scheduler so the WebView user agent lookup stays off the caller's thread; the
     * result goes to both the field and the "dsua" store.
     */
    public void updateUserAgentAsync() {
        Schedulers2.getIoScheduler().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Skips the refresh only when a user agent is already known and the package
                    // named here has exactly this version name; a failed lookup, such as the
                    // package not being installed, falls through to the refresh.
                    if (!TextUtils.isEmpty(DeviceInfo.this.getWebUserAgent()) && "12.1.2.314".equals(AppLifecycle.getContext().getPackageManager().getPackageInfo("com.huawei.webview", PackageManager.GET_META_DATA).versionName)) {
                        return;
                    }
                } catch (Throwable e) {
                }

                String userAgent = null;
                try {
                    // API 17+ has the static WebSettings.getDefaultUserAgent; older releases need
                    // a WebView instance to read its settings.
                    if (Build.VERSION.SDK_INT >= 17) {
                        userAgent = WebSettings.getDefaultUserAgent(AppLifecycle.getContext());
                    } else {
                        userAgent = (new WebView(AppLifecycle.getContext())).getSettings().getUserAgentString();
                    }
                } catch (Throwable e) {
                    Logger.logError("ssp_sdk", "updateDefaultUserAgentInBackground", e);
                }

                // A failed or empty lookup leaves the previous value in place.
                if (!TextUtils.isEmpty(userAgent)) {
                    DeviceInfo.this.setWebUserAgent(userAgent);
                    SpStore.getInstance(AppLifecycle.getContext()).putDevString("dsua", userAgent);
                }

            }
        });
    }

    public void resetWifiSsid() {
        this.wifiSsid = null;
    }

    private String setWebUserAgent(String userAgent) {
        return webUserAgent = userAgent;
    }
}
