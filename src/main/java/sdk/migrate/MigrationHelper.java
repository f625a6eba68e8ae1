/*
 * Moves identity and statistics values from an old shared-preferences file into the current stores
 * and then removes that file. migrateIfNeeded goes on only when the file exists, then
 * migrateTongJiSp copies each non-empty value before clearing and deleting the file. After that,
 * migrateUuid reads a uuid line from a hidden external-storage file. Once the old file is deleted,
 * later calls return early. An exception inside migrateTongJiSp is caught and logged in
 * migrateIfNeeded, and it also skips migrateUuid.
 */
package sdk.migrate;

import app.common.info.AppChannelStore;
import app.common.info.AppPackageUtils;
import app.common.info.DeviceInfo;
import app.common.info.IoUtils;
import app.common.info.StoragePaths;
import app.common.info.TagLogger;
import app.identity.DeviceIdentity;
import analytics.tracking.ActivationStore;
import analytics.tracking.UsagePrefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.galdetix.bigdatalog.log2345.internal.AppArriveReceiver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 版本升级逻辑
 */
public class MigrationHelper {
    private static final String SP_NAME = "tongji2345"; // 老shareperference的name
    private static final String TAG = "MigrationHelper";
    private static final String MAIN_CHANNEL_KEY = "main_channel";

    public static void migrateIfNeeded(Context context) {
        try {
            TagLogger.getLogger(TAG).verbose("migrateIfNeed");
            // 老文件不存在时，直接返回
            if (context == null || !hasOldFile(context)) {
                TagLogger.getLogger(TAG).verbose("old file not exist, return");
                return;
            }
            TagLogger.getLogger(TAG).debug("migerate start");
            // 升级
            migrateAll(context);
        } catch (Exception e) {
            TagLogger.getLogger(TAG).errorWithThrowable(e, "migerate error");
        }
    }

    private static void migrateAll(Context context) {
        // The old file is deleted at the end of this step, so migrateUuid must not depend on it.
        migrateTongJiSp(context);
        migrateUuid(context);
    }

    private static void migrateTongJiSp(Context context) {
        TagLogger.getLogger(TAG).debug("migrateTongJiSp start");
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);

        // 1. 激活标识
        String firstImsi = sharedPreferences.getString("first_imsi", "");
        int activeFlag = sharedPreferences.getInt("PARAM_ACTIVATE", 0); // 0未激活， 1已激活
        // Activation moves only when an IMSI exists and the old flag is exactly 1, because
        // ActivationStore keeps its info keyed by that IMSI.
        if (!TextUtils.isEmpty(firstImsi) && activeFlag == 1) {
            ActivationStore.ActivationInfo activationInfo = ActivationStore.loadInfo(context, firstImsi);
            activationInfo.activeFlag = true;
            TagLogger.getLogger(TAG).debug("migerate activeFlag");
            ActivationStore.saveInfo(context, activationInfo);
        }

        // 2. arrive标识
        boolean sysDataIssended = sharedPreferences.getBoolean("sys_data_issended", false);
        //如果之前已经上报过arrive，进行一次标记
        if (sysDataIssended) {
            TagLogger.getLogger(TAG).debug("migerate arriveComplete");
            AppArriveReceiver.markArriveComplete(context);
        }
        // 3. uid
        String lastUid = sharedPreferences.getString("uid", "");
        if (!TextUtils.isEmpty(lastUid)) {
            TagLogger.getLogger(TAG).debug("migerate uid: %s", lastUid);
            DeviceIdentity.setUid(context, lastUid);
        }

        // 4. imei
        String lastImei = sharedPreferences.getString("tj_imei", "");
        if (!TextUtils.isEmpty(lastImei)) {
            TagLogger.getLogger(TAG).debug("migerate imei: %s", lastImei);
            DeviceInfo.saveImei(context, lastImei);
        }

        // 5.mac
        String lastMac = sharedPreferences.getString("MAC", "");
        if (!TextUtils.isEmpty(lastMac)) {
            TagLogger.getLogger(TAG).debug("migerate mac: %s", lastMac);
            DeviceInfo.saveMac(context, lastMac);
        }

        // 6.btmac
        String lastBmac = sharedPreferences.getString("bluetooth_address", "");
        if (!TextUtils.isEmpty(lastBmac)) {
            TagLogger.getLogger(TAG).debug("migerate bluetooth_address: %s", lastBmac);
            DeviceInfo.saveBluetooth(context, lastBmac);
        }

        // 7.渠道
        String lastMainChannel = sharedPreferences.getString(MAIN_CHANNEL_KEY, "");
        if (!TextUtils.isEmpty(lastMainChannel)) {
            TagLogger.getLogger(TAG).debug("migerate main channel: %s", lastMainChannel);
            AppChannelStore.saveFirstInstallChannel(context, lastMainChannel);
        }

        // 8.本地存储的天数
        int localCount = sharedPreferences.getInt("local_day_count", 0);
        // Zero or negative counts are ignored, so the current used-days value is never overwritten
        // with an empty one.
        if (localCount > 0) {
            TagLogger.getLogger(TAG).debug("migerate local_day_count: %d", localCount);
            UsagePrefs.setUsedDaysCount(context, localCount);
        }

        // 9.删除老的shareperference
        sharedPreferences.edit().clear().apply();
        File oldFile = StoragePaths.getSharedPrefsFile(context, SP_NAME);
        if (oldFile != null && oldFile.exists()) {
            oldFile.delete();
        }
    }

    private static void migrateUuid(Context context) {
        // Apps targeting API 29 or later run under scoped storage and can't read the
        // external-storage root, so this step is skipped for them.
        if (AppPackageUtils.getTargetSdkVersion(context) > 28) {
            return;
        }
        File uuidFile = new File(Environment.getExternalStorageDirectory() + "/.system_uuid");
        if (!uuidFile.exists()) {
            return;
        }
        String uuid = null;
        InputStream stream = null;
        InputStreamReader reader = null;
        BufferedReader br = null;
        try {
            stream = new FileInputStream(uuidFile);
            reader = new InputStreamReader(stream);
            br = new BufferedReader(reader);
            String line = "";
            // 取第一条符合格式的uuid行
            while (line != null) {
                line = br.readLine();
                if (line == null) {
                    break;
                }
                // Takes the first line that contains "uuid:" and is longer than six characters, so
                // a bare "uuid:" with a single character after it is never used.
                if (line.contains("uuid:") && line.length() > 6) {
                    uuid = line;
                    break;
                }
            }
            // The stream is also closed in the finally block. This explicit close only runs when
            // reading succeeds.
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(stream, reader, br);
        }

        if (!TextUtils.isEmpty(uuid) && uuid.length() > 6) {
            // Drops the first five characters and trims the rest. For example, "uuid: 9f3a"
            // becomes "9f3a".
            uuid = uuid.substring(5, uuid.length()).trim();
            TagLogger.getLogger(TAG).debug("migerate uuid: %s", uuid);
            // The value is stored through DeviceIdentity.setUuid with false as its third argument.
            DeviceIdentity.setUuid(context, uuid, false);
        }
    }

    // 是否存在老的文件
    private static boolean hasOldFile(Context context) {
        File oldFile = StoragePaths.getSharedPrefsFile(context, SP_NAME);
        return oldFile != null && oldFile.exists();
    }

}
