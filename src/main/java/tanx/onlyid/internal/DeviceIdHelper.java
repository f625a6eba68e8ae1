package tanx.onlyid.internal;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.media.MediaDrm;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.tanx.onlyid.api.IGetter;

import java.security.MessageDigest;
import java.util.UUID;

import app.common.info.OaidHelper;

/**
 * Reads the device ids OnlyIdProvider hands out. An id the device does not give (no permission,
 * not supported) is empty.
 */
public final class DeviceIdHelper {

    private static final UUID WIDEVINE_UUID = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);
    private static final int OAID_TIMEOUT_SECONDS = 5;

    private static Context appContext;

    private DeviceIdHelper() {
    }

    public static void init(Application application) {
        appContext = application.getApplicationContext();
    }

    public static String getAndroidId(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            DebugLog.logDebug(e);
            return "";
        }
    }

    /**
     * A new random id for this installation; OnlyIdProvider keeps it.
     */
    public static String getClientId() {
        return UUID.randomUUID().toString();
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager == null ? null : manager.getImei();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            DebugLog.logDebug(e);
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSerialNumber(Context context) {
        try {
            String serial = Build.getSerial();
            return serial == null || Build.UNKNOWN.equals(serial) ? "" : serial;
        } catch (Exception e) {
            DebugLog.logDebug(e);
            return "";
        }
    }

    /**
     * The OAID the app has already read, if any.
     */
    public static String getOaid() {
        return OaidHelper.getOaid();
    }

    /**
     * Reads the OAID and hands it (or the failure) to the getter.
     */
    public static void requestOaid(Context context, final IGetter getter) {
        OaidHelper.initOaid(context != null ? context : appContext, new OaidHelper.OaidCallback() {
            @Override
            public void onResult(boolean success, String oaid) {
                if (success) {
                    getter.oaidSucc(oaid);
                } else {
                    getter.oaidError(new IllegalStateException("oaid not available"));
                }
            }
        }, OAID_TIMEOUT_SECONDS);
    }

    /**
     * An id made from the build's fields: the same for devices of one build, without permissions.
     */
    public static String getPseudoId() {
        String seed = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.MANUFACTURER
                + Build.MODEL + Build.PRODUCT;
        return UUID.nameUUIDFromBytes(seed.getBytes()).toString();
    }

    /**
     * The SHA-256 of the Widevine DRM device id, in hex.
     */
    public static String getWidevineId() {
        MediaDrm mediaDrm = null;
        try {
            mediaDrm = new MediaDrm(WIDEVINE_UUID);
            byte[] deviceId = mediaDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID);
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(deviceId);
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            DebugLog.logDebug(e);
            return "";
        } finally {
            if (mediaDrm != null) {
                mediaDrm.close();
            }
        }
    }
}
