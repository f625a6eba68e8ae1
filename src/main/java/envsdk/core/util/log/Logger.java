package envsdk.core.util.log;

import android.util.Log;

/**
 * 环境切换 SDK 的日志
 */
public class Logger {

    private static final String TAG = "EnvSdk";

    public static void log(String... messages) {
        if (messages == null) {
            return;
        }
        Log.d(TAG, android.text.TextUtils.join(" ", messages));
    }
}
