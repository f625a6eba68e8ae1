package executor.scheduler;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

/**
 * The main thread as a scheduler, for the SDK's callbacks and UI work.
 */
public class Config {
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Queues the task on the main thread.
     */
    public void post(@NonNull Runnable task) {
        handler.post(task);
    }

    /**
     * Runs the task now when called on the main thread, else queues it there.
     */
    public void runOnMainThread(@NonNull Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }

    public void execute(@NonNull Runnable task) {
        runOnMainThread(task);
    }
}
