/*
 * Resolves channel identifiers, a pass id and a phone number, each from an ordered chain of
 * sources with a caller-supplied default as the last resort. Channel values come from
 * BigDataConfig or from the installed APK. getChannel, getBuildChannel, getPassId, getPhone and
 * the META-INF lookup keep their first non-empty result in a static field, so later calls skip the
 * lookup. Empty results are never cached and are retried on every call. The install channel
 * prefers a META-INF entry name inside the APK, then falls back through session id, product id and
 * secret key. The pass id and phone are persisted in UsagePrefs, with the phone stored encrypted,
 * and the save methods also update the in-memory copies.
 */
package app.common.info;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import app.ads.bigdatalog.BigDataConfig;
import app.util.crypto.AesCipher;
import analytics.tracking.UsagePrefs;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class AppChannelStore {

    // 本地存储手机号
    public static final String PREF_PHONE = "local_phone";

    // 手机号存储（保存时加密）
    public static final String PREF_PHONE_ENC = "local_phone_enc";

    private static final String KEY_UMENG_CHANNEL = "UMENG_CHANNEL";
    private static final String KEY_PROJECT_NAME = "Log2345_LOG_PROJECT_NAME";
    private static final String KEY_APP_KEY = "Log2345_LOG_APPKEY";
    private static final String KEY_LOG_CHANNEL = "Log2345_LOG_CHANNEL";

    // 本地存储渠道号
    private static final String PREF_FIRST_CHANNEL = "local_first_install_channel";
    private static final String PREF_APP_FIRST_CHANNEL = "app_first_install_channel";
    // 本地存储用户passid
    private static final String PREF_PASS_ID = "local_passid";
    // 内存缓存渠道号
    private static String cachedChannel;
    // 内存缓存构建渠道号
    private static String cachedSystemChannel;
    // 内存缓存手机号
    private static String cachedPhone;
    // 内存缓存渠道号 -- 包结构渠道号
    private static String cachedMetaChannel;
    // 内存缓存用户passid
    private static String cachedPassId;

    private static final String FLAG_ON = "1";
    private static final String FLAG_OFF = "0";
    private static String privacyFlag;

    private static final String LOG_TAG = "AppChannelStore";

    /**
     * A null context returns the default without reading or filling the cache, even though the
     * context is otherwise unused here.
     */
    public static String getChannel(Context context, String defChannel) {
        if (context == null) {
            return defChannel;
        }

        if (!TextUtils.isEmpty(cachedChannel)) {
            return cachedChannel;
        }

        String channel = BigDataConfig.getChannel();
        if (TextUtils.isEmpty(channel)) {
            return defChannel;
        }

        cachedChannel = channel;
        return channel;
    }

    /**
     * Same caching pattern as getChannel, but the value comes from the app key and is cached in
     * its own field, so the two results never mix.
     */
    public static String getBuildChannel(Context context, String defChannel) {
        if (context == null) {
            return defChannel;
        }

        if (!TextUtils.isEmpty(cachedSystemChannel)) {
            return cachedSystemChannel;
        }

        String channel = BigDataConfig.getAppKey();
        if (TextUtils.isEmpty(channel)) {
            return defChannel;
        }

        cachedSystemChannel = channel;
        return channel;
    }

    /**
     * Uncached and context-free: the partner id wins whenever it is non-empty.
     */
    public static String getDefaultChannel(String defChannel) {
        String channel = BigDataConfig.getPartnerId();
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }

        return defChannel;
    }

    /**
     * 首次安装渠道号：优先读取本地存储，否则计算后保存到本地
     */
    public static String getFirstInstallChannel(Context context, String defChannel) {
        // A stored value wins, so once saved the first-install channel stays fixed even if the
        // fallback sources later change.
        String firstChannel = UsagePrefs.getPrefs(context).getString(PREF_FIRST_CHANNEL, "");
        if (!TextUtils.isEmpty(firstChannel)) {
            return firstChannel;
        }

        String channel = getFallbackChannel(context, "");

        if (!TextUtils.isEmpty(channel)) {
            // 本地SharedPreference存储首渠道号
            saveFirstInstallChannel(context, channel);
            return channel;
        }

        // Nothing is persisted when the fallback chain comes back empty, so the default is not
        // locked in and a later call can still compute and save a real channel.
        return defChannel;
    }

    public static String getSystemChannel(Context context, String defChannel) {
        if (context == null) {
            return defChannel;
        }

        // Read on every call with no caching, unlike getChannel.
        String virtualChannel = BigDataConfig.getProductId();
        if (TextUtils.isEmpty(virtualChannel)) {
            return defChannel;
        }

        return virtualChannel;
    }

    /**
     * Example: an APK containing META-INF/channel_abc yields abc; with no such entry the result
     * comes from getFallbackChannel, which also receives the caller's default.
     */
    public static String getInstallChannel(Context context, String defChannel) {
        if (context == null) {
            return defChannel;
        }

        String channel = readMetaInfChannel(context, "");
        if (TextUtils.isEmpty(channel)) {
            channel = getFallbackChannel(context, defChannel);
        }
        return channel;
    }

    public static String getFallbackChannel(Context context, String defChannel) {
        if (context == null) {
            return defChannel;
        }

        // 特殊指定则不再往下取
        String channel = BigDataConfig.getSessionId();
        // Each step passes an empty default, so the caller's default is applied once, only after
        // the session id, product id and secret key have all come back empty.
        if (TextUtils.isEmpty(channel)) {
            channel = getSystemChannel(context, "");
        }
        if (TextUtils.isEmpty(channel)) {
            channel = getBackupChannel(context, "");
        }
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }

        return defChannel;

    }

    /**
     * Lookup order is memory cache, then the stored pref, then the union pass id from
     * UserCenterPrefs; the union source is queried again on each call while nothing is found.
     */
    public static String getPassId(Context context, String defPassId) {
        if (context == null) {
            return defPassId;
        }

        if (!TextUtils.isEmpty(cachedPassId)) {
            return cachedPassId;
        }

        String passId = UsagePrefs.getPrefs(context).getString(PREF_PASS_ID, "");
        if (TextUtils.isEmpty(passId)) {
            passId = UserCenterPrefs.getUnionPassId(context, "");
        }

        if (TextUtils.isEmpty(passId)) {
            return defPassId;
        }

        cachedPassId = passId;
        return passId;
    }

    public static String getPhone(Context context, String defPhone) {
        if (context == null) {
            return defPhone;
        }

        if (!TextUtils.isEmpty(cachedPhone)) {
            return cachedPhone;
        }

        // Decrypts the stored ciphertext; when nothing was saved or decryption yields empty, the
        // union phone from UserCenterPrefs is used instead.
        String phone = AesCipher.decrypt("PHONE_ENC_KEY_PLACEHOLDER",
                UsagePrefs.getPrefs(context).getString(PREF_PHONE_ENC, ""));
        if (TextUtils.isEmpty(phone)) {
            phone = UserCenterPrefs.getUnionPhone(context, "");
        }

        if (TextUtils.isEmpty(phone)) {
            return defPhone;
        }

        cachedPhone = phone;
        return phone;
    }

    public static String getPrivacyFlag() {
        // Returns empty until a pass id has been cached by getPassId or savePassId, and after that
        // whatever setPrivacyFlag last stored.
        if (TextUtils.isEmpty(cachedPassId)) {
            return "";
        }
        return privacyFlag;
    }

    /**
     * Uncached, and the context is not used.
     */
    public static String getBackupChannel(Context context, String defChannel) {
        String channel = BigDataConfig.getSecretKey();
        if (TextUtils.isEmpty(channel)) {
            return defChannel;
        }

        return channel;
    }

    /**
     * Compares against getChannel with an empty default, so when no channel is configured any
     * non-empty testChannel gives false.
     */
    public static boolean isInstallChannel(Context context, String testChannel) {
        if (context == null || TextUtils.isEmpty(testChannel)) {
            return false;
        }

        String channel = getChannel(context, "");
        return testChannel.equals(channel);
    }

    public static void saveFirstInstallChannel(Context context, String channel) {
        // Empty channels are ignored, so a blank value is never written over a stored one.
        if (context == null || TextUtils.isEmpty(channel)) {
            return;
        }

        UsagePrefs.getPrefs(context).putString(PREF_FIRST_CHANNEL, channel);
    }

    public static void saveAppFirstInstallChannel(Context context, String channel) {
        if (context == null || TextUtils.isEmpty(channel)) {
            return;
        }

        UsagePrefs.getPrefs(context).putString(PREF_APP_FIRST_CHANNEL, channel);
    }

    public static void savePhone(Context context, String phone) {
        if (context == null) {
            return;
        }

        // Input failing SystemUtils.isPhoneNumber is dropped silently, leaving both the stored
        // value and the cache unchanged.
        if (SystemUtils.isPhoneNumber(phone)) {
            UsagePrefs.getPrefs(context).putString(PREF_PHONE_ENC,
                    AesCipher.encrypt("PHONE_ENC_KEY_PLACEHOLDER", phone));
            // The plain number is cached, so getPhone returns it without decrypting.
            cachedPhone = phone;
        }
    }

    public static void savePassId(Context context, String passId) {
        if (context == null) {
            return;
        }

        if (TextUtils.isEmpty(passId)) {
            return;
        }

        // The pref is written before the cache is set, so both hold the same pass id afterwards.
        UsagePrefs.getPrefs(context).putString(PREF_PASS_ID, passId);
        cachedPassId = passId;
    }


    public static void setPrivacyFlag(boolean enabled) {
        privacyFlag = enabled ? FLAG_OFF : FLAG_ON;
    }

    /**
     * 获取包结构渠道
     */
    private static String readMetaInfChannel(Context context, String defChannel) {
        if (context == null) {
            return defChannel;
        }

        if (!TextUtils.isEmpty(cachedMetaChannel)) {
            return cachedMetaChannel;
        }

        ApplicationInfo appInfo = context.getApplicationInfo();
        ZipFile zipFile = null;
        String metaChannel = null;
        try {
            zipFile = new ZipFile(appInfo.sourceDir);

            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            // The loop does not stop at the first match, so if several channel_ entries exist the
            // last one enumerated wins.
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = entries.nextElement();

                String entryName = zipEntry.getName();
                if (entryName.startsWith("META-INF/channel_")) {
                    // 17 is the length of META-INF/channel_, so the rest of the entry name is the
                    // channel; META-INF/channel_abc gives abc.
                    metaChannel = entryName.substring(17);

                }
            }
        } catch (IOException e) {
            // On an unreadable APK the error is logged and the default is returned; nothing is
            // cached, so the next call scans the APK again.
            TagLogger.getLogger(LOG_TAG).error("getMetaInfChannel error", e.getMessage());
        } finally {
            // Runs on both success and failure, so the APK file is closed in every case.
            IoUtils.closeQuietly(zipFile);
        }

        if (TextUtils.isEmpty(metaChannel)) {
            return defChannel;
        }

        // 缓存
        cachedMetaChannel = metaChannel;
        return metaChannel;
    }

}
