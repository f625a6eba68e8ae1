/*
 * Builds the device and app header that goes with report logs, filling one public field per header
 * key from Android build data, device utilities, the client object and stored app state. The
 * constructor first loads a JSON flag map from the log_header.json asset and keeps its raw text in
 * a static field, so later instances skip the asset read. It then checks each key against that map
 * before collecting the value, and a field whose key is turned off is set to null. Instances come
 * only from create or createWithOptions, which decide how accessibility services are listed and
 * whether the risk group (angle, proxy, debug, virtual app, emulator, accessibility) is gathered
 * at all.
 */
package app.device.header;

import app.ads.bigdatalog.BigDataFacade;
import app.common.info.AppChannelStore;
import app.common.info.AppPackageUtils;
import app.common.info.DeviceInfo;
import app.common.info.FlagMapUtils;
import app.common.info.LocationUtils;
import app.common.info.NetworkUtils;
import app.common.info.OaidHelper;
import app.common.info.RomUtils;
import app.common.info.StringUtils;
import app.common.info.SystemUtils;
import app.common.info.TrafficStatsUtils;
import app.common.info.UserAgentUtils;
import app.device.check.AccessibilityUtils;
import app.device.check.DebugChecker;
import app.device.check.EmulatorChecker;
import app.device.check.VirtualAppChecker;
import app.identity.DeviceIdentity;
import analytics.tracking.ActivationStore;
import analytics.tracking.UsagePrefs;
import app.http.annotation.FieldKey;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.galdetix.bigdatalog.log2345.internal.client.ability.IClientImpl;
import com.galdetix.bigdatalog.log2345.internal.higuard.OrientationUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Each field's FieldKey annotation gives its header key. The fields are public and mutable, and
 * any field the constructor never assigns keeps its default null.
 */
public class DeviceHeader extends ReportBean {
    @FieldKey("os")
    public String os;

    @FieldKey("os_version")
    public String osVersion;

    @FieldKey("api_level")
    public String apiLevel;

    @FieldKey("brand")
    public String brand;

    @FieldKey("manufacturer")
    public String manufacturer;

    @FieldKey("device_model")
    public String deviceModel;

    @FieldKey("incremental")
    public String incremental;

    @FieldKey("android_id")
    public String androidId;

    @FieldKey("hardware")
    public String hardware;

    @FieldKey("serial")
    public String serial;

    @FieldKey("build_date")
    public String buildDate;

    @FieldKey("rom_os_name")
    public String romOsName;

    @FieldKey("rom_os_version")
    public String romOsVersion;

    @FieldKey("resolution")
    public String resolution;

    /**
     * Nested object rather than a string. It is built eagerly in the constructor whenever the
     * local_id flag allows it, so every identifier read happens at that moment.
     */
    @FieldKey("local_id")
    public Entry localId;

    @FieldKey("battery")
    public String battery;

    @FieldKey("blutooth_addr")
    public String bluetoothAddr;

    @FieldKey("ram")
    public String ram;

    @FieldKey("ram_remain")
    public String ramRemain;

    @FieldKey("rom")
    public String rom;

    @FieldKey("rom_remain")
    public String romRemain;

    @FieldKey("charge_status")
    public String chargeStatus;

    @FieldKey("deviceRoot")
    public String deviceRoot;

    @FieldKey("total_time")
    public String totalTime;

    @FieldKey("screen_brightness")
    public String screenBrightness;

    @FieldKey("font_scale")
    public String fontScale;

    @FieldKey("volume")
    public String volume;

    @FieldKey("webview_version")
    public String webviewVersion;

    @FieldKey("package")
    public String packageName;

    @FieldKey("sys_can_uninstall")
    public String sysCanUninstall;

    @FieldKey("version_code")
    public String versionCode;

    @FieldKey("app_version")
    public String appVersion;

    @FieldKey("origin_version_name")
    public String originVersionName;

    @FieldKey("origin_version_code")
    public String originVersionCode;

    @FieldKey("mainchannel")
    public String mainChannel;

    @FieldKey("channel")
    public String channel;

    @FieldKey("sdk_version")
    public String sdkVersion;

    @FieldKey("project_name")
    public String projectName;

    @FieldKey("local_day")
    public String localDay;

    @FieldKey("activate")
    public String activate;

    @FieldKey("start")
    public String start;

    @FieldKey("uid")
    public String uid;

    @FieldKey("uuid")
    public String uuid;

    @FieldKey("phone")
    public String phone;

    @FieldKey("pass_id")
    public String passId;

    @FieldKey("send_time")
    public String sendTime;

    @FieldKey("qq_modify")
    public String qqModify;

    @FieldKey("wechat_modify")
    public String wechatModify;

    @FieldKey("lon")
    public String lon;

    @FieldKey("lat")
    public String lat;

    @FieldKey("ua")
    public String ua;

    @FieldKey("access")
    public String access;

    @FieldKey("traffic")
    public String traffic;

    @FieldKey("extend")
    public String extend;

    /**
     * The fields from here to accessibility are assigned only inside the collectRiskInfo branch of
     * the constructor. When that option is false they all stay null, whatever the flag map says.
     */
    @FieldKey("angle")
    public Float angle;

    @FieldKey("proxy")
    public Integer proxy;

    @FieldKey("xposed")
    public Integer xposed;

    @FieldKey("debug_state")
    public Integer debugState;

    @FieldKey("vituralApp")
    public Integer virtualApp;

    @FieldKey("emulator_state")
    public Integer emulatorState;

    /**
     * Holds either the full or the short service list, depending on the detailedAccessibility
     * option given at creation.
     */
    @FieldKey("accessibility")
    public List<String> accessibility;

    @FieldKey("oaid")
    public String oaid;

    @FieldKey("register_status")
    public String registerStatus;

    /**
     * Asset name read through SystemUtils.readAssetFile and passed on to parseHeaderJson.
     */
    private static final String LOG_HEADER_FILE = "log_header.json";

    /**
     * Shared by every instance and only filled when empty. Replacing it from outside changes the
     * flags used by every later construction, while headers already built keep their values.
     */
    public static String cachedHeader;

    /**
     * Default factory: short accessibility list, with the risk fields collected.
     */
    public static DeviceHeader create(IClientImpl client) {
        return new DeviceHeader(client, false, true);
    }

    /**
     * Lets callers ask for the full accessibility list, or skip the risk group entirely by passing
     * collectRiskInfo as false.
     */
    public static DeviceHeader createWithOptions(IClientImpl client, boolean detailedAccessibility, boolean collectRiskInfo) {
        return new DeviceHeader(client, detailedAccessibility, collectRiskInfo);
    }

    // Charge states: charging from another source or unknown, not charging, USB, AC
    private static final int CHARGE_UNKNOWN = 0;
    private static final int CHARGE_DISCHARGING = 1;
    private static final int CHARGE_USB = 2;
    private static final int CHARGE_AC = 3;

    private DeviceHeader(IClientImpl client, boolean detailedAccessibility, boolean collectRiskInfo) {
        Context context = client.getContext();
        // If the asset is missing or empty, the cache stays empty and each later construction
        // tries the asset again.
        if (TextUtils.isEmpty(cachedHeader)) {
            cachedHeader = SystemUtils.readAssetFile(context, LOG_HEADER_FILE);
        }
        // The map must be parsed before any field is set, because every branch below reads it.
        // parseHeaderJson returns an empty map for empty text and null if parsing throws.
        Map logHeaderMap = parseHeaderJson(cachedHeader);
        // Two guard styles are used. Fields checked with isDisabled are collected in the else
        // branch, while fields checked with isEnabled are collected in the if branch. Keep the
        // same helper when editing a key so its behaviour for keys absent from the map does not
        // change.
        if (FlagMapUtils.isDisabled("os", logHeaderMap)) {
            os = null;
        } else {
            os = "Android";
        }
        if (FlagMapUtils.isDisabled("os_version", logHeaderMap)) {
            osVersion = null;
        } else {
            osVersion = Build.VERSION.RELEASE;
        }
        if (FlagMapUtils.isDisabled("api_level", logHeaderMap)) {
            apiLevel = null;
        } else {
            // Concatenating with an empty string turns the int into text, so SDK level 30 becomes
            // "30". Many fields below use the same idiom for numbers and booleans.
            apiLevel = "" + Build.VERSION.SDK_INT;
        }
        if (FlagMapUtils.isDisabled("brand", logHeaderMap)) {
            brand = null;
        } else {
            brand = Build.BRAND;
        }
        if (FlagMapUtils.isDisabled("manufacturer", logHeaderMap)) {
            manufacturer = null;
        } else {
            manufacturer = Build.MANUFACTURER;
        }
        if (FlagMapUtils.isDisabled("device_model", logHeaderMap)) {
            deviceModel = null;
        } else {
            deviceModel = Build.MODEL;
        }
        if (FlagMapUtils.isDisabled("incremental", logHeaderMap)) {
            incremental = null;
        } else {
            incremental = Build.VERSION.INCREMENTAL;
        }
        if (FlagMapUtils.isEnabled("android_id", logHeaderMap)) {
            // Android ID and serial are read through BigDataFacade, with an empty string as the
            // default.
            androidId = BigDataFacade.readAppInfo(context, "");
        } else {
            androidId = null;
        }
        if (FlagMapUtils.isEnabled("hardware", logHeaderMap)) {
            hardware = Build.HARDWARE;
        } else {
            hardware = null;
        }
        if (FlagMapUtils.isEnabled("serial", logHeaderMap)) {
            serial = BigDataFacade.readFromDevice(context, "");
        } else {
            serial = null;
        }
        if (FlagMapUtils.isEnabled("build_date", logHeaderMap)) {
            // Build.TIME is in milliseconds and is reported in whole seconds, so 1,500,000 ms
            // becomes "1500".
            buildDate = "" + TimeUnit.MILLISECONDS.toSeconds(Build.TIME);
        } else {
            buildDate = null;
        }
        if (FlagMapUtils.isEnabled("rom_os_name", logHeaderMap)) {
            romOsName = RomUtils.getRom().getRomName();
        } else {
            romOsName = null;
        }
        if (FlagMapUtils.isEnabled("rom_os_version", logHeaderMap)) {
            romOsVersion = RomUtils.getRom().getRomVersion();
        } else {
            romOsVersion = null;
        }
        if (FlagMapUtils.isEnabled("resolution", logHeaderMap)) {
            resolution = DeviceInfo.getResolution(context);
        } else {
            resolution = null;
        }
        if (FlagMapUtils.isEnabled("local_id", logHeaderMap)) {
            localId = new Entry(context);
        } else {
            localId = null;
        }
        if (FlagMapUtils.isDisabled("battery", logHeaderMap)) {
            battery = null;
        } else {
            // -1 is the default passed to getBatteryLevel, so a failed read shows up as "-1"
            // instead of a missing key.
            battery = "" + DeviceInfo.getBatteryLevel(context, -1);
        }
        if (FlagMapUtils.isEnabled("blutooth_addr", logHeaderMap)) {
            // When this key is enabled the header always sends an empty string, and null
            // otherwise; no hardware value is read.
            bluetoothAddr = "";
        } else {
            bluetoothAddr = null;
        }
        if (FlagMapUtils.isDisabled("ram", logHeaderMap)) {
            ram = null;
        } else {
            // The RAM and storage totals and the remaining amounts all go through
            // SystemUtils.toMegabytes before becoming strings.
            ram = "" + SystemUtils.toMegabytes(DeviceInfo.getTotalRam(context));
        }
        if (FlagMapUtils.isDisabled("ram_remain", logHeaderMap)) {
            ramRemain = null;
        } else {
            ramRemain = "" + SystemUtils.toMegabytes(DeviceInfo.getAvailableMemory(context));
        }
        if (FlagMapUtils.isDisabled("rom", logHeaderMap)) {
            rom = null;
        } else {
            rom = "" + SystemUtils.toMegabytes(DeviceInfo.getTotalStorage());
        }
        if (FlagMapUtils.isDisabled("rom_remain", logHeaderMap)) {
            romRemain = null;
        } else {
            romRemain = "" + SystemUtils.toMegabytes(DeviceInfo.getAvailableStorage());
        }
        if (FlagMapUtils.isEnabled("charge_status", logHeaderMap)) {
            // Sends one of the CHARGE_* codes from getChargeState, as text.
            chargeStatus = "" + getChargeState(context);
        } else {
            chargeStatus = null;
        }
        if (FlagMapUtils.isDisabled("deviceRoot", logHeaderMap)) {
            deviceRoot = null;
        } else {
            // Root status is encoded as "1" for rooted and "0" otherwise.
            deviceRoot = "" + (SystemUtils.isDeviceRooted() ? 1 : 0);
        }
        if (FlagMapUtils.isEnabled("total_time", logHeaderMap)) {
            // elapsedRealtime counts milliseconds since boot, including deep sleep, and is
            // reported in seconds.
            totalTime = "" + TimeUnit.MILLISECONDS.toSeconds(SystemClock.elapsedRealtime());
        } else {
            totalTime = null;
        }
        if (FlagMapUtils.isEnabled("screen_brightness", logHeaderMap)) {
            screenBrightness = "" + DeviceInfo.getBrightness(context, -1);
        } else {
            screenBrightness = null;
        }
        if (FlagMapUtils.isEnabled("font_scale", logHeaderMap)) {
            fontScale = "" + DeviceInfo.getFontScale(context);
        } else {
            fontScale = null;
        }
        if (FlagMapUtils.isEnabled("volume", logHeaderMap)) {
            volume = DeviceInfo.getVolume(context);
        } else {
            volume = null;
        }
        if (FlagMapUtils.isEnabled("webview_version", logHeaderMap)) {
            webviewVersion = DeviceInfo.getWebViewVersion(context);
        } else {
            webviewVersion = null;
        }
        if (FlagMapUtils.isDisabled("package", logHeaderMap)) {
            packageName = null;
        } else {
            packageName = context.getPackageName();
        }
        if (FlagMapUtils.isEnabled("sys_can_uninstall", logHeaderMap)) {
            // The encoding is 1 when AppPackageUtils reports the app as debuggable and 2
            // otherwise; 0 is never used.
            sysCanUninstall = (AppPackageUtils.isDebuggable(context) ? 1 : 2) + "";
        } else {
            sysCanUninstall = null;
        }
        if (FlagMapUtils.isDisabled("version_code", logHeaderMap)) {
            versionCode = null;
        } else {
            // The version code and name come from the client. The origin_* fields below come from
            // the package itself through AppPackageUtils.
            versionCode = String.valueOf(client.getVersionCode(-1));
        }
        if (FlagMapUtils.isDisabled("app_version", logHeaderMap)) {
            appVersion = null;
        } else {
            appVersion = client.getVersionName("");
        }
        // For a client that is not the main project, both origin fields are never assigned and
        // stay null, whatever their flags say.
        if (client.isMainProject()) {
            if (FlagMapUtils.isEnabled("origin_version_name", logHeaderMap)) {
                originVersionName = AppPackageUtils.getVersionName(context, "");
            } else {
                originVersionName = null;
            }
            if (FlagMapUtils.isEnabled("origin_version_code", logHeaderMap)) {
                originVersionCode = "" + AppPackageUtils.getVersionCode(context, -1);
            } else {
                originVersionCode = null;
            }
        }
        if (FlagMapUtils.isDisabled("mainchannel", logHeaderMap)) {
            mainChannel = null;
        } else {
            mainChannel = client.getChannel("");
        }
        if (FlagMapUtils.isDisabled("channel", logHeaderMap)) {
            channel = null;
        } else {
            channel = AppChannelStore.getInstallChannel(context, "");
        }
        if (FlagMapUtils.isDisabled("sdk_version", logHeaderMap)) {
            sdkVersion = null;
        } else {
            // A fixed string constant, not a value read from the package.
            sdkVersion = "1.2";
        }
        if (FlagMapUtils.isEnabled("project_name", logHeaderMap)) {
            projectName = client.getProjectName();
        } else {
            projectName = null;
        }
        if (FlagMapUtils.isEnabled("local_day", logHeaderMap)) {
            localDay = "" + UsagePrefs.getUsedDaysCount(context);
        } else {
            localDay = null;
        }
        if (FlagMapUtils.isEnabled("activate", logHeaderMap)) {
            // activate and start wrap ActivationStore booleans as "1" or "0".
            activate = "" + (isActivated(context) ? 1 : 0);
        } else {
            activate = null;
        }
        if (FlagMapUtils.isEnabled("start", logHeaderMap)) {
            start = "" + (isStarted(context) ? 1 : 0);
        } else {
            start = null;
        }
        if (FlagMapUtils.isEnabled("uid", logHeaderMap)) {
            uid = DeviceIdentity.getUid(context, "");
        } else {
            uid = null;
        }
        if (FlagMapUtils.isEnabled("uuid", logHeaderMap)) {
            uuid = DeviceIdentity.getUuid(context, "");
        } else {
            uuid = null;
        }
        if (FlagMapUtils.isEnabled("phone", logHeaderMap)) {
            // Only a seven-character prefix of the stored phone, or an empty string; see
            // getPhonePrefix.
            phone = getPhonePrefix(context, "");
        } else {
            phone = null;
        }
        if (FlagMapUtils.isEnabled("pass_id", logHeaderMap)) {
            passId = AppChannelStore.getPassId(context, "");
        } else {
            passId = null;
        }
        if (FlagMapUtils.isEnabled("send_time", logHeaderMap)) {
            // Taken when the header is built, not when it is sent, in seconds since the epoch.
            sendTime = "" + TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        } else {
            sendTime = null;
        }
        if (FlagMapUtils.isEnabled("qq_modify", logHeaderMap)) {
            // Both modify fields hold a file time in seconds, or "-1" when the day limit is passed
            // or the file is absent.
            qqModify = "" + getQqTbsLogTime(context);
        } else {
            qqModify = null;
        }
        if (FlagMapUtils.isEnabled("wechat_modify", logHeaderMap)) {
            wechatModify = "" + getWechatTbsLogTime(context);
        } else {
            wechatModify = null;
        }
        // The last location is looked up even when both lon and lat are turned off.
        LocationUtils.Coordinate location = LocationUtils.getLastLocation(context);
        if (location != null) {
            if (FlagMapUtils.isEnabled("lon", logHeaderMap)) {
                lon = String.valueOf(location.getLongitude());
            } else {
                lon = null;
            }
            if (FlagMapUtils.isEnabled("lat", logHeaderMap)) {
                lat = String.valueOf(location.getLatitude());
            } else {
                lat = null;
            }
        } else {
            // With no known location, enabled keys get an empty string and disabled keys get null,
            // so the two cases stay different.
            if (FlagMapUtils.isEnabled("lon", logHeaderMap)) {
                lon = "";
            } else {
                lon = null;
            }
            if (FlagMapUtils.isEnabled("lat", logHeaderMap)) {
                lat = "";
            } else {
                lat = null;
            }
        }
        if (FlagMapUtils.isEnabled("ua", logHeaderMap)) {
            ua = UserAgentUtils.getUserAgent();
        } else {
            ua = null;
        }
        if (FlagMapUtils.isEnabled("access", logHeaderMap)) {
            access = NetworkUtils.getNetworkType(context);
        } else {
            access = null;
        }
        if (FlagMapUtils.isEnabled("traffic", logHeaderMap)) {
            // Reports the traffic byte count for this app's own Linux uid only, taken from its
            // ApplicationInfo.
            traffic = "" + TrafficStatsUtils.getUidTrafficBytes(context.getApplicationInfo().uid);
        } else {
            traffic = null;
        }
        if (FlagMapUtils.isEnabled("extend", logHeaderMap)) {
            extend = client.getHeaderExtend("");
        } else {
            extend = null;
        }
        // Everything in this block is skipped when the header is built with collectRiskInfo false.
        if (collectRiskInfo) {
            if (FlagMapUtils.isEnabled("angle", logHeaderMap)) {
                angle = OrientationUtils.getInstance().getAngle();
            } else {
                angle = null;
            }
            if (FlagMapUtils.isEnabled("proxy", logHeaderMap)) {
                proxy = DeviceInfo.isProxyEnabled(context) ? 1 : 0;
            } else {
                proxy = null;
            }
            if (FlagMapUtils.isEnabled("debug_state", logHeaderMap)) {
                debugState = DebugChecker.isDebugged(context) ? 1 : 0;
            } else {
                debugState = null;
            }
            if (FlagMapUtils.isEnabled("vituralApp", logHeaderMap)) {
                virtualApp = VirtualAppChecker.getInstance().isVirtualApp(context) ? 1 : 0;
            } else {
                virtualApp = null;
            }
            if (FlagMapUtils.isEnabled("emulator_state", logHeaderMap)) {
                emulatorState = EmulatorChecker.getEmulatorState(context);
            } else {
                emulatorState = null;
            }
            if (FlagMapUtils.isEnabled("accessibility", logHeaderMap)) {
                // Both accessibility calls get this app's package name, alongside the context.
                if (detailedAccessibility) {
                    accessibility = AccessibilityUtils.getServiceListFull(context, context.getPackageName());
                } else {
                    accessibility = AccessibilityUtils.getServiceList(context, context.getPackageName());
                }
            } else {
                accessibility = null;
            }
        }
        if (FlagMapUtils.isEnabled("oaid", logHeaderMap)) {
            // nullToEmpty makes an enabled oaid key always carry a string, even when no OAID is
            // available yet.
            oaid = StringUtils.nullToEmpty(OaidHelper.getOaid());
        } else {
            oaid = null;
        }
        if (FlagMapUtils.isEnabled("register_status", logHeaderMap)) {
            registerStatus = AppChannelStore.getPrivacyFlag();
        } else {
            registerStatus = null;
        }
    }

    /**
     * Thin wrapper over ActivationStore, used for the activate field.
     */
    private boolean isActivated(Context context) {
        return ActivationStore.isActivated(context);
    }

    /**
     * Works out the charge code from the sticky battery broadcast. Not charging gives 1, charging
     * or full on AC gives 3, and on USB gives 2. Any other plug type, or a missing broadcast,
     * gives 0.
     */
    private int getChargeState(Context context) {
        // Passing a null receiver registers nothing. It only returns the last sticky
        // ACTION_BATTERY_CHANGED intent, or null if there is none.
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int chargeState = CHARGE_UNKNOWN;
        if (batteryStatus == null) {
            return chargeState;
        }
        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        int plugged = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        // A full battery counts as charging, so a full phone on USB gives CHARGE_USB (2), not
        // CHARGE_DISCHARGING.
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;

        // Charging from a source that is neither AC nor USB, for example wireless, leaves
        // chargeState at CHARGE_UNKNOWN (0).
        if (isCharging) {
            if (plugged == BatteryManager.BATTERY_PLUGGED_AC) {
                chargeState = CHARGE_AC;
            } else if (plugged == BatteryManager.BATTERY_PLUGGED_USB) {
                chargeState = CHARGE_USB;
            }
        } else {
            chargeState = CHARGE_DISCHARGING;
        }
        return chargeState;
    }

    /**
     * Thin wrapper over ActivationStore, used for the start field.
     */
    private boolean isStarted(Context context) {
        return ActivationStore.isStarted(context);
    }

    /**
     * Turns the flag JSON into a raw Map. Empty or null text gives a new empty map, and any
     * exception during parsing is printed and leaves the result null.
     */
    public Map parseHeaderJson(String oriJson) {
        Map headerMap = null;
        try {
            if (TextUtils.isEmpty(oriJson)) {
                headerMap = new HashMap();
            } else {
                Gson gson = new Gson();
                // Gson with Map.class builds nested maps and reads JSON numbers as Double.
                // FlagMapUtils receives those types as they are.
                headerMap = gson.fromJson(oriJson, Map.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return headerMap;
    }

    /**
     * Gives the last-modified time, in seconds, of the tbslog.txt file under the named package's
     * external data folder. It returns -1 when the day limit is passed, the file is missing, or
     * its time is not positive.
     */
    private long getQqTbsLogTime(Context context) {
        long currentDays = AppPackageUtils.getCurrentDays(context);
        // The limit is strict: a value of 28 still reads the file, while 29 returns -1 at once.
        if (currentDays > 28L) {
            return -1;
        }
        // The path is built from the external storage root, Android/data, the package folder,
        // files, tbslog and tbslog.txt.
        String path = Environment.getExternalStorageDirectory() +
                File.separator + "Android" + File.separator + "data" + File.separator +
                "com.tencent.mobileqq" + File.separator + "files" +
                File.separator + "tbslog" + File.separator + "tbslog.txt";
        long lastModified = getFileModifiedTime(path, -1);
        // Milliseconds become whole seconds, so 1,500,000 gives 1500. A zero time from
        // File.lastModified falls through to -1.
        return lastModified > 0 ? TimeUnit.MILLISECONDS.toSeconds(lastModified) : -1;
    }

    /**
     * Same steps as getQqTbsLogTime, with the same 28-day limit, for another package's tbslog.txt.
     */
    private long getWechatTbsLogTime(Context context) {
        long currentDays = AppPackageUtils.getCurrentDays(context);
        if (currentDays > 28L) {
            return -1;
        }
        String path = Environment.getExternalStorageDirectory() +
                File.separator + "Android" + File.separator + "data" + File.separator +
                "com.tencent.mm" + File.separator + "files" +
                File.separator + "tbslog" + File.separator + "tbslog.txt";
        long lastModified = getFileModifiedTime(path, -1);
        return lastModified > 0 ? TimeUnit.MILLISECONDS.toSeconds(lastModified) : -1;
    }

    /**
     * Returns defaultTime for an empty path, a missing file, or any exception. Otherwise it
     * returns File.lastModified in milliseconds, which is 0 when the time cannot be read.
     */
    private long getFileModifiedTime(String path, long defaultTime) {
        if (TextUtils.isEmpty(path)) {
            return defaultTime;
        }
        try {
            File file = new File(path);
            if (!file.exists()) {
                return defaultTime;
            }
            return file.lastModified();
        } catch (Exception e) {
            return defaultTime;
        }
    }

    /**
     * Returns the first seven characters of the stored phone string, or defaultPhone when that
     * string is empty or has seven characters or fewer.
     */
    private String getPhonePrefix(Context context, String defaultPhone) {
        String phone = AppChannelStore.getPhone(context, "");
        String substring = defaultPhone;
        // The check is strictly greater than 7. An 11-character value yields its first 7
        // characters, while a value of exactly 7 yields the default.
        if (!TextUtils.isEmpty(phone) && phone.length() > 7) {
            substring = phone.substring(0, 7);
        }
        return substring;
    }

    /**
     * The local_id group, serialized through the same FieldKey mechanism as the outer header. Its
     * fields are private and are set only in the constructor.
     */
    public static class Entry extends ReportBean {
        @FieldKey("meid")
        private String meid;

        @FieldKey("imsi")
        private String imsi;

        @FieldKey("wmac")
        private String wifiMac;

        @FieldKey("imei")
        private String imei;

        @FieldKey("iccid")
        private String iccid;

        @FieldKey("imei2")
        private String imei2;

        /**
         * Each value is read through a different BigDataFacade call, with an empty string as the
         * default.
         */
        public Entry(Context context) {
            meid = BigDataFacade.readFromCache(context, "");
            wifiMac = BigDataFacade.readFromPrefs(context, "");
            imei = BigDataFacade.readFromFile(context, "");
            imei2 = BigDataFacade.readFromStore(context, "");
            iccid = BigDataFacade.readFromCookie(context, "");
            // imsi is always an empty string; no read is made for it.
            imsi = "";
        }
    }
}
