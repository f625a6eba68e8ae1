/*
 * Runs stepwise upgrades of the SDK's local data, keyed by an internal version number kept in
 * UsagePrefs under VERSION_KEY. upgradeIfNeeded reads the stored version, which is -1 when none
 * has been saved. It returns at once if the version already equals NEWEST_VERSION. Otherwise it
 * runs every step whose condition matches, in order, and then writes NEWEST_VERSION.
 */
package sdk.migrate;

import app.common.info.AppChannelStore;
import app.common.info.TagLogger;
import app.util.crypto.AesCipher;
import analytics.tracking.UsagePrefs;

import android.content.Context;
import android.text.TextUtils;

import com.galdetix.bigdatalog.log2345.util.sp.IPrefAccessor;

/**
 * 版本升级逻辑-后续版本逐步扩展
 */
public class UpgradeManager2 {

    private static final String TAG = "UpgradeManager";
    private static final int VERSION_1 = 1;
    private static final int VERSION_2 = 2;
    private static final int VERSION_3 = 3;
    private static final int VERSION_5 = 5;
    private static final int VERSION_4 = 4;
    private static final int NEWEST_VERSION = VERSION_5;

    private static String LOCAL_MAIN_CHANNEL_KEY = "local_main_channel"; // 老的本地渠道key
    private static String VERSION_KEY = "sdk_local_internal_version";

    public static void upgradeIfNeeded(Context context) {
        if (context == null) {
            return;
        }
        TagLogger.getLogger(TAG).debug("upgradeAndMigrageIfNeed");
        IPrefAccessor prefs = UsagePrefs.getPrefs(context);
        // -1 means no version has ever been recorded, which is treated as a fresh install or an
        // upgrade from the old SDK.
        int oldVersion = prefs.getInt(VERSION_KEY, -1);
        if (oldVersion == NEWEST_VERSION) { // 最新的版本直接return
            TagLogger.getLogger(TAG).debug("is newest version");
            return;
        }
        // These are separate ifs, not an else chain, so several steps can run. With -1, the fresh
        // migration, the 5.1.0 step and the encryption step all run. With 1, the 5.0.5, 5.1.0 and
        // encryption steps run. With 4, only the encryption step runs.
        if (oldVersion == -1) { // 全新升级
            upgradeFresh(context);
        }

        if (oldVersion == VERSION_1) { // 只针对5.0.5升级
            upgradeFromV5_0_5(context);
        }

        if (oldVersion <= VERSION_3) { // 5.1.0升级
            upgradeFromV5_1_0(context);
        }

        if (oldVersion <= VERSION_5) { // 实现本地加密
            upgradeFromV5_1_5(prefs);
        }

        // The version is written only after every step, so if a step throws, all matching steps
        // run again on the next call.
        prefs.putInt(VERSION_KEY, NEWEST_VERSION);
    }

    // 未记录版本时升级
    private static void upgradeFresh(Context context) {
        TagLogger.getLogger(TAG).debug("upgradeNewly");
        if (context == null) {
            return;
        }
        // 迁移老sdk的数据
        MigrationHelper.migrateIfNeeded(context);
    }

    private static void upgradeFromV5_0_5(Context context) {
        TagLogger.getLogger(TAG).debug("upgradeV5_0_5");
        if (context == null) {
            return;
        }
        // 读取老的本地渠道
        String lastMainChannel = UsagePrefs.getPrefs(context).getString(LOCAL_MAIN_CHANNEL_KEY, null);
        if (!TextUtils.isEmpty(lastMainChannel)) {
            AppChannelStore.saveFirstInstallChannel(context, lastMainChannel);
        }
    }

    private static void upgradeFromV5_1_0(Context context) {
        TagLogger.getLogger(TAG).debug("upgradeV5_1_0");
        String lastMainChannel = UsagePrefs.getPrefs(context).getString(LOCAL_MAIN_CHANNEL_KEY, null);
        if (!TextUtils.isEmpty(lastMainChannel)) {
            AppChannelStore.saveFirstInstallChannel(context, lastMainChannel);
        }
    }

    /**
     * 5.1.5使用3个老表名字进行加密处理
     */
    private static void upgradeFromV5_1_5(IPrefAccessor prefs) {
        TagLogger.getLogger(TAG).debug("upgradeV5_1_5");
        // Each plain key is replaced by its "_enc" counterpart holding the encrypted value.
        migrateEncryptedPref("local_phone", "local_phone_enc", prefs);
        migrateEncryptedPref("system_imei", "system_imei_enc", prefs);
        migrateEncryptedPref("system_mac", "system_mac_enc", prefs);
    }

    private static void migrateEncryptedPref(String plainKey, String encKey, IPrefAccessor prefs) {
        // 未加密数据，加密后存储
        String plainValue = prefs.getString(plainKey, null);
        // The plain key is removed before the value is checked, so an empty plain value is simply
        // dropped and no encrypted entry is written.
        prefs.remove(plainKey);
        if (!TextUtils.isEmpty(plainValue)) {
            String enc = AesCipher.encrypt("REPLACE_WITH_KEY", plainValue);
            prefs.putString(encKey, enc);
        }
    }
}
