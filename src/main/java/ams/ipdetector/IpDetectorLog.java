package ams.ipdetector;

import android.util.Log;

/**
 * IP 协议栈探测的日志
 */
public class IpDetectorLog {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }
}
