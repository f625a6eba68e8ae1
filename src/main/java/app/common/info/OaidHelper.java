/*
 * Obtains the device OAID once and hands the outcome to a single-use callback. initOaid first
 * tries the value persisted under system_oaid in UsagePrefs. Only when that is empty does it start
 * MdidSdkHelper, whose listener saves a non-empty OAID through saveOaid and dispatches it. The
 * attempt can also end through an SDK failure code, a delayed timeout runnable, or a caught
 * Throwable. All these paths share the volatile initialized flag and OaidCallback.called, so only
 * the first outcome reaches onResult.
 */
package app.common.info;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

import java.math.BigDecimal;

import analytics.tracking.UsagePrefs;
import app.ads.bigdatalog.BigDataConfig;
import app.report.LogDatabase;

/**
 * OAID工具类，用于获取系统OAID
 */
public class OaidHelper {

    /**
     * Combined with TagLogger's prefix, every log line here is tagged "Log2345-OAIDUtils".
     */
    private static final String TAG = "OAIDUtils";

    /**
     * readSavedOaid and saveToCache both use this key, so renaming it makes previously saved
     * values unreachable.
     */
    private static final String SYSTEM_OAID_KEY = "system_oaid";
    /**
     * The prefixed keys passed to LogDatabase.deleteLogTable get a suffix appended: brand plus
     * model, a failure code, a duration or an exception message.
     */
    private static final String DEVICE_SUPPORT_PREFIX = "oaid_device_support_";
    private static final String DEVICE_CREATE_SUCCESS_PREFIX = "oaid_device_create_success_";
    private static final String INIT_ERROR_PREFIX = "oaid_init_error_";
    private static final String CREATE_EMPTY_KEY = "oaid_create_empty";
    private static final String CREATE_EXCEPTION_PREFIX = "oaid_create_exception_";
    private static final String CREATE_TIME_OUT_KEY = "oaid_create_time_out";
    private static final String INIT_COST_PREFIX = "oaid_init_cost_";

    /**
     * Set from the saved preference or by saveToCache; null until one of those runs.
     */
    private static String oaid;
    /**
     * Read and written by initOaid, the SDK listener and the delayed runnable; it marks that the
     * attempt has ended by any path, and the timeout runnable acts only while it is still false.
     */
    private static volatile boolean initialized = false;

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean setInitialized(boolean initialized) {
        // Returns the value just assigned, so it can be used inline.
        return OaidHelper.initialized = initialized;
    }

    public static void saveOaid(Context context, String oaid) {
        saveToCache(context, oaid);
    }

    public static String getOaid() {
        // Null until initOaid has loaded a saved value or the SDK has produced one.
        return oaid;
    }

    /**
     * 标识初始化流程是否已结束
     *
     * @return true: 初始化已结束（成功、失败或超时）; false: 尚未结束
     */
    public static boolean isReady() {
        // Same flag as isInitialized, so true also after a failure code, an exception or a
        // timeout.
        return initialized;
    }

    private static String readSavedOaid(Context context) {
        return UsagePrefs.getPrefs(context).getString(SYSTEM_OAID_KEY, null);
    }

    /**
     * With a null context or a non-positive timeout it returns without dispatching, and
     * initialized stays false; otherwise the callback gets at most one onResult, from whichever
     * path finishes first.
     */
    public static void initOaid(final Context context, final OaidCallback callback, final int timeOutInSeconds) {
        if (context == null || timeOutInSeconds <= 0) {
            return;
        }

        String id = readSavedOaid(context);
        // A cached non-empty OAID skips the SDK entirely, so the SDK runs only until a value has
        // been saved once.
        if (!TextUtils.isEmpty(id)) {
            oaid = id;
            initialized = true;
            if (callback != null) {
                callback.dispatch(true, oaid);
            }
            return;
        }

        try {
            // Taken before InitEntry, so the reported cost includes library setup.
            final long startTime = System.currentTimeMillis();
            JLibrary.InitEntry(context);
            // The listener below may finish the attempt regardless of the returned code.
            int code = MdidSdkHelper.InitSdk(context, BigDataConfig.isUploadEnabled(),
                new IIdentifierListener() {
                    @Override
                    public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
                        // Set first so the timeout runnable will not later dispatch a failing
                        // result once the SDK has answered.
                        setInitialized(true);
                        long curTime = System.currentTimeMillis();
                        // 单位为 0.1s
                        long diffTime = (curTime - startTime) / 100;
                        // Converts tenths to seconds: 2345 ms elapsed gives diffTime 23 and cost
                        // "2.3". Dividing by 10 always terminates, so divide without a scale
                        // cannot throw.
                        BigDecimal bigDecimal = BigDecimal.valueOf(diffTime).divide(new BigDecimal(10));
                        String cost = bigDecimal.toString();
                        TagLogger.getLogger(TAG).debug("OAID创建耗时：%s s", cost);
                        LogDatabase.deleteLogTable(context, INIT_COST_PREFIX + cost);
                        try {
                            // 支持度为真，而且能获取到OAID
                            if (isSupport && idSupplier != null && idSupplier.isSupported()) {
                                LogDatabase.deleteLogTable(context, DEVICE_SUPPORT_PREFIX + Build.BRAND + Build.MODEL);

                                // Read before shutDown is called on the supplier.
                                String value = idSupplier.getOAID();
                                idSupplier.shutDown();
                                if (!TextUtils.isEmpty(value)) {
                                    TagLogger.getLogger(TAG).debug("OAID 创建成功:%s", value);
                                    // Also sets the static oaid, so the next initOaid takes the
                                    // cached path.
                                    saveOaid(context, value);

                                    if (callback != null) {
                                        callback.dispatch(true, value);
                                    }
                                    LogDatabase.deleteLogTable(context, DEVICE_CREATE_SUCCESS_PREFIX+ Build.BRAND + Build.MODEL);
                                    // Skips the failing dispatch at the end; that call would be
                                    // ignored anyway because called is already set.
                                    return;
                                } else {
                                    TagLogger.getLogger(TAG).debug("返回OAID为空");
                                    LogDatabase.deleteLogTable(context, CREATE_EMPTY_KEY);
                                }
                            } else {
                                TagLogger.getLogger(TAG).debug("该机型不支持OAID");
                            }
                        } catch (Exception exception) {
                            TagLogger.getLogger(TAG).error("OAID 读取异常:%s", exception.toString());
                            // The exception message is appended to the key, and control falls
                            // through to the failing dispatch below.
                            LogDatabase.deleteLogTable(context, CREATE_EXCEPTION_PREFIX + exception.getMessage());
                        }

                        // Reached for an unsupported device, an empty OAID or an exception.
                        if (callback != null) {
                            callback.dispatch(false, null);
                        }
                    }
                });

            // The codes listed end the attempt at once with a failure; any other code leaves the
            // listener or the timeout to finish it.
            switch (code) {
                case 1008611:
                case 1008612:
                case 1008615:
                case 1008613:
                    // SDK初始化失败码
                    TagLogger.getLogger(TAG).debug("SDK初始化返回失败码：%d", code);
                    // Keeps the timeout runnable from dispatching again.
                    initialized = true;
                    if (callback != null) {
                        callback.dispatch(false, null);
                    }
                    LogDatabase.deleteLogTable(context, INIT_ERROR_PREFIX + code);
                    break;
            }

            // new Handler() binds to the calling thread's Looper and throws if it has none, which
            // the catch below turns into a failure; a timeout of 5 gives a 5000 ms delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Does nothing when another path already finished.
                    if (!isInitialized()) {
                        setInitialized(true);
                        if (callback != null) {
                            callback.dispatch(false, null);
                        }
                        TagLogger.getLogger(TAG).debug("OAID创建超时");
                        LogDatabase.deleteLogTable(context, CREATE_TIME_OUT_KEY);
                    }
                }
            }, timeOutInSeconds * 1000);
        } catch(Throwable e) {
            // Catching Throwable means Errors as well as Exceptions from the SDK calls end the
            // attempt with a failure.
            TagLogger.getLogger(TAG).error("OAID 初始化异常%s", e.toString());
            initialized = true;
            if (callback != null) {
                callback.dispatch(false, null);
            }
            LogDatabase.deleteLogTable(context, CREATE_EXCEPTION_PREFIX + e.getMessage());
        }
    }

    private static void saveToCache(Context context, String cache) {
        // Memory is updated first; apply() writes the preference asynchronously.
        oaid = cache;
        UsagePrefs.getPrefs(context).putString(SYSTEM_OAID_KEY, cache).apply();
    }

    /**
     * dispatch forwards only its first call to onResult, and later calls just log. dispatch never
     * clears called, so a reused instance suppresses further results.
     */
    public static abstract class OaidCallback {
        public boolean called;

        public void dispatch(boolean success, String oaid) {
            // The check-and-set is synchronized so two concurrent paths cannot both pass it;
            // onResult runs outside the lock.
            synchronized (this) {
                if (called) {
                    TagLogger.getLogger(TAG).debug("OAIDInitListener，回调已经调用过了");
                    return;
                }
                called = true;
            }
            onResult(success, oaid);
        }
        public abstract void onResult(boolean success, String oaid);
    }
}
