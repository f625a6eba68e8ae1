/*
 * Runs as a background thread that watches the main looper for ANRs. Each round it asks
 * AnrHandlerChecker to post a check and sleeps until a 2 s uptime deadline. It then reads the
 * checker's state. Because a pending check is not posted again, a stall shows as BLOCKED only
 * after 5 s. Example: a check posted at t=0 with no answer is seen as blocked at the t=6 s check.
 * On BLOCKED, it pushes the timeout to the maximum so the same stall fires once, and runs the
 * trace. If the trace fails, it restores the 5 s timeout so the stall can fire again.
 */
package log2345.startup.anr;

import app.common.info.TagLogger;

import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.galdetix.bigdatalog.log2345.internal.anr.ITrace;

/** 子线程AnrWatchdog，
 * 它的run中会调用handlerChecker.scheduleCheck()校验主线程是否卡住，
 * scheduleCheck中会发一个消息到主线程执行HandlerChecker的run，把
 * completed标志设为true，然后在AnrWatchdog的run中每隔2s判断completed 是否为 true。
 *
 * run方法中，每隔2s 判断一次 completed标志位，这个标志是由主线程设置的，如果在固定时
 * 间completed为false表示需要判断是否anr
 */
public class AnrWatchdog extends Thread {
    private final static String WATCHDOG_NAME = "Log2345-ANR-Watchdog";
    private static final long HANDLER_TIMEOUT_MS = 5000L;
    private static final long CHECK_INTERVAL_MS = 2000L;

    private final AnrHandlerChecker handlerChecker;

    private static AnrWatchdog instance;

    private ITrace trace;

    /**
     * Created lazily; setup calls it once before starting the thread, and a Thread can be started
     * only once.
     */
    public static AnrWatchdog getInstance() {
        if (instance == null) {
            instance = new AnrWatchdog();
        }
        return instance;
    }

    private AnrWatchdog() {
        super(WATCHDOG_NAME);
        // The checker watches the main looper with a 5 s limit for counting as blocked.
        this.handlerChecker = new AnrHandlerChecker(new Handler(Looper.getMainLooper()), "main thread", HANDLER_TIMEOUT_MS);
    }

    public AnrWatchdog setTrace(ITrace trace) {
        this.trace = trace;
        return this;
    }

    @Override
    public void run() {
        while (!isInterrupted()) {
            //发起一个异步检测 主线程消息
            handlerChecker.scheduleCheck();
            // A fixed deadline, so an early wake from sleep only sleeps the time that is left.
            final long timeoutTime = SystemClock.uptimeMillis() + CHECK_INTERVAL_MS;
            long waitTime = CHECK_INTERVAL_MS;
            while (waitTime > 0L) {
                try {
                    sleep(waitTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                waitTime = timeoutTime - SystemClock.uptimeMillis();
            }
            int waitState = Math.max(0, handlerChecker.getState());
            if (waitState == AnrHandlerChecker.STATE_BLOCKED) {

                if (Debug.isDebuggerConnected() || Debug.waitingForDebugger()) {
                    TagLogger.getLogger(WATCHDOG_NAME).warn("An ANR was detected but ignored because the debugger is connected (you can prevent this with setIgnoreDebugger(true))");
                    // Skips the trace while a debugger is attached; the check stays pending, so it
                    // is looked at again every 2 s.
                    continue;
                }
                TagLogger.getLogger(WATCHDOG_NAME).debug("maybe some anr appear");
                //如果是阻塞状态，则停止当前检测
                handlerChecker.setTimeout(Long.MAX_VALUE);
                boolean traceSuccess = false;
                if (trace != null) {
                    TagLogger.getLogger(WATCHDOG_NAME).debug("try collect anr trace info");
                    traceSuccess = trace.startTrace();
                }
                if (!traceSuccess) {
                    TagLogger.getLogger(WATCHDOG_NAME).debug("anr trace info collect unsuccessfully,anr may not show to user,so try to monitor again");
                    //采集失败，超时时间改为默认值，重新监测
                    handlerChecker.resetTimeout();
                }
            }
        }
    }
}
