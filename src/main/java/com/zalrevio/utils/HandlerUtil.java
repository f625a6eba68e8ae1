package com.zalrevio.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 主线程空闲时执行任务，超过时限仍未空闲则保护执行
 */
public class HandlerUtil {

    public interface IdleTask {
        /**
         * @param isProtectExecute 是否因超时而保护执行
         */
        void run(boolean isProtectExecute);
    }

    /**
     * 主线程下次空闲时执行task；timeoutMillis内未空闲则直接执行。task只执行一次。
     */
    public static void postWithTimeout(IdleTask task, long timeoutMillis) {
        if (task == null) {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        AtomicBoolean done = new AtomicBoolean(false);
        Runnable timeout = () -> {
            if (done.compareAndSet(false, true)) {
                task.run(true);
            }
        };
        handler.post(() -> Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (done.compareAndSet(false, true)) {
                    handler.removeCallbacks(timeout);
                    task.run(false);
                }
                return false;
            }
        }));
        handler.postDelayed(timeout, timeoutMillis);
    }
}
