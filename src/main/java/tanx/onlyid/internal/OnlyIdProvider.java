/*
 * Serves device identifiers from a process-wide singleton and caches each one in a static volatile
 * field. Most getters check that cache, then the value saved through PreferenceHelper under a
 * KEY_* name, then ask DeviceIdHelper and save what it returns. The OAID instead tries
 * DeviceIdHelper first and can fall back to an asynchronous fetch. initialize must run before any
 * getter that reaches PreferenceHelper, because those getters read the application field it sets.
 * Getters never return null and turn a missing value into an empty string.
 */
package tanx.onlyid.internal;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.tanx.onlyid.api.IGetter;

public final class OnlyIdProvider {
    private static volatile OnlyIdProvider instance;
    private static volatile String oaid;
    private static volatile String widevineId;
    private static volatile boolean initialized;
    /**
     * Set by every initialize call, even a repeated one, and passed to PreferenceHelper, so
     * initialize must come before those getters.
     */
    private Application application;
    private static volatile String androidId;
    private static volatile String imei;
    private static volatile String clientId;
    private static volatile String serialNumber;
    private static volatile String pseudoId;

    private OnlyIdProvider() {

    }

    public String getOaid(Context context) {
        return getOaidInternal(context, false);
    }

    public static String getCachedOaid() {
        return oaid;
    }

    /**
     * Returns its argument so a caller can assign and pass on the value in one step; the async
     * OAID callbacks also use it.
     */
    public static String setCachedOaid(String newOaid) {
        oaid = newOaid;
        return newOaid;
    }


    /**
     * Double-checked locking: the lock ensures only one instance is built, and the volatile field
     * makes it visible to other threads.
     */
    public static OnlyIdProvider getInstance() {
        if (instance == null) {
            synchronized (OnlyIdProvider.class) {
                if (instance == null) {
                    instance = new OnlyIdProvider();
                }
            }
        }
        return instance;
    }


    public String getAndroidId(Context context) {
        // Checks for null rather than empty, so a cached empty string is returned without another
        // lookup; clientId and imei instead retry while empty.
        if (androidId == null) {
            androidId = PreferenceHelper.getInstance(application).getString("KEY_ANDROID_ID");
            if (TextUtils.isEmpty(androidId)) {
                androidId = DeviceIdHelper.getAndroidId(context);
                PreferenceHelper.getInstance(application).putString("KEY_ANDROID_ID", androidId);
            }
        }
        if (null == androidId) {
            androidId = "";
        }
        return androidId;
    }


    public String getClientId() {
        if (TextUtils.isEmpty(clientId)) {
            clientId = PreferenceHelper.getInstance(application).getString("KEY_CLIENT_ID");
            if (TextUtils.isEmpty(clientId)) {
                clientId = DeviceIdHelper.getClientId();
                PreferenceHelper.getInstance(application).putString("KEY_CLIENT_ID", clientId);
            }
        }
        if (null == clientId) {
            clientId = "";
        }
        return clientId;
    }

    public String getImei(Context context) {
        return loadImei(context, false);
    }

    public String getSerialNumber(Context context) {
        if (null == serialNumber) {
            serialNumber = DeviceIdHelper.getSerialNumber(context);

            if (null == serialNumber) {
                serialNumber = "";
            }

        }
        return serialNumber;
    }

    public String loadImei(Context context, boolean onlyLocally) {
        if (TextUtils.isEmpty(imei)) {
            imei = PreferenceHelper.getInstance(application).getString("KEY_IMEI");
            // With onlyLocally true nothing is fetched or saved, so a missing IMEI comes back
            // empty; a later call with false still queries the device because the empty cache
            // fails isEmpty.
            if (TextUtils.isEmpty(imei)) {
                if (!onlyLocally) {
                    imei = DeviceIdHelper.getImei(context);
                    PreferenceHelper.getInstance(application).putString("KEY_IMEI", imei);
                }
            }
        }
        if (null == imei) {
            imei = "";
        }
        return imei;
    }


    public String getOaidInternal(Context context, boolean onlyLocally) {
        return requestOaid(context, onlyLocally, null);
    }

    public String requestOaid(Context context, boolean onlyLocally, IGetter getter) {
        // The order is DeviceIdHelper's value, then the saved preference, then an asynchronous
        // request unless onlyLocally; this method reads the preference but never writes it.
        if (TextUtils.isEmpty(oaid)) {
            oaid = DeviceIdHelper.getOaid();
            if (TextUtils.isEmpty(oaid)) {
                oaid = PreferenceHelper.getInstance(application).getString("KEY_OAID");
            }
            if (TextUtils.isEmpty(oaid) && !onlyLocally) {
                // Fetch asynchronously; the result is cached and forwarded to the caller's getter.
                DeviceIdHelper.requestOaid(context, new IGetter() {
                    @Override
                    public void oaidError(Exception e) {
                        // A failure caches an empty string, so the next requestOaid call tries
                        // every source again.
                        setCachedOaid("");
                        if (null != getter) {
                            getter.oaidError(e);
                        }
                    }

                    @Override
                    public void oaidSucc(String oaid) {
                        setCachedOaid(oaid);

                        if (null != getter) {
                            // Reads back the field just set rather than the parameter; the two
                            // match unless another thread changed it in between.
                            getter.oaidSucc(getCachedOaid());
                        }
                    }
                });
            }
        }

        if (oaid == null) {
            oaid = "";
        }

        // Runs on every path, so while a background fetch is in flight the getter first gets the
        // current value here, often empty, and may be called again from the callback.
        if (null != getter) {
            getter.oaidSucc(oaid);
        }
        return oaid;
    }



    public String getPseudoId() {
        if (null == pseudoId) {
            pseudoId = PreferenceHelper.getInstance(application).getString("KEY_PSEUDO_ID");
            if (TextUtils.isEmpty(pseudoId)) {
                pseudoId = DeviceIdHelper.getPseudoId();
                PreferenceHelper.getInstance(application).putString("KEY_PSEUDO_ID", pseudoId);
            }
        }
        if (null == pseudoId) {
            pseudoId = "";
        }
        return pseudoId;

    }

    public void initialize(Application application) {
        initialize(application, false);
    }


    public String getWidevineId(){
        if (null == widevineId) {
            widevineId = PreferenceHelper.getInstance(application).getString("KEY_WIDEVINE_ID");
            if (TextUtils.isEmpty(widevineId)) {
                widevineId = DeviceIdHelper.getWidevineId();
                PreferenceHelper.getInstance(application).putString("KEY_WIDEVINE_ID", widevineId);
            }
        }
        if (widevineId == null) {
            widevineId = "";
        }

        return widevineId;
    }

    public void initialize(Application context, boolean enableDemoLogging) {
        this.application = context;

        // A repeat call only swaps the stored Application; DeviceIdHelper.init and the logging
        // flag keep their first values.
        if (initialized) {
            return;
        }

        DeviceIdHelper.init(context);

        initialized = true;

        DebugLog.setEnabled(enableDemoLogging);
    }
}
