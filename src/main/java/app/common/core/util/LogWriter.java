package app.common.core.util;

import app.base.BaseApplication;
import app.log.file.FileLogger;
import app.util.StoragePaths;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Writes log lines to the log file (log folder, app.log), one background thread in order.
 */
public class LogWriter {
    private static final String FILE_NAME = "app.log";
    private static volatile LogWriter instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private FileLogger logger;

    public static LogWriter getInstance() {
        if (instance == null) {
            synchronized (LogWriter.class) {
                if (instance == null) {
                    instance = new LogWriter();
                }
            }
        }
        return instance;
    }

    public void write(final String line) {
        executor.execute(() -> {
            if (logger == null) {
                logger = FileLogger.create(StoragePaths.getLogDir(BaseApplication.getApplication()), FILE_NAME);
            }
            logger.append(line);
        });
    }
}
