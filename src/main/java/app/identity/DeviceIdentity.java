/*
 * Keeps two device identifiers, a uid and a uuid, in static caches backed by shared preferences
 * and a system-property store. Readers check the in-memory cache first, then the preferences, then
 * the property store, and copy a value found in the property store back into the preferences and
 * the cache. initIdentifiers fills whichever identifier is still empty. The uid comes from the
 * first usable hardware or advertising ID in a fixed order, or else from random digits. The uuid
 * comes from AES-encrypting three concatenated device reads. Setters write to all three places so
 * that later reads agree.
 */
package app.identity;

import app.ads.bigdatalog.BigDataFacade;
import analytics.tracking.UsagePrefs;
import app.report.LogDatabase;
import app.analytics.bigdata.log.util.DeviceUtils;
import app.common.info.OaidHelper;
import app.analytics.bigdata.log.util.PermissionChecker;
import app.common.info.StringUtils;
import app.common.info.SysPropStore;
import app.common.info.SystemUtils;
import app.common.info.TagLogger;
import app.util.crypto.AesCipher;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import com.galdetix.bigdatalog.log2345.util.sp.IPrefAccessor;

import java.util.Random;

public class DeviceIdentity {
    private static final String LOG_TAG = "DeviceIdentity";
    private static final String UID_KEY = "global_uid";
    private static final String UUID_KEY = "global_uuid";
    /**
     * An android id equal to this value is skipped like an unusable one, so the next source is
     * tried.
     */
    private static final String ANDROID_ID_FALLBACK = "9774d56d682e549c";

    /**
     * These caches are shared by every getter and setter in the process; once a cache is
     * non-empty, its value is returned without reading the stores again.
     */
    private static String cachedUid;
    private static String cachedUuid;

    /**
     * 判断uid与uuid是否都已存在
     * uid与uuid均不为空时返回true
     */
    public static boolean isIdentityChanged(Context context) {
        if (context == null) {
            return false;
        }

        // Both lookups use an empty fallback, so a missing identifier counts as empty. Either
        // lookup may also copy a system-property value into the preferences as a side effect.
        return !StringUtils.isAnyEmpty(getUid(context, ""), getUuid(context, ""));
    }

    /**
     * 生成uid的标准
     * isAtLeastQ 时：OAID>android的ANDROID_ID>IMEI>mac地址>14位随机数
     * 否则：IMEI>mac>android的ANDROID_ID>14位随机数
     */
    private static String generateUid(Context context) {
        if (context == null) {
            return "";
        }

        // On Q and later the OAID-first order is used; below Q, IMEI is tried before MAC and then
        // the android id.
        if (SystemUtils.isAtLeastQ) {
            return generateUidFromOaid(context);
        }

        String uid = DeviceUtils.getImei(context, "");
        // A candidate is accepted only when StringUtils.countDistinctChars reports more than two;
        // otherwise the next source is tried.
        if (StringUtils.countDistinctChars(uid) > 2) {
            TagLogger.getLogger(LOG_TAG).debug("创建uid使用imei: %s", uid);
            // Each successful branch passes LogDatabase.deleteLogTable a table name matching the
            // chosen source before returning.
            LogDatabase.deleteLogTable(context, "uid_log_by_imei");
            return uid;
        }

        uid = DeviceUtils.getMac(context, "");
        if (StringUtils.countDistinctChars(uid) > 2) {
            TagLogger.getLogger(LOG_TAG).debug("创建uid使用mac: %s", uid);
            LogDatabase.deleteLogTable(context, "uid_log_by_mac");
            return uid;
        }

        uid = DeviceUtils.getAndroidId(context, "");
        if (StringUtils.countDistinctChars(uid) > 2 && !ANDROID_ID_FALLBACK.equals(uid)) {
            TagLogger.getLogger(LOG_TAG).debug("创建uid使用androidId: %s", uid);
            LogDatabase.deleteLogTable(context, "uid_log_by_androidId");
            return uid;
        }

        // Last resort: a '#' followed by 14 random decimal digits, for example "#04718293651027",
        // which is 15 characters in all.
        uid = "#" + randomDigits(14);
        TagLogger.getLogger(LOG_TAG).debug("创建uid使用随机数： %s", uid);
        LogDatabase.deleteLogTable(context, "uid_log_by_random");
        return uid;
    }


    /**
     * Uses the same fallback chain as generateUid, ordered OAID, android id, IMEI, then MAC. The
     * OAID only needs to be non-empty and skips the distinct-character check that the other
     * sources get.
     */
    private static String generateUidFromOaid(Context context) {
        String uid = OaidHelper.getOaid();
        if (!TextUtils.isEmpty(uid)) {
            TagLogger.getLogger(LOG_TAG).debug("创建uid使用OAID: %s", uid);
            LogDatabase.deleteLogTable(context, "uid_log_by_OAID");
            return uid;
        }

        uid = DeviceUtils.getAndroidId(context, "");
        if (StringUtils.countDistinctChars(uid) > 2 && !ANDROID_ID_FALLBACK.equals(uid)) {
            TagLogger.getLogger(LOG_TAG).debug("创建uid使用androidId: %s", uid);
            LogDatabase.deleteLogTable(context, "uid_log_by_androidId");
            return uid;
        }

        uid = DeviceUtils.getImei(context, "");
        if (StringUtils.countDistinctChars(uid) > 2) {
            TagLogger.getLogger(LOG_TAG).debug("创建uid使用imei: %s", uid);
            LogDatabase.deleteLogTable(context, "uid_log_by_imei");
            return uid;
        }

        uid = DeviceUtils.getMac(context, "");
        if (StringUtils.countDistinctChars(uid) > 2) {
            TagLogger.getLogger(LOG_TAG).debug("创建uid使用mac: %s", uid);
            LogDatabase.deleteLogTable(context, "uid_log_by_mac");
            return uid;
        }

        uid = "#" + randomDigits(14);
        TagLogger.getLogger(LOG_TAG).debug("创建uid使用随机数： %s", uid);
        LogDatabase.deleteLogTable(context, "uid_log_by_random");
        return uid;
    }

    /**
     * 生成用户UUID标准
     */
    private static String generateUuid(Context context) {
        if (context == null) {
            return "";
        }
        // Encrypts the concatenation of three BigDataFacade reads with a fixed key, and each read
        // falls back to an empty string. A null context yields "", which setUuid ignores, so the
        // uuid stays unset.
        return AesCipher.encrypt("KEY_PLACEHOLDER0",
                BigDataFacade.readFromCache(context, "") + BigDataFacade.readAppInfo(context, "") +
                        BigDataFacade.readFromCookie(context, ""));
    }

    /**
     * 安全获取设备uid
     * @param defaultUid 默认uid
     * @return 如果uid不为空则返回uid,否则返回defaultUid
     */
    public static String getUidSafe(Context context,String defaultUid) {
        if (context == null) {
            return defaultUid;
        }

        // Passing null as the fallback keeps an absent uid distinct from the caller's default.
        String uid = getUid(context,null);

        if (!TextUtils.isEmpty(uid)) {
            return uid;
        }

        // Generation is attempted only when READ_PHONE_STATE is granted; without it, a missing uid
        // yields defaultUid.
        if (PermissionChecker.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            /* 如果没有uid而又有获取设备信息的权限，则注册uid一遍。*/
            initIdentifiers(context);
            uid = getUid(context,null);
        }

        return TextUtils.isEmpty(uid) ? defaultUid : uid;
    }

    /**
     * getUid calls this first. A cache hit skips the preferences read, and a preferences hit also
     * fills the cache.
     */
    private static String loadUidFromPrefs(Context context, String fallback) {
        if (context == null) {
            return fallback;
        }

        if (!TextUtils.isEmpty(cachedUid)) {
            return cachedUid;
        }

        String uid = UsagePrefs.getPrefs(context).getString(UID_KEY, null);
        if (!TextUtils.isEmpty(uid)) {
            cachedUid = uid;
            return cachedUid;
        }

        return fallback;
    }

    /**
     * Builds length decimal digits, each from nextInt(10) in the range 0..9. Leading zeros are
     * kept because the result is a string. A non-positive length yields "".
     */
    private static String randomDigits(int length) {
        if (length <= 0) {
            return "";
        } else {
            Random random = new Random();
            StringBuilder result = new StringBuilder();

            for (int i = 0; i < length; ++i) {
                result.append(random.nextInt(10));
            }

            return result.toString();
        }
    }

    public static String getUid(Context context, String fallback) {
        if (context == null) {
            return fallback;
        }

        // Lookup order is the cache, then the preferences, then the "prop_log_uid" system
        // property.
        String uid = loadUidFromPrefs(context, null);
        if (!TextUtils.isEmpty(uid)) {
            cachedUid = uid;
            return uid;
        }

        IPrefAccessor accessor = UsagePrefs.getPrefs(context);
        uid = SysPropStore.getProperty(context, "prop_log_uid", "");
        if (!TextUtils.isEmpty(uid)) {
            // A value found only in the property store is copied into the preferences, so later
            // lookups stop at the preferences step.
            accessor.putString(UID_KEY, uid);
            LogDatabase.deleteLogTable(context, "uid_log_by_sdcard");
            cachedUid = uid;
            return uid;
        }

        return fallback;
    }

    public static String getUuid(Context context, String fallback) {
        if (context == null) {
            return fallback;
        }

        // Follows the same order as getUid: the cache, the global_uuid preference, then the
        // prop_log_uuid property. A property hit is written back to the preferences.
        if (!TextUtils.isEmpty(cachedUuid)) {
            return cachedUuid;
        }

        IPrefAccessor accessor = UsagePrefs.getPrefs(context);
        String uuid = accessor.getString(UUID_KEY, null);
        if (!TextUtils.isEmpty(uuid)) {
            cachedUuid = uuid;
            return uuid;
        }

        uuid = SysPropStore.getProperty(context, "prop_log_uuid", "");
        if (!TextUtils.isEmpty(uuid)) {
            accessor.putString(UUID_KEY, uuid);
            cachedUuid = uuid;
            return uuid;
        }

        return fallback;
    }

    public static void setUuid(Context context, String uuid, boolean overwrite) {
        if (context != null && !TextUtils.isEmpty(uuid)) {
            // Without overwrite, the value is stored only when no uuid is found in the cache, the
            // preferences or the property store. An empty uuid argument is ignored in every case.
            if (overwrite || TextUtils.isEmpty(getUuid(context, ""))) {
                // cachedUuid is updated here, so within the process getUuid returns the new value
                // after an overwrite.
                cachedUuid = uuid;
                UsagePrefs.getPrefs(context).putString(UUID_KEY, uuid);
                SysPropStore.putProperty(context, "prop_log_uuid", uuid);
            }
        }
    }

    /**
     * Writes to the cache, the preferences and the property store with no existing-value check;
     * saveUid adds the only-if-missing guard.
     */
    public static void setUid(Context context, String uid) {
        if (context != null && !TextUtils.isEmpty(uid)) {
            cachedUid = uid;
            UsagePrefs.getPrefs(context).putString(UID_KEY, uid);
            SysPropStore.putProperty(context, "prop_log_uid", uid);
        }
    }

    public static void saveUid(Context context, String uid, boolean overwrite) {
        if (context != null && !TextUtils.isEmpty(uid)) {
            if (overwrite || TextUtils.isEmpty(getUid(context, ""))) {
                setUid(context, uid);
            }
        }
    }

    /**
     * Each identifier is generated only when its getter returns empty, so repeated calls keep
     * existing values. Overwrite is passed as true because emptiness has just been checked. Any
     * Throwable from generation or storage is logged and swallowed, which can leave an identifier
     * empty.
     */
    public static void initIdentifiers(Context context) {
        TagLogger.getLogger(LOG_TAG).debug("setup identifier");
        if (context != null) {
            try {
                if (TextUtils.isEmpty(getUid(context, ""))) {
                    saveUid(context, generateUid(context), true);
                }

                if (TextUtils.isEmpty(getUuid(context, ""))) {
                    setUuid(context, generateUuid(context), true);
                }

            } catch (Throwable th) {
                TagLogger.getLogger(LOG_TAG).errorWithThrowable(th, "setup error");
            }
        }
    }
}
