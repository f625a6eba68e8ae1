package ads.sdk.loader;

import android.content.Context;
import android.text.TextUtils;

import com.inno.innosdk.pb.InnoMain;
import com.qumeng.advlib.open.JFIdentifierManager;

import java.net.URLEncoder;

/**
 * 设备唯一标识
 * 缓存 OAID / tuid创建策略
 *
 */
public class DeviceIdCache {
  private static final String oidSpKey = "ENCRYPT_OID_SP_KEY";

  private String cachedTuid;
  private String cachedOaid;

  private String encodeValue(String s) {
    if (TextUtils.isEmpty(s)) return "";
    try {
      return URLEncoder.encode(AesCipher.encrypt(AesCipher.defaultKey, s));
    } catch (Throwable t) {
    }
    return "";
  }

  public static DeviceIdCache getDefault() {
    return SingletonHolder.getInstance();
  }

  private void saveOid(Context context, String oid) {
    if (context == null || TextUtils.isEmpty(oid)) return;
    try {
      String last = readSavedOid(context);
      if (TextUtils.equals(oid, last)) return;
      context
          .getSharedPreferences(RemoteLoader.prefsName, Context.MODE_PRIVATE)
          .edit()
          .putString(oidSpKey, oid)
          .apply();
    } catch (Throwable t) {
    }
  }

  private String readSavedOid(Context context) {
    if (context == null) return "";
    return context
        .getSharedPreferences(RemoteLoader.prefsName, Context.MODE_PRIVATE)
        .getString(oidSpKey, "");
  }

  private String loadTuid(Context context) {
    try {
      String tuid = InnoMain.loadTuid(context);
      if (!TextUtils.isEmpty(tuid)) {
        cachedTuid = encodeValue(tuid);
      }
    } catch (Throwable t) {
      cachedTuid = "";
      t.printStackTrace();
    }
    return cachedTuid;
  }

  public String getOaid2(Context context) {
    if (!TextUtils.isEmpty(cachedOaid)) return cachedOaid;

    try {
      String oaid = JFIdentifierManager.getInstance().getOaid();
      if (!TextUtils.isEmpty(oaid)) {
        String encrypted = encodeValue(oaid);
        cachedOaid = encrypted;
        saveOid(context, encrypted);
      } else {
        cachedOaid = readSavedOid(context);
      }
    } catch (Throwable t) {
      cachedOaid = "";
      t.printStackTrace();
    }
    return cachedOaid;
  }

  public String getTuid(Context context) {
    if (!TextUtils.isEmpty(cachedTuid)) return cachedTuid;
    return loadTuid(context);
  }

  public static final class SingletonHolder {
    private static final DeviceIdCache instance = new DeviceIdCache();

    private SingletonHolder() {}

    public static DeviceIdCache getInstance() {
      return instance;
    }
  }
}
