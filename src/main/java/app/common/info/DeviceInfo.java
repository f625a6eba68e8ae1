/*
 * Collects device and environment readings: hardware identifiers, display, font scale, brightness,
 * memory, storage, battery, volume, proxy, SIM state and WebView version. Identifier getters pass
 * the caller's default to WlbInfoUtils and return its result. The save methods write into
 * UsagePrefs; IMEI and MAC are AES-encrypted under the _ENC keys, and the raw value also goes to
 * SysPropStore. Resolution is computed once and then read back from UsagePrefs. Most readers catch
 * failures and return a default, 0 or "", but getAvailableStorage, getTotalStorage and
 * isProxyEnabled let exceptions through.
 */
package app.common.info;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Proxy;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.statistic2345.WlbInfoUtils;

import analytics.tracking.UsagePrefs;
import app.util.crypto.AesCipher;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

@SuppressWarnings({"WeakerAccess", "SpellCheckingInspection"})
public class DeviceInfo {
    private static final String TAG = "DeviceInfo";

    // 加密后的 MAC 存储键
    public static final String KEY_MAC_ENC = "system_mac_enc";
    private static final String KEY_ANDROID_ID = "system_android_id";
    // Preference key under which getResolution stores its first computed "width*height" string.
    private static final String KEY_RESOLUTION = "system_resolution";
    private static final String KEY_MEID = "system_meid";
    private static final String KEY_ICCID = "system_iccid";
    private static final String KEY_BLUETOOTH = "system_bluetooth";
    private static final String KEY_SERIAL_ID = "system_serial_id";

    // 加密后的 IMEI 存储键
    public static final String KEY_IMEI_ENC = "system_imei_enc";
    public static final String KEY_MAC = "system_mac";
    // IMEI2
    public static final String KEY_IMEI2 = "system_imei2";
    public static final String KEY_IMEI = "system_imei";
    public static final String KEY_IMSI = "system_imsi";

    private static String cachedSerial;
    private static String cachedBluetooth;

    public static int getBrightness(Context context, int defVal) {
        try {
            // This getInt overload has no default, so an unset setting throws; that, or a null
            // context, ends in defVal.
            return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            TagLogger.getLogger(TAG).error("getBrightness error, %s", e.getMessage());
        }
        return defVal;
    }

    public static float getFontScale(Context context) {
        if (context == null) {
            return 1.0F;
        }

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Converts 100sp and 100dp to pixels at the same density. Their ratio is the user font
        // scale, e.g. 345px / 300px = 1.15 at density 3.
        float sp2px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 100.0F, dm);
        float px2dip = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100.0F, dm);
        // retain 3 digits after decimal point
        return Math.round((sp2px / px2dip) * 1000F) / 1000F;
    }

    public static String getIccid(Context context, String defVal) {
        return WlbInfoUtils.getICCID(context, defVal);
    }

    public static String getImei(Context context, String defVal) {
        return WlbInfoUtils.getIMEI(context, defVal);
    }

    public static String getImei2(Context context, String defVal) {
        return WlbInfoUtils.getIMEI2(context, defVal);
    }

    public static String getImsi(Context context, String defVal) {
        return WlbInfoUtils.getIMSI(context, defVal);
    }

    public static String getMeid(Context context, String defVal) {
        return WlbInfoUtils.getMEID(context, defVal);
    }

    public static String getMac(Context context, String defVal) {
        return WlbInfoUtils.getMAC(context, defVal);
    }

    public static String getAndroidId(Context context, String defVal) {
        return WlbInfoUtils.getAndroidID(context, defVal);
    }

    public static String getSerial(Context context, String defVal) {
        return WlbInfoUtils.getSerial(context, defVal);
    }


    public static void saveImei(Context context, String imei) {
        if (!TextUtils.isEmpty(imei) && context != null) {
            // The ciphertext goes to prefs under KEY_IMEI_ENC, and the raw imei goes to
            // SysPropStore as prop_log_imei. An empty imei or null context saves nothing.
            String enImei = AesCipher.encrypt(
                    "YOUR_SP_ENC_KEY_", imei);

            // 保存imei至preference xml文件里
            UsagePrefs.getPrefs(context)
                    .putString(KEY_IMEI_ENC, enImei);
            // 保存IMEI到系统属性中
            SysPropStore.putProperty(context, "prop_log_imei", imei);
        }
    }

    public static void saveMac(Context context, String mac) {
        if (!TextUtils.isEmpty(mac) && context != null) {
            // Follows the same steps as saveImei, under KEY_MAC_ENC and prop_log_mac.
            String encMac = AesCipher.encrypt(
                    "YOUR_SP_ENC_KEY_", mac);

            // 保存mac至preference xml文件里
            UsagePrefs.getPrefs(context)
                    .putString(KEY_MAC_ENC, encMac);

            // 保存MAC到系统属性中
            SysPropStore.putProperty(context, "prop_log_mac", mac);
        }
    }

    public static long getAvailableMemory(Context ctx) {
        final ActivityManager.MemoryInfo mi = getMemoryInfo(ctx);
        // Returns 0 when no MemoryInfo could be obtained, i.e. a null context or a missing
        // ActivityManager.
        return mi != null ? mi.availMem : 0;
    }

    public static long getAvailableStorage() {
        File path = Environment.getDataDirectory();
        StatFs localStatFs = new StatFs(path.getPath());
        // The int results are widened to long before multiplying, so 4096-byte blocks times
        // 10,000,000 blocks gives 40,960,000,000 without int overflow.
        long dataBlockSize = localStatFs.getBlockSize();
        long freeDataBlocks = localStatFs.getAvailableBlocks();
        return freeDataBlocks * dataBlockSize;
    }

    public static int getBatteryLevel(Context context, int defVal) {
        if (context == null) {
            return defVal;
        }
        try {
            if (SystemUtils.isAtLeastLollipop) {
                // From Lollipop on, the capacity property is tried first; a non-positive reading
                // falls through to the broadcast path below.
                BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
                int batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                if (batteryLevel > 0) {
                    return batteryLevel;
                }
            }

            int level = -1;
            int scale = -1;

            // Registering a null receiver only returns the current sticky ACTION_BATTERY_CHANGED
            // intent; nothing stays subscribed.
            Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (batteryIntent == null) {
                return defVal;
            }
            level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);

            scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

            if (level > 0 && scale > 0) {
                // Scales to a percentage, e.g. level 45 and scale 50 give 4500 / 50 = 90. A level
                // of 0 fails the check and yields defVal.
                return (level * 100) / scale;
            }
        } catch (Throwable e) {
        }
        return defVal;
    }

    private static ActivityManager.MemoryInfo getMemoryInfo(Context ctx) {
        if (ctx == null) {
            return null;
        }

        ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return null;
        }
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills mi in place; a fresh object is passed on each call.
        activityManager.getMemoryInfo(mi);
        return mi;
    }

    public static String getResolution(Context context) {
        if (context == null) {
            return "";
        }

        // The cached value persists in prefs, so the orientation and display size at the first
        // call decide the result for later calls, e.g. "1080*2340".
        String ret = UsagePrefs.getPrefs(context)
                .getString(KEY_RESOLUTION, null);

        if (!TextUtils.isEmpty(ret)) {
            return ret;
        }

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        ret = dm.widthPixels + "*" + dm.heightPixels;
        UsagePrefs.getPrefs(context)
                .putString(KEY_RESOLUTION, ret);

        return ret;
    }

    // Parses only the first line of /proc/meminfo. From the "MemTotal:" label, every non-digit is
    // stripped, e.g. "MemTotal:  3867524 kB" gives 3867524, times 1024 = 3,960,344,576 bytes. A
    // missing label makes substring throw, which is caught and gives 0.
    private static long getTotalRamFromProc() {
        BufferedReader localBufferedReader = null;
        boolean success = false;
        int ramStr = 0;
        long totalRam = 0;
        try {
            FileReader fr = new FileReader("/proc/meminfo");
            localBufferedReader = new BufferedReader(fr, 2048);
            String line = localBufferedReader.readLine();
            ramStr = Integer.parseInt(line.substring(line.indexOf("MemTotal:")).replaceAll("\\D+", ""));
            success = true;
        } catch (Throwable e) {
            TagLogger.getLogger(TAG).error("getTotalRamBytesApi14 error, %s", e.getMessage());
        } finally {
            IoUtils.closeQuietly(localBufferedReader);
        }

        if (success) {
            // The 1024L literal makes the multiplication long, so kB counts near the int limit
            // still convert without overflow.
            totalRam = ramStr * 1024L;
        }

        return totalRam;
    }

    public static long getTotalRam(Context ctx) {
        long ret = 0;
        if (ctx == null) {
            return ret;
        }
        // MemoryInfo.totalMem exists from Jelly Bean on; older systems fall back to parsing
        // /proc/meminfo.
        if (SystemUtils.isAtLeastJellyBean) {
            ActivityManager.MemoryInfo mi = getMemoryInfo(ctx);
            if (mi != null)
                ret = mi.totalMem;
        } else {
            ret = getTotalRamFromProc();
        }

        return ret;
    }

    public static long getTotalStorage() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = 0;
        long totalBlocks = 0;
        // The long-returning StatFs methods exist from Jelly Bean MR2 on; older systems use the
        // int versions, widened into the long locals.
        if (SystemUtils.isAtLeastJellyBeanMr2) {
            blockSize = stat.getBlockSizeLong();
            totalBlocks = stat.getBlockCountLong();
        } else {
            blockSize = stat.getBlockSize();
            totalBlocks = stat.getBlockCount();
        }
        return totalBlocks * blockSize;
    }

    public static String getVolume(Context ctx) {
        if (ctx == null) {
            return "";
        }

        String vol = "";
        try {
            AudioManager am = (AudioManager) ctx.getSystemService(
                    Context.AUDIO_SERVICE);
            // Produces "current/max" for the system stream, e.g. "5/15"; any failure leaves "".
            vol = am.getStreamVolume(AudioManager.STREAM_SYSTEM) +
                    "/" + am.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
        } catch (Throwable e) {
            // ignore
        }

        return vol;
    }

    public static boolean isProxyEnabled(Context context) {
        String host;
        int port;
        int version = Build.VERSION.SDK_INT;
        if (version >= 14) {
            // Use system properties
            host = System.getProperty("http.proxyHost");
            String portString = System.getProperty("http.proxyPort");
            // A missing port property becomes -1. A non-numeric one makes parseInt throw out of
            // this method.
            port = Integer.parseInt(portString != null ? portString : "-1");
        } else {
            host = Proxy.getHost(context);
            port = Proxy.getPort(context);
        }

        // A proxy counts as enabled only with a non-empty host and a port other than -1.
        return !TextUtils.isEmpty(host) && port != -1;
    }

    /** @return WebView package version, or "" if context is null */
    public static String getWebViewVersion(Context context) {
        if (context == null) {
            return "";
        }
        String pkg = "com.google.android.webview";
        // The version lookup is delegated for this one fixed package name.
        return PackageUtil.getPackageVersion(context, pkg);
    }

    public static boolean isSimReady(Context context) {
        if (context == null) {
            return false;
        }
        boolean simReady = false;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.
                    TELEPHONY_SERVICE);
            if (tm == null) {
                return simReady;
            }

            // Only SIM_STATE_READY counts; an absent, locked or otherwise unready SIM, or any
            // exception, gives false.
            if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
                simReady = true;
            }
        } catch (Throwable e) {
        }
        return simReady;
    }

    public static void saveBluetooth(Context context, String bluetooth) {
        if (!TextUtils.isEmpty(bluetooth) && context != null) {
            // Stored as given under KEY_BLUETOOTH, without the encryption used for IMEI and MAC.
            UsagePrefs.getPrefs(context)
                    .putString(KEY_BLUETOOTH, bluetooth);

        }
    }

}
