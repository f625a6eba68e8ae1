/*
 * Formats log records for network requests, ad events, download events, errors and timing notes,
 * and passes each record as one newline-terminated string to the shared LogFileWriter. Each public
 * log method captures its arguments and builds its string inside a task on Schedulers2's log
 * scheduler, so the caller never waits for formatting or file I/O. Separately, log and reset keep
 * an in-memory StringBuilder that is never written to the file; these two methods are synchronized
 * on the singleton.
 */
package ad.feedback.log;

import android.text.TextUtils;
import android.util.Log;

import com.norvabex.sspsdk.constant.AdEvent;
import com.norvabex.sspsdk.constant.AdEventKey;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import executor.scheduler.Schedulers2;
import ad.order.AdOrder;
import ad.order.AdResponse;
import sdk.net.http.HttpRequest2;
import sdk.support.util.CommonUtils;
import sdk.support.util.Logger;

/**
 * 统一的广告日志打印
 */
public class AdLogger {

    /**
     * In-memory trace that only log() appends to and reset() replaces. A reference read from this
     * public field before reset() keeps the old contents.
     */
    public StringBuilder buffer = new StringBuilder();

    /**
     * Holder idiom: the JVM builds sInstance once, when this class is first initialized, which is
     * the first call to getInstance().
     */
    public static class InstanceHolder {
        private static final AdLogger sInstance = new AdLogger();

        public static AdLogger getInstance() {
            return sInstance;
        }
    }

    public static AdLogger getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Swaps in a new builder instead of clearing the old one, so an earlier reader of buffer keeps
     * a stable snapshot.
     */
    public synchronized void reset() {
        buffer = new StringBuilder();
    }

    private AdLogger() {}

    /**
     * The request's getters run later on the scheduler thread, so they report the request's state
     * when the task runs, not when this method is called.
     */
    public void logRequest(final HttpRequest2 request,
                           final int code,
                           final long duration) {
        Schedulers2.getLogScheduler().execute(new Runnable() {
            @Override
            public void run() {
                StringBuilder info = new StringBuilder();
                // A typical line reads "[iad network] [time]; request_count:0; code: 200;
                // duration: 35; url: /path; " followed by the body, if there is one.
                info.append("[iad network] [").append(CommonUtils.getCurrentDateTime()).append("]; ");
                info.append("request_count:").append(request.getRetryCount()).append("; ");
                info.append("code: ").append(code).append("; ");
                info.append("duration: ").append(duration).append("; ");
                info.append("url: ").append(request.getPath()).append("; ");
                // If UTF-8 decoding throws, the error goes to Logger and "request_data:" is still
                // written, followed by an empty string.
                if (request.getBody() != null) {
                    info.append("request_data:");
                    byte[] bytes = request.getBody();
                    String content = "";
                    try {
                        content = new String(bytes, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        Logger.logError("", "", e);
                    }
                    info.append(content).append("; ");
                }

                info.append("\n");

                LogFileWriter.InstanceHolder.getInstance().writeLog(info.toString());
            }
        });
    }

    public void logEvent(final AdOrder order, final AdEvent type, final String playErrorInfo) {
        // A null order is dropped before any task is scheduled.
        if (order == null) {
            return;
        }

        Schedulers2.getLogScheduler().execute(new Runnable() {
            @Override
            public void run() {
                AdResponse adGroup = order.getAdGroupRef();
                // This check runs on the scheduler thread, so an order whose ad group is missing
                // then writes nothing.
                if (adGroup == null) {
                    return;
                }

                StringBuilder info = new StringBuilder();
                info.append("[iad event] [").append(CommonUtils.getCurrentDateTime()).append("]; ");
                info.append("requestId:").append(adGroup.getRequestId()).append("; ");
                info.append("creativeId:").append(order.getCreativeId()).append("; ");
                info.append("event:").append(type).append("; ");

                Map<AdEventKey, Object> data = order.getTrackingMap();
                if (data != null && !data.isEmpty()) {
                    // Entries appear in the map's own iteration order, each written as "KEY:value;
                    // ".
                    for (Map.Entry<AdEventKey, Object> entry : data.entrySet()) {
                        info.append(entry.getKey()).append(":").append(entry.getValue()).append("; ");
                    }
                }
                // The error text is appended with no label or separator, directly before the
                // newline.
                if (!TextUtils.isEmpty(playErrorInfo)) {
                    info.append(playErrorInfo);
                }
                info.append("\n");

                LogFileWriter.InstanceHolder.getInstance().writeLog(info.toString());
            }
        });
    }

    public void logDownloadEvent(final String apkName, final AdEvent type,
                                 final Map<AdEventKey, Object> data) {
        Schedulers2.getLogScheduler().execute(new Runnable() {
            @Override
            public void run() {
                StringBuilder info = new StringBuilder();
                info.append("[iad download event] [").append(CommonUtils.getCurrentDateTime()).append("]; ");
                info.append("download key:").append(apkName).append("; ");
                info.append("event:").append(type).append("; ");
                // Only null data needs a guard here; an empty map simply adds no fields.
                if (data != null) {
                    for (Map.Entry<AdEventKey, Object> entry : data.entrySet()) {
                        info.append(entry.getKey()).append(":").append(entry.getValue()).append("; ");
                    }
                }
                info.append("\n");

                LogFileWriter.InstanceHolder.getInstance().writeLog(info.toString());
            }
        });
    }

    public void logError(final String message, final String TAG, final Throwable e) {
        Schedulers2.getLogScheduler().execute(new Runnable() {
            @Override
            public void run() {
                // Because this is string concatenation, a null message or TAG is written as the
                // text "null".
                String info = "[iad errLog] [" + CommonUtils.getCurrentDateTime() + "]; " + message + "; " + TAG + "; ";
                String error = "";
                if (e != null) {
                    // The exception message comes first, then the full stack trace. A throwable
                    // with no message starts its block with "null".
                    error = e.getMessage() + "\n" + Log.getStackTraceString(e);
                }
                info = info + error + "\n";

                LogFileWriter.InstanceHolder.getInstance().writeLog(info);
            }
        });
    }

    public void logLogTime(final String requestId, final String msg) {
        Schedulers2.getLogScheduler().execute(new Runnable() {
            @Override
            public void run() {
                // Integer division truncates to whole seconds; for example, a nowMillis() of
                // 12,999 gives 12. Blank lines frame the block so it stands out in the file.
                String info = "\nSetLogTime: " + (CommonUtils.nowMillis() / 1000) + "  requestId:" + requestId + "\n" + msg + "\n\n";

                LogFileWriter.InstanceHolder.getInstance().writeLog(info);
            }
        });
    }

    /**
     * Adds one line per call: wall-clock millis, then each argument followed by "; ". With no
     * arguments the line holds only the timestamp. Any Throwable is printed and swallowed, so
     * callers never see it.
     */
    public synchronized void log(Object... args) {
        try {
            buffer.append(System.currentTimeMillis()).append(" ; ");
            for (Object arg : args) {
                buffer.append(arg).append("; ");
            }
            buffer.append("\n");

        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }
}
