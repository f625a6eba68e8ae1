package webcache.download;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * A download the full pool cannot take is not dropped: it waits for a single spare thread.
 */
public class DownloadRejectedHandler implements RejectedExecutionHandler {

    private static final ExecutorService SPARE_EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread t = new Thread(runnable);
        t.setName("FastH5ThreadSpare");
        return t;
    });

    @Override
    public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
        if (!executor.isShutdown()) {
            SPARE_EXECUTOR.execute(runnable);
        }
    }
}
