package com.galdetix.bigdatalog.log2345.internal;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.List;

/**
 * 防抖缓冲：添加的元素先攒起来，停止添加一段时间后（或调用 flush 时）在后台线程一次交给回调
 */
public class DebounceBuffer<T> {

    /** 最后一次添加后等待的时间 */
    private static final long DEBOUNCE_MILLIS = 1000L;
    /** 攒满这么多个时不再等待 */
    private static final int MAX_PENDING = 100;

    private static Handler sHandler;

    private final FlushCallback<T> callback;
    private final List<T> pending = new ArrayList<>();
    private final Runnable flushRunnable = new Runnable() {
        @Override
        public void run() {
            doFlush();
        }
    };

    public DebounceBuffer(FlushCallback<T> callback) {
        this.callback = callback;
    }

    private static synchronized Handler handler() {
        if (sHandler == null) {
            HandlerThread thread = new HandlerThread("log2345-debounce");
            thread.start();
            sHandler = new Handler(thread.getLooper());
        }
        return sHandler;
    }

    public void add(T item) {
        if (item == null) {
            return;
        }
        int size;
        synchronized (pending) {
            pending.add(item);
            size = pending.size();
        }
        Handler handler = handler();
        handler.removeCallbacks(flushRunnable);
        if (size >= MAX_PENDING) {
            handler.post(flushRunnable);
        } else {
            handler.postDelayed(flushRunnable, DEBOUNCE_MILLIS);
        }
    }

    /**
     * 立即把已攒的元素交给回调（在后台线程）
     */
    public void flush() {
        Handler handler = handler();
        handler.removeCallbacks(flushRunnable);
        handler.post(flushRunnable);
    }

    private void doFlush() {
        List<T> items;
        synchronized (pending) {
            if (pending.isEmpty()) {
                return;
            }
            items = new ArrayList<>(pending);
            pending.clear();
        }
        if (callback != null) {
            callback.onFlush(items);
        }
    }

    public interface FlushCallback<T> {
        void onFlush(List<T> items);
    }
}
