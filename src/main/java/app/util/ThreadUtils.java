package app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Work off the main thread, on a small shared pool.
 */
public class ThreadUtils {
    private static final ExecutorService BACKGROUND = Executors.newFixedThreadPool(2);

    public static void execute(Runnable task) {
        if (task != null) {
            BACKGROUND.execute(task);
        }
    }

    public static void runOnBackground(Runnable task) {
        execute(task);
    }
}
