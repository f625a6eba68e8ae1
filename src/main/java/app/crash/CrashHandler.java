/*
 * Handles uncaught exceptions on any thread by logging them, letting CrashRecovery decide whether
 * repeated crashes should open the recovery screen, reporting the crash, and then ending the
 * process. If recovery is chosen, all tracked activities are finished. Otherwise the exception
 * goes on to whichever default handler existed when this object was built. State is only the
 * constructor's context and that earlier handler, shared by every thread that crashes.
 */
package app.crash;

import android.content.Context;

import log2345.core.ActivityTracker;
import log2345.core.AppStarter;
import app.client.dispatch.ClientManager;
import app.report.AppReporter;
import app.common.info.TagLogger;

import com.galdetix.bigdatalog.log2345.ILog2345Client;

/**
 * 捕获应用异常的处理器
 *
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = CrashHandler.class.getSimpleName();

    // 系统默认的Handler
    private Thread.UncaughtExceptionHandler defaultHandler;

    private Context context;

    private static CrashHandler instance;

    private static final String crashTimeKey = "crash_report_time";

    public CrashHandler(Context context) {
        this.context = context;

        // Captures whichever handler is the default at construction time; callDefaultHandler later
        // forwards to it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    /**
     * The first caller's context is kept; later calls return the same instance and ignore their
     * context argument.
     */
    public static CrashHandler getInstance(Context context) {
        if (instance == null) {
            instance = new CrashHandler(context);
        }
        return instance;
    }

    /**
     * Sends a single event through the main client; if no client exists the notice is silently
     * skipped.
     */
    private void reportRecoveryStart(Context context) {
        TagLogger.getLogger(TAG).warn("reportRecoveryStart");

        ILog2345Client client = ClientManager.getMainClient(context);
        if (client == null) {
            return;
        }

        client.onEvent("log2345 crash recovery start success");
    }

    private void callDefaultHandler(Thread thread, Throwable throwable) {
        if (defaultHandler == null) {
            return;
        }

        defaultHandler.uncaughtException(thread, throwable);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        do {
            // A null thread or throwable exits at once: nothing is logged, reported or killed.
            if (null == thread || null == throwable) {
                break;
            }
            TagLogger.getLogger(TAG).errorWithThrowable(throwable, "捕获异常，thread=%s", thread.getName());
            Context appContext = context;

            // Besides answering, shouldRecover records the crash and may already have started the
            // recovery activity.
            boolean shouldRecover = CrashRecovery.shouldRecover(appContext, throwable);
            if (shouldRecover) {
                reportRecoveryStart(appContext);
            }

            //上报异常
            AppReporter.reportCrash(appContext, throwable);
            try {
                // Pauses 500 ms between reporting and shutdown; an interrupt is only printed and
                // shutdown continues.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // When recovering, the default handler is not called; the tracked activities are
            // finished instead.
            if (shouldRecover) {
                ActivityTracker config =  AppStarter.getConfig();
                if (null != config) {
                    config.finishAllActivities();
                }
            } else {
                callDefaultHandler(thread, throwable);
            }

            // Reached on both branches, unless the default handler has already ended the process.
            android.os.Process.killProcess(android.os.Process.myPid());
        } while (false);
    }
}
