/*
 * Checks whether a Handler's looper is still taking messages. scheduleCheck records the start
 * time, clears completed and posts this object to the front of the queue. When the looper runs it,
 * run sets completed and restores the default timeout. getState compares the uptime since the post
 * with the current timeout to report idle, waiting or blocked. The fields are volatile because the
 * looper thread writes them while the watchdog thread reads them.
 */
package log2345.startup.anr;

import app.common.info.TagLogger;

import android.os.Handler;
import android.os.SystemClock;

/**
 * 异步检测主线程
 */
public class AnrHandlerChecker implements Runnable {
    private final static String TAG = "ANR-HandlerChecker";

    public final static int STATE_IDLE = 0;
    public final static int STATE_WAITING = 1;
    public final static int STATE_BLOCKED = 3;

    private final Handler handler;
    private final String name;
    private final long defaultTimeoutMs;

    private volatile boolean completed;
    private volatile long startTime;
    private volatile long timeoutMillis;

    public AnrHandlerChecker(Handler handler, String name, long defaultTimeoutMs) {
        this.handler = handler;
        this.name = name;
        this.defaultTimeoutMs = defaultTimeoutMs;
        this.timeoutMillis = defaultTimeoutMs;
        // Starts out completed, so the first scheduleCheck posts right away.
        this.completed = true;
    }

    public int getState() {
        if (completed) {
            return STATE_IDLE;
        }
        long wait = SystemClock.uptimeMillis() - startTime;
        // Example: default 5000 ms, posted at 1000, now 4000, so wait is 3000 and the state is
        // WAITING. setTimeout(Long.MAX_VALUE) keeps this from reaching BLOCKED again.
        if (wait < timeoutMillis) {
            return STATE_WAITING;
        }
        return STATE_BLOCKED;
    }

    public String getName() {
        return name;
    }

    public Thread getThread2() {
        return handler.getLooper().getThread();
    }

    public void resetTimeout() {
        timeoutMillis = defaultTimeoutMs;
    }

    public void setTimeout(final long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    /**
     * 异步检测
     * * 在该方法中，其实并没有什么操作，主要还是在该方法中出现了阻塞时，执行下面的run方法被阻塞
     */
    public void scheduleCheck() {
        // While the last post has not run, nothing new is posted and startTime is kept, so the
        // wait counts from the first post that got no answer.
        if (!completed) {
            TagLogger.getLogger(TAG).debug("handler not completed so wait..");
            return;
        }

        completed = false;
        startTime = SystemClock.uptimeMillis();
        //向主线程的最前方推送消息，以当主线程阻塞住时，推送的消息能执行
        handler.postAtFrontOfQueue(this);
    }

    @Override
    public void run() {
        completed = true;
        // Any enlarged timeout is set back to the default as soon as the looper answers.
        timeoutMillis = defaultTimeoutMs;
    }

}
