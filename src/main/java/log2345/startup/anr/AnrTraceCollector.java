/*
 * Confirms a suspected ANR with the system and reports it. startTrace polls ActivityManager every
 * 500 ms for up to about 10 s, looking for a NOT_RESPONDING entry for this pid with a non-empty
 * long message. Only when one is found does it capture the stacks of all threads, each cut near
 * 20000 characters. It then wraps them in AnrTraceInfo and sends the JSON through AppReporter. The
 * polling sleeps on the caller's thread, and the caller gets false when no entry is found or
 * polling throws.
 */
package log2345.startup.anr;

import app.common.info.TagLogger;
import app.report.AppReporter;

import android.app.ActivityManager;
import android.app.ActivityManager.ProcessErrorStateInfo;
import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import com.galdetix.bigdatalog.log2345.internal.anr.ITrace;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 捕获ANR状态
 * 如果有系统预警则收集所有线程堆栈
 */
public class AnrTraceCollector implements ITrace {
    private static final String TAG = "ANRTrace";

    /**
     * Limit per thread, checked before each frame is added, so a trace can go over it by one frame
     * plus the cut-off note.
     */
    private static final long MAX_TRACE_LENGTH = 20000;
    /**
     * 最大等待时间 10s 如果超过10s还没有系统预警 取消快照收集
     */
    private static final long ANR_WAIT_MS = 10 * 1000L;

    private static final long POLL_INTERVAL_MS = 500L;

    private static AnrTraceCollector instance;

    private Context context;


    private AnrTraceCollector(Context context) {
        // Keeps the application context, so the singleton does not hold an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized AnrTraceCollector getInstance(Context context) {
        if (instance == null) {
            instance = new AnrTraceCollector(context);
        }
        return instance;
    }


    /**
     * @param maxStackCharacters 如果小于等于0，则不限制堆栈
     */
    public static Map<String, String> collectAllStackTraces(long maxStackCharacters) {
        Map<String, String> threadStackTraces = new HashMap<String, String>();

        Map<Thread, StackTraceElement[]> stackTraces = Thread.getAllStackTraces();
        Thread mainThread = Looper.getMainLooper().getThread();
        if (!stackTraces.containsKey(mainThread)) {
            // Makes sure the main thread's stack is in the result even when getAllStackTraces left
            // it out.
            stackTraces.put(mainThread, mainThread.getStackTrace());
        }

        for (Map.Entry<Thread, StackTraceElement[]> entry : stackTraces.entrySet()) {
            StringBuilder trace = new StringBuilder();
            for (StackTraceElement stackTraceElement : entry.getValue()) {
                // Example with limit 20000: once the builder reaches 20000 characters, the next
                // frame is replaced by the note and the loop for that thread stops; a limit of 0
                // or less never cuts.
                if (maxStackCharacters > 0 && trace.length() >= maxStackCharacters) {
                    trace.append("\n[Stack over limit size :" ).append(maxStackCharacters)
                            .append(" , has been cut!]");
                    break;
                }
                trace.append(stackTraceElement.toString()).append("\n");
            }
            // The key is the name plus the id, e.g. "main(1)", so threads with the same name don't
            // overwrite each other.
            threadStackTraces.put(entry.getKey().getName() + "(" + entry.getKey().getId() + ")", trace.toString());
        }
        return threadStackTraces;
    }

    /**
     * 轮询系统的错误进程列表，查找当前进程的 ANR 信息，超时未找到返回 null
     */
    private static ProcessErrorStateInfo findAnrStateInfo(Context context, long timeoutMillis) throws Throwable {
        if (context == null) {
            return null;
        }
        // With 10000 ms this gives 20; the do-while with count <= maxTries polls 21 times. A
        // negative timeout gives 0 and a single poll.
        final long maxTries = Math.max(timeoutMillis, 0) / POLL_INTERVAL_MS;
        TagLogger.getLogger(TAG).debug("findANRStateInfo start");
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return null;
        }
        int count = 0;
        do {
            TagLogger.getLogger(TAG).debug("finding count:" + count);
            try {
                List<ProcessErrorStateInfo> processesInErrorState;
                processesInErrorState = activityManager.getProcessesInErrorState();
                if (processesInErrorState != null) {
                    for (ProcessErrorStateInfo item : processesInErrorState) {
                        if (item.condition == ProcessErrorStateInfo.NOT_RESPONDING && item.pid == Process.myPid() && !TextUtils.isEmpty(item.longMsg)) {
                            TagLogger.getLogger(TAG).debug("found");
                            return item;
                        }
                    }
                }
            } catch (Throwable e) {
                // A failed query is only printed, and polling goes on; an interrupted sleep below
                // is not caught here and ends the search by throwing.
                e.printStackTrace();
            }
            Thread.sleep(POLL_INTERVAL_MS);
            count++;
        } while (count <= maxTries);

        TagLogger.getLogger(TAG).debug("findANRStateInfo finished with no system anr info");
        return null;
    }


    private void reportAnr(AnrTraceInfo anrTraceInfo) {
        TagLogger.getLogger(TAG).debug(anrTraceInfo.toString());
        AppReporter.reportAnr(context, anrTraceInfo.toJson());
    }

    @Override
    public boolean startTrace() {

        ProcessErrorStateInfo anrStateInfo = null;
        try {
            anrStateInfo = findAnrStateInfo(context, ANR_WAIT_MS);
        } catch (Throwable e) {
            // Any throwable from the search, including an interrupted sleep, is reported to the
            // watchdog as a failed trace.
            return false;
        }
        if (anrStateInfo == null) {
            TagLogger.getLogger(TAG).debug("not found anrStateInfo");
            return false;
        }

        Map<String, String> traceStacks = AnrTraceCollector.collectAllStackTraces(MAX_TRACE_LENGTH);
        // Nothing is reported without thread stacks, even when the system confirmed the ANR.
        if (traceStacks == null || traceStacks.size() == 0) {
            TagLogger.getLogger(TAG).debug("not found traceStacks");
            return false;
        }

        AnrTraceInfo anrTraceInfo = new AnrTraceInfo(traceStacks, anrStateInfo);
        reportAnr(anrTraceInfo);
        return true;
    }
}
